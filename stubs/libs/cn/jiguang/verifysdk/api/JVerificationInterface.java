// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served), the carrier one-tap
// sign-in. It plays the carrier: a device number is present when a test sets one with
// setTestPhoneNumber or through the system property "jverify.phone". loginAuth then "shows" the
// configured auth page (it becomes getShownAuthPage()) and answers 6000 with the token
// "jv-token:<number>", which the server replacement resolves; with no number, or after
// setTestCancel(true), the user cancels and it answers 6002. Results arrive on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JVerificationInterface {
    private static String testPhoneNumber;
    private static boolean testCancel;
    private static JVerifyUIConfig portraitConfig;
    private static JVerifyUIConfig landscapeConfig;
    private static JVerifyUIConfig shownAuthPage;

    /** Test hook: the number of the device's SIM (null falls back to the "jverify.phone" property). */
    public static void setTestPhoneNumber(String phoneNumber) {
        testPhoneNumber = phoneNumber;
    }

    /** Test hook: when true, the user cancels the auth page. */
    public static void setTestCancel(boolean cancel) {
        testCancel = cancel;
    }

    /** Test hook: the config of the auth page shown by the last loginAuth, or null. */
    public static JVerifyUIConfig getShownAuthPage() {
        return shownAuthPage;
    }

    private static String phoneNumber() {
        return testPhoneNumber != null ? testPhoneNumber : System.getProperty("jverify.phone");
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        main().post(() -> callback.onResult(8000, "init success"));
    }

    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(phoneNumber());
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        shownAuthPage = landscape && landscapeConfig != null ? landscapeConfig : portraitConfig;
        String phone = phoneNumber();
        main().post(() -> {
            if (eventListener != null) {
                eventListener.onEvent(2, "auth page opened");
            }
            if (TextUtils.isEmpty(phone) || testCancel) {
                listener.onResult(6002, "fetch loginToken canceled", "CM");
            } else {
                if (eventListener != null) {
                    eventListener.onEvent(8, "login button clicked");
                }
                listener.onResult(6000, "jv-token:" + phone, "CM");
            }
            if (autoFinish || TextUtils.isEmpty(phone) || testCancel) {
                if (eventListener != null) {
                    eventListener.onEvent(1, "auth page closed");
                }
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
