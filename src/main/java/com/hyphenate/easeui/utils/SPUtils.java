package com.hyphenate.easeui.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations the user pinned to the top of the chat list: one list of IM ids (user names or
 * group ids), kept in the preferences as a JSON array.
 */
public class SPUtils {
    private static final String FILE_NAME = "ease_conversation";
    private static final String KEY_TOP_CONVERSATIONS = "top_conversations";

    /**
     * The pinned ids in the order they were pinned; empty when none is.
     */
    public static List<String> getconver(Context context) {
        List<String> ids = new ArrayList<>();
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(KEY_TOP_CONVERSATIONS, null);
        if (json == null) {
            return ids;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            ids.clear();
        }
        return ids;
    }

    public static void putconver(Context context, List<String> ids) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOP_CONVERSATIONS, new JSONArray(ids).toString()).apply();
    }
}
