// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): group events of the current user.
package com.hyphenate;

public interface EMGroupChangeListener {

    default void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
    }

    default void onUserRemoved(String groupId, String groupName) {
    }

    default void onGroupDestroyed(String groupId, String groupName) {
    }

    default void onMemberJoined(String groupId, String member) {
    }

    default void onMemberExited(String groupId, String member) {
    }

    default void onAdminAdded(String groupId, String administrator) {
    }
}
