/*
 * Builds the certificate service's page and API addresses by appending fixed paths to one root
 * address, which is chosen when the instance is made. getInstance reads the current environment
 * from AppValues on each call, so an environment change shows up in the next instance but not in
 * an existing one.
 */
package cn.org.bjca.sdk.core.values;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.kit.PageNum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 证书服务的各个地址，根地址随当前环境（AppValues.getEnvType）变化
 */
public class DoctorUrl {

    private final String baseUrl;

    private DoctorUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static DoctorUrl getInstance(Context context) {
        return new DoctorUrl(EnvCheck.getUrlByEnvType(AppValues.getInstance().getEnvType()));
    }

    /**
     * 证书管理中心页面地址
     *
     * @param pageNum  PageNum中的页面
     * @param phoneNum 预填的手机号，可为空
     */
    public String getHtmlUrl(int pageNum, String phoneNum) {
        String page;
        // Any page number not listed here falls back to the index page.
        switch (pageNum) {
            case PageNum.CERT_DOWN:
                page = "certDown";
                break;
            case PageNum.CERT_FIND:
                page = "certFind";
                break;
            case PageNum.SET_STAMP:
                page = "setStamp";
                break;
            case PageNum.CERT_UPDATE:
                page = "certUpdate";
                break;
            default:
                page = "index";
                break;
        }
        String url = baseUrl + "doctor/h5/" + page + ".html";
        if (!TextUtils.isEmpty(phoneNum)) {
            try {
                // The number is URL-encoded: for CERT_FIND and "138 00" the result is the root
                // plus "doctor/h5/certFind.html?phoneNum=138+00".
                url += "?phoneNum=" + URLEncoder.encode(phoneNum, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /**
     * 首页地址前缀，在首页按返回键时退出证书管理
     */
    public String getIndexPrefixes() {
        // The same address that getHtmlUrl gives for the index page when no phone number is
        // passed.
        return baseUrl + "doctor/h5/index.html";
    }

    //获取证书用户信息
    public String getUserInfo() {
        return baseUrl + "doctor/api/userInfo";
    }

    //申请待签名数据（生成签名任务）
    public String getSignData() {
        return baseUrl + "doctor/api/signData";
    }

    //提交签名结果
    public String getSubmitSign() {
        return baseUrl + "doctor/api/signSubmit";
    }

    //扫码登录授权
    public String getOAuthToken() {
        return baseUrl + "doctor/api/oauthToken";
    }

    //协同签名服务地址，交给签名引擎
    public String getXbyUrl() {
        return baseUrl + "signet/";
    }
}
