// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served): events of the auth page
// (1 closed, 2 opened, 8 login button tapped).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}
