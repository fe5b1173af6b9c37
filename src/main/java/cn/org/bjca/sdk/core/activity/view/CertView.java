/*
 * A single-method view contract through which its implementer receives a JsResultBean.
 */
package cn.org.bjca.sdk.core.activity.view;

import cn.org.bjca.sdk.core.inner.beans.JsResultBean;

/**
 * 证书管理页面：把业务结果交给H5页面
 */
public interface CertView {

    void callBackJsCarryParams(JsResultBean result);
}
