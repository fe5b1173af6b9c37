// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): a group as the server keeps it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is the chat server's own record of the group, and every cache and caller in the
 * JVM holds that same object, so a change shows to all of them at once, where the SDK gives each
 * client its own copy.
 */
public class EMGroup {
    private final String groupId;
    private final String owner;
    private final EMGroupManager.EMGroupOptions options;
    private volatile String groupName;
    private volatile String description;
    private final List<String> adminList = new ArrayList<>();
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.options = options;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    /** The members who are neither owner nor admin, as with the vendor's. */
    public List<String> getMembers() {
        synchronized (EMClient.server) {
            return new ArrayList<>(members);
        }
    }

    public List<String> getAdminList() {
        synchronized (EMClient.server) {
            return new ArrayList<>(adminList);
        }
    }

    /** Everybody, owner included. */
    public int getMemberCount() {
        synchronized (EMClient.server) {
            return 1 + adminList.size() + members.size();
        }
    }

    EMGroupManager.EMGroupOptions options() {
        return options;
    }

    // the lists below are changed and read under the server's lock

    List<String> allMembers() {
        List<String> all = new ArrayList<>();
        all.add(owner);
        all.addAll(adminList);
        all.addAll(members);
        return all;
    }

    boolean isMember(String user) {
        return owner.equals(user) || adminList.contains(user) || members.contains(user);
    }

    boolean isOwnerOrAdmin(String user) {
        return owner.equals(user) || adminList.contains(user);
    }

    List<String> admins() {
        return adminList;
    }

    List<String> ordinaryMembers() {
        return members;
    }
}
