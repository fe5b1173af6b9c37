// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): push settings. There is no push
// service here; the nickname is kept in the user's account.
package com.hyphenate.chat;

public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** Sets the name shown in the user's push notifications; false when nobody is logged in. */
    public boolean updatePushNickname(String nickname) {
        String me = client.loggedInUser();
        if (me == null) {
            return false;
        }
        synchronized (EMClient.server) {
            EMClient.server.account(me).pushNickname = nickname;
        }
        return true;
    }
}
