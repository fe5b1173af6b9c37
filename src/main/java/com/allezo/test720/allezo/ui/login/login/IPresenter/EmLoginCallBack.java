/*
 * Handles the result of a chat-SDK login. On success it loads the locally stored groups and
 * conversations, sets the push nickname from the username field, and refreshes the current user's
 * profile. Progress and errors are only logged.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import android.util.Log;

import com.allezo.test720.allezo.helper.DemoHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class EmLoginCallBack implements EMCallBack {
    /**
     * Must be set before onSuccess runs, because it is trimmed there and a null value would throw.
     */
    String username;

    @Override
    public void onSuccess() {
        Log.d("login", "login: onSuccessGroupList");
        // manually load all local groups and
        // conversations
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

        // update current user's push display name
        boolean cmd = EMClient.getInstance().pushManager().updatePushNickname(username.trim());
        // A failed nickname update is only logged; the profile refresh below still runs.
        if (!cmd) {
            Log.e("LoginActivity", "update current user nick fail");
        }
        DemoHelper.getInstance().getUserProfileManager().refreshCurrentUser();
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.d("login", "login: onProgress");
    }

    @Override
    public void onError(int code, String message) {
        Log.d("login", "login: onError: " + code);
    }
}
