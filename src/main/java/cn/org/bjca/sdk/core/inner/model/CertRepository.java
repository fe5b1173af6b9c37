/*
 * Gives access to the device's doctor certificate by combining values kept in PrefsStore with
 * certificates held by the signing engine. The signing certificate for the current msspId is read
 * once and cached under the object's lock. reset clears that cache, and loadCert also re-reads
 * when the stored msspId changes. Registration, recovery and signing cast the given Context to
 * Activity and hand control to the engine, whose results come back through callbacks on that
 * activity.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.data.SignetHelper;
import cn.org.bjca.sdk.core.entity.UserBean;
import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.DataBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 本机的医师证书：保存的用户（PrefsStore中的msspId等）加上签名引擎中的证书。
 * 证书读取一次后缓存，reset后重新读取
 */
public class CertRepository {

    //证书被清除时一并删除的本地数据
    private static final String[] CERT_KEYS = {"msspId", "userId", "phoneNum", "startDate", "endDate",
            "stamp", "stampPic", "stampType", "savePin"};

    /**
     * Application context, so the repository does not hold on to the activity that created it.
     */
    private final Context context;
    //缓存的证书及其所属用户
    private String msspId;
    /**
     * Null both before loading and when the engine has no certificate. The loaded flag tells these
     * cases apart, so a missing certificate is not read again on every call.
     */
    private String cert;
    private boolean loaded;

    public CertRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The cached certificate, read again after reset or once another user has been saved.
     */
    private synchronized String loadCert() {
        String current = PrefsStore.getPreference("msspId");
        // Example: with user A cached, saving user B's msspId makes current differ from msspId, so
        // B's certificate is fetched even though loaded is true.
        if (!loaded || !TextUtils.equals(current, msspId)) {
            msspId = current;
            // The fetch runs inside the lock, so concurrent callers wait for one read instead of
            // each querying the engine.
            cert = SignetHelper.getRsaSignCert(context, current);
            loaded = true;
        }
        return cert;
    }

    /**
     * @return 本机是否有已保存的证书
     */
    public boolean hasCert() {
        return !TextUtils.isEmpty(loadCert());
    }

    //当前用户的签名证书（Base64）
    public String getUserCert() {
        return loadCert();
    }

    //当前用户的openId
    public String getOpenId() {
        // Derives the id from the cached certificate, so it is null whenever no certificate is
        // stored.
        return getOpenId(context, loadCert());
    }

    /**
     * openId is the certificate's SHA-1 thumbprint (lower-case hex of the digest of its DER
     * bytes), so the server computes the same id from the certificate it holds.
     */
    public String getOpenId(Context context, String cert) {
        if (TextUtils.isEmpty(cert)) {
            return null;
        }
        try {
            // Base64 decoding throws IllegalArgumentException on malformed input. That is caught
            // below and turns into a null id.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(Base64.decode(cert, Base64.DEFAULT));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte into 0–255, so -1 prints as "ff". Each of
                // SHA-1's 20 bytes gives two characters, 40 in all.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            Logs.e("getOpenId", e);
            return null;
        }
    }

    /**
     * 签名引擎中指定用户的签名证书
     */
    public String getCert(Context context, String msspId, String appId) {
        // Without a user, null is returned before any engine instance is obtained.
        if (TextUtils.isEmpty(msspId)) {
            return null;
        }
        try {
            // All certificate kinds are requested, but only the RSA signing certificate is
            // returned. A runtime failure from the engine is logged and becomes null.
            Map<CertType, String> certs = signet(context, appId).getUserCert(context, msspId, CertType.ALL_CERT);
            return certs.get(CertType.RSA_SIGN_CERT);
        } catch (RuntimeException e) {
            Logs.e("获取证书失败", e);
            return null;
        }
    }

