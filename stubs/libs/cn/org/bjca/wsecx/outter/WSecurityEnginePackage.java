// Stand-in for the closed BJCA WSecurity engine (cn.org.bjca.wsecx, vendor jar), the native secure
// key store. The stand-in signet engine keeps its keys in memory, so there is nothing to set up.
package cn.org.bjca.wsecx.outter;

import android.content.Context;

public class WSecurityEnginePackage {
    public static void init(Context context) {
    }
}
