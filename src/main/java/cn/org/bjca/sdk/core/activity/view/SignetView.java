/*
 * The signing flow reports a code, a message and a SignBean through this view. SignPresenter
 * passes null for the SignBean.
 */
package cn.org.bjca.sdk.core.activity.view;

import cn.org.bjca.sdk.core.inner.beans.SignBean;

/**
 * 签名页面：签名流程结束时返回结果并关闭
 */
public interface SignetView {

    void onFinish(String code, String msg, SignBean signBean);
}
