// Stands in for the Hyphenate (Easemob) chat server's REST API, the server-side entry that an app's own
// server calls (it is no part of the vendor's client SDK): the app server keeps its groups and friends
// in line with the in-memory chat server (EMClient.Server) in the same JVM. Kept small: a group is put
// as the app server holds it (same id, owner and members), a user's contacts likewise, and a file is
// sent to a group on a member's behalf (a case shared into it). Users who join or leave a group hear
// of it as from the vendor's server (their client's joined-group cache is updated and their
// EMGroupChangeListeners are told), when they are (or next are) logged in.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class EMServerApi {
    private EMServerApi() {
    }

    /** Creates the group, or brings it to this name, description, owner and members (user names). */
    public static void putGroup(String groupId, String name, String desc, String owner, Collection<String> members) {
        EMClient client = EMClient.getInstance();
        String id = EMClient.name(groupId), boss = EMClient.name(owner);
        synchronized (EMClient.server) {
            EMGroup group = EMClient.server.groups.get(id);
            List<String> before = group == null ? new ArrayList<>() : group.allMembers();
            if (group == null || !group.getOwner().equals(boss)) {
                EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
                options.maxUsers = 2000;
                group = new EMGroup(id, name, desc, boss, options);
                EMClient.server.groups.put(id, group);
            }
            group.setGroupName(name);
            group.setDescription(desc);
            group.admins().clear();
            group.ordinaryMembers().clear();
            EMClient.server.registered.add(boss);
            for (String member : members) {
                String user = EMClient.name(member);
                EMClient.server.registered.add(user);
                if (!group.isMember(user)) {
                    group.ordinaryMembers().add(user);
                }
            }
            final EMGroup put = group;
            for (String user : put.allMembers()) {
                if (!before.contains(user)) {
                    client.post(user, () -> client.groupManager().joined(put, l -> l.onAutoAcceptInvitationFromGroup(id, boss, "")));
                }
            }
            for (String user : before) {
                if (!put.isMember(user)) {
                    client.post(user, () -> client.groupManager().left(id, l -> l.onUserRemoved(id, name)));
                }
            }
        }
    }

    /** Ends the group; its members hear onGroupDestroyed. */
    public static void removeGroup(String groupId) {
        EMClient client = EMClient.getInstance();
        String id = EMClient.name(groupId);
        synchronized (EMClient.server) {
            EMGroup group = EMClient.server.groups.remove(id);
            if (group != null) {
                for (String user : group.allMembers()) {
                    client.post(user, () -> client.groupManager().left(id, l -> l.onGroupDestroyed(id, group.getGroupName())));
                }
            }
        }
    }

    /**
     * Sends a file (held by the app server at url) from a user to a group's other members, with
     * the message attributes given, as the REST API sends a message on a user's behalf.
     */
    public static void sendGroupFile(String from, String groupId, String fileName, String url, Map<String, String> attributes) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        message.setFrom(EMClient.name(from));
        message.setTo(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new EMNormalFileMessageBody(fileName, url));
        attributes.forEach(message::setAttribute);
        message.setStatus(EMMessage.Status.SUCCESS);
        try {
            EMClient.getInstance().chatManager().deliver(message.getFrom(), message);
        } catch (HyphenateException e) {
            throw new IllegalArgumentException(e.getDescription(), e);
        }
    }

    /** Deletes every user's conversations and the events waiting for them (a fresh start of the app server). */
    public static void clearMessages() {
        synchronized (EMClient.server) {
            for (EMClient.Account account : EMClient.server.accounts.values()) {
                account.conversations.clear();
                account.waiting.clear();
            }
        }
    }

    /** The ids of the groups the chat server holds. */
    public static List<String> groupIds() {
        synchronized (EMClient.server) {
            return new ArrayList<>(EMClient.server.groups.keySet());
        }
    }

    /** Makes the user's contacts exactly these (both sides of each friendship). */
    public static void putContacts(String username, Collection<String> contacts) {
        String me = EMClient.name(username);
        synchronized (EMClient.server) {
            EMClient.server.registered.add(me);
            EMClient.Account account = EMClient.server.account(me);
            for (String old : new ArrayList<>(account.contacts)) {
                EMClient.server.account(old).contacts.remove(me);
            }
            account.contacts.clear();
            for (String contact : contacts) {
                String other = EMClient.name(contact);
                EMClient.server.registered.add(other);
                account.contacts.add(other);
                EMClient.server.account(other).contacts.add(me);
            }
        }
    }
}
