package com.allezo.test720.allezo.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings of this device, kept in preferences: the IM user name that signed in last,
 * whether new-message notices are shown, and whether messages roam from the server.
 */
public class DemoModel {
    private static final String KEY_CURRENT_USER = "current_username";
    private static final String KEY_NOTIFY_ENABLED = "notify_enabled";
    private static final String KEY_MSG_ROAMING = "msg_roaming";

    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("demo_model", Context.MODE_PRIVATE);
    }

    void setCurrentUserName(String username) {
        preferences.edit().putString(KEY_CURRENT_USER, username).apply();
    }

    String getCurrentUsername() {
        return preferences.getString(KEY_CURRENT_USER, null);
    }

    public void setNotifyEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_NOTIFY_ENABLED, enabled).apply();
    }

    /**
     * Notices are on until the user turns them off.
     */
    public boolean isNotifyMuted() {
        return !preferences.getBoolean(KEY_NOTIFY_ENABLED, true);
    }

    public boolean isMsgRoaming() {
        return preferences.getBoolean(KEY_MSG_ROAMING, false);
    }
}
