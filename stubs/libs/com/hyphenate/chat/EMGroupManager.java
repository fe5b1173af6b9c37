// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): groups. The groups live on the
// in-memory server; the logged-in user's joined groups are cached by loadAllGroups (as the vendor's loads
// them from its database) and kept up to date by this user's own group calls. Other members hear of a
// change through their EMGroupChangeListeners when they are (or next are) logged in.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Each call checks rights and changes the server's group record under the server lock, then
 * returns at once, where the SDK's group calls are blocking network requests; so the only failures
 * here are the group errors thrown below (invalid id, permission denied, group full, already
 * joined, not joined) and never a network or server error.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    /**
     * The SDK's options also carry inviteNeedConfirm and extField; without them here an invitation
     * can never wait for the invitee's consent, and a group has no extra field.
     */
    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private static final AtomicLong lastGroupId = new AtomicLong(System.currentTimeMillis());
    private final EMClient client;
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMGroup> joined = new LinkedHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** Posts a listener call to each user named (for those logged out it waits for their login). */
    private void tell(List<String> users, Consumer<EMGroupChangeListener> call) {
        for (String user : users) {
            client.post(user, () -> {
                for (EMGroupChangeListener listener : listeners) {
                    call.accept(listener);
                }
            });
        }
    }

    synchronized void unload() {
        joined.clear();
    }

    /** Fills the cache with the groups the logged-in user is in. */
    public synchronized void loadAllGroups() {
        joined.clear();
        String me = client.loggedInUser();
        if (me == null) {
            return;
        }
        synchronized (EMClient.server) {
            for (EMGroup group : EMClient.server.groups.values()) {
                if (group.isMember(me)) {
                    joined.put(group.getGroupId(), group);
                }
            }
        }
    }

    /** A joined group from the cache, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return joined.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(joined.values());
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        client.requireLogin();
        loadAllGroups();
        return getAllGroups();
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        client.requireLogin();
        synchronized (EMClient.server) {
            return group(groupId);
        }
    }

    private static EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = EMClient.server.groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "Group id is invalid: " + groupId);
        }
        return group;
    }

    private static void permit(boolean allowed) throws HyphenateException {
        if (!allowed) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Group permission denied");
        }
    }

    private static void room(EMGroup group, int more) throws HyphenateException {
        if (group.getMemberCount() + more > group.options().maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "Group is full");
        }
    }

    /** The logged-in user owns the new group; the members named are in it at once. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String me = client.requireLogin();
        EMGroup group = new EMGroup(String.valueOf(lastGroupId.incrementAndGet()), groupName, desc, me,
                option != null ? option : new EMGroupOptions());
        synchronized (EMClient.server) {
            List<String> added = addable(group, allMembers);
            room(group, added.size());
            group.ordinaryMembers().addAll(added);
            EMClient.server.groups.put(group.getGroupId(), group);
            tell(added, l -> l.onAutoAcceptInvitationFromGroup(group.getGroupId(), me, reason));
        }
        cache(group);
        return group;
    }

    private static List<String> addable(EMGroup group, String[] users) {
        List<String> added = new ArrayList<>();
        if (users != null) {
            for (String name : users) {
                String user = EMClient.name(name);
                if (user != null && !user.isEmpty() && !group.isMember(user) && !added.contains(user)) {
                    added.add(user);
                }
            }
        }
        return added;
    }

    private synchronized void cache(EMGroup group) {
        joined.put(group.getGroupId(), group);
    }

    private synchronized void uncache(String groupId) {
        joined.remove(groupId);
    }

    /** On the worker, from the server (EMServerApi): the logged-in user is in the group now. */
    void joined(EMGroup group, Consumer<EMGroupChangeListener> event) {
        synchronized (EMClient.server) {
            if (EMClient.server.groups.get(group.getGroupId()) != group || !group.isMember(client.loggedInUser())) {
                return;
            }
        }
        cache(group);
        for (EMGroupChangeListener listener : listeners) {
            event.accept(listener);
        }
    }

    /** On the worker, from the server (EMServerApi): the logged-in user is no longer in the group. */
    void left(String groupId, Consumer<EMGroupChangeListener> event) {
        uncache(groupId);
        for (EMGroupChangeListener listener : listeners) {
            event.accept(listener);
        }
    }

    /** Joins a public group that anyone may join. */
    public void joinGroup(String groupId) throws HyphenateException {
        String me = client.requireLogin();
        EMGroup group;
        synchronized (EMClient.server) {
            group = group(groupId);
            if (group.isMember(me)) {
                throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "Already a member of the group");
            }
            permit(group.options().style == EMGroupStyle.EMGroupStylePublicOpenJoin);
            room(group, 1);
            List<String> others = group.allMembers();
            group.ordinaryMembers().add(me);
            tell(others, l -> l.onMemberJoined(groupId, me));
        }
        cache(group);
    }

    /** The owner or an admin (or any member where members may invite) adds users to the group. */
    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        inviteUser(groupId, newmembers, null);
    }

    public void inviteUser(String groupId, String[] beInvited, String reason) throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            permit(group.isOwnerOrAdmin(me)
                    || group.isMember(me) && group.options().style == EMGroupStyle.EMGroupStylePrivateMemberCanInvite);
            List<String> added = addable(group, beInvited);
            room(group, added.size());
            List<String> others = group.allMembers();
            others.remove(me);
            group.ordinaryMembers().addAll(added);
            // Every user added joins at once and hears only onAutoAcceptInvitationFromGroup, so
            // nobody here can decline, unlike the SDK, where an invitee may instead get
            // onInvitationReceived and choose to accept or decline.
            tell(added, l -> l.onAutoAcceptInvitationFromGroup(groupId, me, reason));
            for (String user : added) {
                tell(others, l -> l.onMemberJoined(groupId, user));
            }
        }
    }

    /** The owner removes anyone else; an admin removes ordinary members. */
    public void removeUserFromGroup(String groupId, String user) throws HyphenateException {
        final String username = EMClient.name(user);
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            permit(group.getOwner().equals(me) && !me.equals(username)
                    || group.admins().contains(me) && group.ordinaryMembers().contains(username));
            if (!group.isMember(username)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, username + " is not a member of the group");
            }
            group.admins().remove(username);
            group.ordinaryMembers().remove(username);
            String name = group.getGroupName();
            tell(List.of(username), l -> l.onUserRemoved(groupId, name));
            List<String> others = group.allMembers();
            others.remove(me);
            tell(others, l -> l.onMemberExited(groupId, username));
        }
    }

    /** A member other than the owner leaves. */
    public void leaveGroup(String groupId) throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            if (!group.isMember(me)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "Not a member of the group");
            }
            permit(!group.getOwner().equals(me));
            group.admins().remove(me);
            group.ordinaryMembers().remove(me);
            tell(group.allMembers(), l -> l.onMemberExited(groupId, me));
        }
        uncache(groupId);
    }

    /** The owner ends the group; the members hear onGroupDestroyed. */
    public void destroyGroup(String groupId) throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            permit(group.getOwner().equals(me));
            EMClient.server.groups.remove(groupId);
            List<String> others = group.allMembers();
            others.remove(me);
            String name = group.getGroupName();
            tell(others, l -> l.onGroupDestroyed(groupId, name));
        }
        uncache(groupId);
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            permit(group.isOwnerOrAdmin(me));
            group.setGroupName(changedGroupName);
        }
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            permit(group.isOwnerOrAdmin(me));
            group.setDescription(description);
        }
    }

    /** The owner makes a member an admin. */
    public EMGroup addGroupAdmin(String groupId, String admin) throws HyphenateException {
        String me = client.requireLogin();
        synchronized (EMClient.server) {
            EMGroup group = group(groupId);
            permit(group.getOwner().equals(me) && group.ordinaryMembers().contains(admin));
            group.ordinaryMembers().remove(admin);
            group.admins().add(admin);
            List<String> others = group.allMembers();
            others.remove(me);
            tell(others, l -> l.onAdminAdded(groupId, admin));
            return group;
        }
    }
}
