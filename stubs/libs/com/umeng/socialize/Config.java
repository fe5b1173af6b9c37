// Stand-in for UMeng Share (com.umeng.socialize, not served): the SDK's global switches.
package com.umeng.socialize;

public class Config {
    /** Turns the SDK's log output on or off. */
    public static boolean DEBUG = false;
}
