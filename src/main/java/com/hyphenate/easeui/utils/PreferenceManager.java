/*
 * A lazily built singleton over one private SharedPreferences file. init must run before
 * getInstance, which otherwise throws IllegalStateException. Later init calls are ignored. Getters
 * return null for a value never set.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's own nick and avatar, kept in the preferences file "saveInfo".
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String SHARED_KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Runs once, from the chat helper's init, before any getInstance.
     */
    public static synchronized void init(Context context) {
        // Only the first context counts; a second init with another context changes nothing.
        if (instance == null) {
            // Keeping the application context stops the singleton from holding an Activity; the
            // given context is kept only when it has none.
            instance = new PreferenceManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PreferenceManager.init(context) has not been called");
        }
        return instance;
    }

    public void setCurrentUserNick(String nick) {
        // apply makes the value visible to getters at once and writes it to disk in the
        // background, reporting no failure.
        preferences.edit().putString(SHARED_KEY_CURRENTUSER_NICK, nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString(SHARED_KEY_CURRENTUSER_AVATAR, avatar).apply();
    }

    public String getCurrentUserNick() {
        return preferences.getString(SHARED_KEY_CURRENTUSER_NICK, null);
    }

    public String getCurrentUserAvatar() {
        return preferences.getString(SHARED_KEY_CURRENTUSER_AVATAR, null);
    }

    public void removeCurrentUserInfo() {
        // Both keys go in one edit, so nick and avatar are removed together.
        preferences.edit().remove(SHARED_KEY_CURRENTUSER_NICK).remove(SHARED_KEY_CURRENTUSER_AVATAR).apply();
    }
}