    /**
     * 本机证书的用户信息，取自证书管理页面保存的数据
     */
    public UserBean getCertUser(Context context) {
        // Builds a local reply with status "0" from stored values, so the same setValues mapping
        // used for server results fills the UserBean. nowTime and certUpdateTipDay stay unset.
        DataBean data = new DataBean();
        data.setUserId(PrefsStore.getPreference("userId"));
        data.setOpenId(getOpenId());
        data.setPhoneNum(PrefsStore.getPreference("phoneNum"));
        data.setStampType(PrefsStore.getPreference("stampType"));
        data.setStartDate(PrefsStore.getPreference("startDate"));
        data.setEndDate(PrefsStore.getPreference("endDate"));
        NetBean bean = new NetBean();
        bean.setStatus("0");
        bean.setMessage("操作成功");
        bean.setData(data);
        UserBean userBean = new UserBean();
        userBean.setStatus(bean.getStatus());
        userBean.setValues(bean);
        return userBean;
    }

    /**
     * 删除本机保存的证书用户与签章
     */
    public void clearCert(Context context) {
        // Removes every key in CERT_KEYS, including "savePin", so PinState reports no remembered
        // PIN afterwards.
        for (String key : CERT_KEYS) {
            PrefsStore.removePreference(key);
        }
        // Pending certificate business is dropped and the cache reset, so the next read goes back
        // to the engine.
        TempBeanStore.getInstance().clear();
        reset();
    }

    /**
     * Pass-through to NetworkClient, which calls the listener on the main thread.
     */
    public void request(String url, HashMap params, HttpResultListener listener) {
        NetworkClient.getInstance().post(url, params, listener);
    }

    /**
     * 下载证书：用激活码在签名引擎注册，设置PIN码，结果回调registerCallBack
     */
    public void startPin(Context context, BusinessBean bean) {
        // The context must be an Activity. Any other Context throws ClassCastException at this
        // cast.
        signet(context, bean.getAppId()).register((Activity) context, bean.getActiveCode());
    }

    /**
     * 找回证书：按姓名与证件号找回，重新设置PIN码，结果回调findBackUserCallBack
     */
    public void startCert(Context context, BusinessBean bean) {
        // Same precondition as startPin: the context must be an Activity.
        signet(context, bean.getAppId()).findBackUser((Activity) context, bean.getName(), bean.getCardNum());
    }

    /**
     * 更新证书：同一身份重新生成密钥与证书（保留msspId），结果回调findBackUserCallBack
     */
    public void startStamp(Context context, BusinessBean bean) {
        // Makes the same engine call as startCert, with the bean's name and card number.
        signet(context, bean.getAppId()).findBackUser((Activity) context, bean.getName(), bean.getCardNum());
    }

    //重新读取证书
    public void refresh(Context context) {
        // Clears first, so loadCert cannot return the cached value and must read from the engine.
        reset();
        loadCert();
    }

    //清除缓存的证书，下次使用时重新读取
    public synchronized void reset() {
        msspId = null;
        cert = null;
        loaded = false;
    }

    /**
     * 用当前用户的证书签署签名任务，输入PIN码（记住的PIN码有效时免输入）后结果回调activity的signDataCallBack
     */
    public void submit(Activity activity, String signId) {
        sign(activity, signId);
    }

    /**
     * 扫码登录：签署二维码中的数据，结果回调activity的signDataCallBack
     */
    public void signQrData(Activity activity, String data) {
        sign(activity, data);
    }

    private void sign(Activity activity, String signId) {
        // A remembered, still-valid PIN lets the engine sign without prompting. Otherwise signData
        // asks the user for the PIN.
        String pin = PinState.getInstance().getPin();
        if (pin != null) {
            // The msspId is read from PrefsStore at call time, not from the cache, so it matches
            // the currently saved user.
            SignetHelper.getSignetInstance(activity).signDataWithPin(activity, PrefsStore.getPreference("msspId"), signId, pin);
        } else {
            SignetHelper.getSignetInstance(activity).signData(activity, PrefsStore.getPreference("msspId"), signId);
        }
    }

    private SignetSDKInstance signet(Context context, String appId) {
        // Each engine lookup uses the application context and the server address from DoctorUrl
        // for the given appId.
        return SignetSDKInstance.getInstance(context.getApplicationContext(), appId,
                DoctorUrl.getInstance(context).getXbyUrl());
    }
}
