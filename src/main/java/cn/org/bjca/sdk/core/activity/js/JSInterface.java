/*
 * Bridges an H5 page to the SDK: each method marked @JavascriptInterface can be called from
 * JavaScript in the WebView. Calls that carry JSON are parsed into a BusinessBean and handed to
 * the SignController, which runs the certificate, PIN or stamp flow. Query calls build a
 * JsResultBean tagged with a numeric business id and push it back to the page through the
 * controller's view via callBackJsCarryParams. getHeadSync instead returns the HTTP headers as a
 * JSON string directly. The hosting CertMainActivity is used for finishing, reloading, and as the
 * context for cookie and stamp lookups.
 */
package cn.org.bjca.sdk.core.activity.js;

import android.webkit.JavascriptInterface;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.view.CertView;
import cn.org.bjca.sdk.core.data.CookieUtils;
import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.data.HandSignUtils;
import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.JsResultBean;
import cn.org.bjca.sdk.core.inner.model.CertRepository;
import cn.org.bjca.sdk.core.signing.SignController;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.Logs;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 供H5页面通过JS调用的接口
 */
public final class JSInterface {

    private CertMainActivity mContext;
    private SignController<CertView> presenter;

    public JSInterface(CertMainActivity context, SignController<CertView> presenter) {
        this.mContext = context;
        this.presenter = presenter;
    }

    @JavascriptInterface
    public void downloadCert(String json) {
        // The activity's isDownCertDoing flag is raised before startPinSign is called and is not
        // reset here.
        mContext.isDownCertDoing = true;
        BusinessBean businessBean = getJsParams(json);
        presenter.startPinSign(businessBean);
    }

    @JavascriptInterface
    public void exitSdk() {
        mContext.finish();
    }

    @Deprecated
    @JavascriptInterface
    public void genKeyPair(String json) {

    }

    @JavascriptInterface
    public void getClientInfo() {
        // The session token from GlobalState is sent back in the clientId field.
        String sessionToken = GlobalState.getSessionToken();
        JsResultBean jsCommonBean = new JsResultBean();
        jsCommonBean.setBusinessId(105);
        jsCommonBean.setStatus("0");
        jsCommonBean.setMessage("操作成功");
        jsCommonBean.setClientId(sessionToken);
        presenter.getView().callBackJsCarryParams(jsCommonBean);
    }

    @JavascriptInterface
    public void getCookie() {
        JsResultBean jsCommonBean = new JsResultBean();
        jsCommonBean.setBusinessId(109);
        jsCommonBean.setStatus("0");
        // The cookie is read through CookieUtils with the activity as context and placed in the
        // data field.
        jsCommonBean.setData(CookieUtils.getCookie(mContext));
        jsCommonBean.setMessage("操作成功");
        presenter.getView().callBackJsCarryParams(jsCommonBean);
    }

    @JavascriptInterface
    public String getHeadSync() {
        JsResultBean jsCommonBean = new JsResultBean();
        jsCommonBean.setBusinessId(110);
        // Returns synchronously to the JavaScript caller instead of using the view callback. The
        // headers map from GlobalState is serialized by JsonUtils.
        return JsonUtils.getJsonFromMap(GlobalState.getHttpHeaders());
    }

    protected BusinessBean getJsParams(String json) {
        // Parses with a new Gson. Malformed JSON is logged and yields null, which each caller
        // passes to the controller as is.
        Gson gson = new Gson();
        BusinessBean businessBean = null;
        try {
            businessBean = gson.fromJson(json, BusinessBean.class);
        } catch (JsonSyntaxException e) {
            Logs.e("将json字符串转换成业务参数实体对象异常：" + json + "\n", e);
        }
        return businessBean;
    }

    @JavascriptInterface
    public void getStamp() {
        JsResultBean jsCommonBean = new JsResultBean();
        boolean hasStamp = HandSignUtils.existsStamp(mContext);
        jsCommonBean.setBusinessId(104);
        if (hasStamp) {
            String stampPic = HandSignUtils.getStampPic(mContext);
            // Every newline is removed from the picture string before it is sent to the page.
            stampPic = stampPic.replaceAll("\n", "");
            jsCommonBean.setStatus("0");
            jsCommonBean.setStampPic(stampPic);
        } else {
            jsCommonBean.setStatus("-1");
            jsCommonBean.setMessage("手写签名为空！");
        }
        presenter.getView().callBackJsCarryParams(jsCommonBean);
    }

    @JavascriptInterface
    public void getUserInfo() {
        String sessionToken = GlobalState.getSessionToken();
        JsResultBean jsCommonBean = new JsResultBean();
        jsCommonBean.setBusinessId(100);
        jsCommonBean.setStatus("0");
        jsCommonBean.setMessage("操作成功");
        CertRepository repository = presenter.getRepository();
        // Certificate fields are added only when the controller has a repository holding a
        // certificate. Otherwise the page gets only status, message and the session token.
        if (repository != null && repository.hasCert()) {
            // The ids come from the "msspId" and "appId" preferences.
            String mssp = PrefsStore.getPreference("msspId");
            String appId = PrefsStore.getPreference("appId");
            jsCommonBean.setOpenId(repository.getOpenId());
            jsCommonBean.setMsspId(mssp);
            jsCommonBean.setMsspAppId(appId);
            jsCommonBean.setEnvsn("1");
        }
        jsCommonBean.setClientId(sessionToken);
        presenter.getView().callBackJsCarryParams(jsCommonBean);
    }

    @JavascriptInterface
    public void recoverCert(String json) {
        BusinessBean businessBean = getJsParams(json);
        presenter.startCertSign(businessBean);

    }

    @JavascriptInterface
    public void reloadData() {
        mContext.reloadPage();
    }

    @Deprecated
    @JavascriptInterface
    public void saveCert(String businessBean) {

    }

    @JavascriptInterface
    public void saveCertInfo(String json) {
        BusinessBean businessBean = getJsParams(json);
        presenter.notifyCertSaved(businessBean);
    }

    @JavascriptInterface
    public void saveCookie(String cookie) {
        JsResultBean jsCommonBean = new JsResultBean();
        jsCommonBean.setBusinessId(108);
        // The cookie is stored under the "cookie" preference before success is reported.
        PrefsStore.putPreference("cookie", cookie);
        jsCommonBean.setStatus("0");
        jsCommonBean.setMessage("操作成功");
        presenter.getView().callBackJsCarryParams(jsCommonBean);
    }

    @JavascriptInterface
    public void saveHandSign(String json) {
        BusinessBean businessBean = getJsParams(json);
        presenter.saveStampInfo(businessBean);
    }

    @JavascriptInterface
    public void showMsg(String string) {
    }

    @JavascriptInterface
    public void updateCert(String businessParams) {

        // Unlike the other JSON entry points, this parses with JsonUtils.toBean rather than
        // getJsParams, then starts the stamp signing flow.
        BusinessBean jsParams = JsonUtils.toBean(businessParams, BusinessBean.class);
        presenter.startStampSign(jsParams);


    }

}
