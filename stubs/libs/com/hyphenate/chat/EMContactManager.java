// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): contacts, friend requests and the
// black list of the logged-in user, kept on the in-memory server. The other user hears of a request,
// an answer or a removal through EMContactListener when that user is (or next is) logged in.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EMContactManager {
    private final EMClient client;
    final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    private void tell(String user, Consumer<EMContactListener> call) {
        client.post(user, () -> {
            for (EMContactListener listener : listeners) {
                call.accept(listener);
            }
        });
    }

    /**
     * Sends a friend request. With acceptInvitationAlways (the app's setting on every device here) it is
     * accepted at once; otherwise it waits for acceptInvitation or declineInvitation.
     */
    public void addContact(String name, String reason) throws HyphenateException {
        final String toAddUsername = EMClient.name(name);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            if (toAddUsername == null || !EMClient.server.registered.contains(toAddUsername)) {
                throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found: " + toAddUsername);
            }
            if (client.getOptions().getAcceptInvitationAlways()) {
                befriend(me, toAddUsername);
                tell(me, l -> l.onFriendRequestAccepted(toAddUsername));
            } else {
                EMClient.server.account(toAddUsername).requests.put(me, reason);
                tell(toAddUsername, l -> l.onContactInvited(me, reason));
            }
        }
    }

    private void befriend(String a, String b) {
        EMClient.server.account(a).contacts.add(b);
        EMClient.server.account(b).contacts.add(a);
        tell(a, l -> l.onContactAdded(b));
        tell(b, l -> l.onContactAdded(a));
    }

    public void acceptInvitation(String username) throws HyphenateException {
        username = EMClient.name(username);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            answered(me, username);
            befriend(me, username);
            tell(username, l -> l.onFriendRequestAccepted(me));
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        username = EMClient.name(username);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            answered(me, username);
            tell(username, l -> l.onFriendRequestDeclined(me));
        }
    }

    private static void answered(String me, String username) throws HyphenateException {
        if (EMClient.server.account(me).requests.remove(username) == null) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "No friend request from " + username);
        }
    }

    /** Ends the friendship on both sides; the other user hears onContactDeleted. */
    public void deleteContact(String username) throws HyphenateException {
        username = EMClient.name(username);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMClient.server.account(me).contacts.remove(username);
            if (username != null && EMClient.server.account(username).contacts.remove(me)) {
                tell(username, l -> l.onContactDeleted(me));
            }
        }
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            return new ArrayList<>(EMClient.server.account(me).contacts);
        }
    }

    /** Messages from a user on the black list are not delivered. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        username = EMClient.name(username);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            List<String> blackList = EMClient.server.account(me).blackList;
            if (username != null && !blackList.contains(username)) {
                blackList.add(username);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        username = EMClient.name(username);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMClient.server.account(me).blackList.remove(username);
        }
    }

    /** The logged-in user's black list (empty when nobody is logged in). */
    public List<String> getBlackListUsernames() {
        String me = client.loggedInUser();
        if (me == null) {
            return new ArrayList<>();
        }
        synchronized (EMClient.server) {
            return new ArrayList<>(EMClient.server.account(me).blackList);
        }
    }
}
