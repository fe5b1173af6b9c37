// Stand-in for UMeng Share (com.umeng.socialize, not served): per-app sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    /** true: getPlatformInfo signs in again each time instead of reusing the last sign-in. */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
