/*
 * Integer codes for the page at which the certificate center opens, passed as indexPage to
 * startUrl.
 */
package cn.org.bjca.sdk.core.kit;

/**
 * 证书管理中心可直接打开的页面
 */
public final class PageNum {

    //首页
    public static final int INDEX = 0;
    //下载证书
    public static final int CERT_DOWN = 1;
    //找回证书
    public static final int CERT_FIND = 2;
    //设置签章
    public static final int SET_STAMP = 3;
    //更新证书
    public static final int CERT_UPDATE = 4;

    private PageNum() {
    }
}
