/*
 * Gives a device id used to bind a certificate: the system ANDROID_ID when it is non-empty,
 * otherwise a 32-character random hex id stored in private preferences and reused on later calls.
 */
package cn.org.bjca.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识，证书与设备绑定时使用
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * ANDROID_ID; where the system gives none, a random id made once and kept on this device.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("ywqDevice", Context.MODE_PRIVATE);
        // The lock stops two threads from each making and storing a different id, and commit
        // writes the id before the lock is released.
        synchronized (DeviceUtil.class) {
            deviceId = preferences.getString("deviceId", null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("deviceId", deviceId).commit();
            }
        }
        return deviceId;
    }
}
