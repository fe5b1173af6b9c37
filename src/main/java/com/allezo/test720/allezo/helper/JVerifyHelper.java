/*
 * Runs the JVerify one-tap login behind one call and a two-method callback. requestLoginAuth
 * checks availability, applies the configs from GenViewHelper, then starts loginAuth.
 * dispatchResult reduces the SDK code to a small value for the listener, while page events are
 * only logged.
 */
package com.allezo.test720.allezo.helper;

import android.content.Context;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.allezo.test720.allezo.log.LrLogger;

public class JVerifyHelper {
    public interface JVerifyLoginAuthListener {
        void onUnavailable();
        void onResult(int rspCode, String rspDesc);
    }
    private static JVerifyHelper instance = null;
    private JVerifyHelper() {
        instance = this;
    }//单例模式，防止外部new
    public static JVerifyHelper getInstance() {
        if (instance == null) {
            instance = new JVerifyHelper();
        }
        return instance;
    }

    private void applyCustomUi(Context context, boolean isVertical){
        JVerifyUIConfig uiConfig = GenViewHelper.getInstance().buildLoginAuthConfig(context, isVertical);
        JVerifyUIConfig returnUI = GenViewHelper.getInstance().buildReturnButtonConfig(context, isVertical);
        // Must run before loginAuth so the page it opens uses these configs; both are built from
        // the same isVertical value.
        JVerificationInterface.setCustomUIWithConfig(uiConfig,returnUI);
    }

    private static void dispatchResult(JVerifyLoginAuthListener listener,
                             int code, String content, String operator){
        // SDK 返回码映射：6000 -> 0，6002 -> 2，其余 -> 1
        int rspCode;
        switch (code) {
            case 6000:
                rspCode = 0;
                break;
            case 6002:
                rspCode = 2;
                break;
            default:
                rspCode = 1;
        }
        // For example, SDK code 6001 falls to the default, so the listener receives 1 along with
        // the SDK's content text unchanged.
        listener.onResult(rspCode, content);
    }

    public void requestLoginAuth(Context context, boolean isVertical, JVerifyLoginAuthListener listener){
        // When verification is unavailable, no UI is applied and loginAuth is never called. The
        // listener must be non-null on both paths.
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            listener.onUnavailable();
            return;
        }
        applyCustomUi(context, isVertical);

        JVerificationInterface.loginAuth(context, true,
                (code, content, operator) -> JVerifyHelper.dispatchResult(listener, code, content, operator),
            new AuthPageEventListener() {
                @Override
                public void onEvent(int code, String message) {
                    LrLogger.getInstance().log("JVerifyHelper", "[onEvent]. [" + code + "]message=" + message);
                }
            });
    }
}
