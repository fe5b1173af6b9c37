// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served): the one-tap login result
// (code, token or message, operator).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
