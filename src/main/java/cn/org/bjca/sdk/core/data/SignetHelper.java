/*
 * Helpers that get a SignetSDKInstance from the stored appId and the DoctorUrl signing address,
 * then read a user's certificate. A certificate comes either from asking the SDK for all of the
 * user's certificates or from the SDK's user list. The mssp variants use the stored msspId as the
 * user id, so before PrefsStore.init they pass an empty id.
 */
package cn.org.bjca.sdk.core.data;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.util.Map;

/**
 * Signet SDK相关的一些方法
 */
public class SignetHelper {

    /**
     * 获取签名服务的实例
     *
     * @param context Context
     * @return SignetSDKInstance
     */

    public static SignetSDKInstance getSignetInstance(Context context) {
        String appId = PrefsStore.getPreference("appId");
        String signetURL = DoctorUrl.getInstance(context.getApplicationContext()).getXbyUrl();
        // The application context is passed both here and to DoctorUrl, whatever context the
        // caller holds.
        return SignetSDKInstance.getInstance(context.getApplicationContext(), appId, signetURL);
    }

    /**
     * 获取指定用户的sign cert
     *
     * @param context
     * @param userId
     * @return
     */
    public static String getRsaSignCert(Context context, String userId) {
        String signCert = null;
        // A null or empty id returns null without creating the SDK instance; for example,
        // getMsspSignCert before any msspId is stored.
        if (!TextUtils.isEmpty(userId)) {
            SignetSDKInstance signetInstance = SignetHelper.getSignetInstance(context);
            try {
                // Asks for all certificates and keeps only the RSA signing one, giving null if it
                // is absent. A RuntimeException from the SDK is logged and also gives null.
                Map<CertType, String> certs = signetInstance.getUserCert(context, userId, CertType.ALL_CERT);
                signCert = certs.get(CertType.RSA_SIGN_CERT);
            } catch (RuntimeException e) {
                Logs.e("获取证书失败", e);
            }
        }
        return signCert;
    }

    /**
     * 获取mssp用户的sign cert
     *
     * @param context
     * @return
     */
    public static String getMsspSignCert(Context context) {
        String msspId = PrefsStore.getPreference("msspId");
        return getRsaSignCert(context, msspId);
    }

    /**
     * 从签名服务内部的userList取出userCert
     *
     * @param context
     * @param userId
     * @return
     */
    public static String getUserCertFromList(Context context, String userId) {
        SignetSDKInstance signetInstance = SignetHelper.getSignetInstance(context);
        Map<String, String> userList = signetInstance.getUserList(context);
        // Null when the id is not in the list, including when msspId was never stored.
        String userCert = userList.get(userId);
        return userCert;
    }

    /**
     * 从签名服务内部的userList取出mssp的userCert
     *
     * @param context
     * @return
     */
    public static String getMsspUserCertFromList(Context context) {
        String msspId = PrefsStore.getPreference("msspId");
        return getUserCertFromList(context, msspId);
    }
}
