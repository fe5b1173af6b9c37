/*
 * A mutable record of one friend or group invitation, with a getter and setter for each column.
 * Nothing is checked: each field holds whatever was last set, and until then it keeps its Java
 * default (0, false or null).
 */
package com.hyphenate.easeui.domain;

/**
 * A friend or group invitation as the invitation table keeps it. status is the state code the
 * table stores.
 */
public class InviteMessage {
    private int id;
    private String from;
    private String groupId;
    private String groupName;
    private String reason;
    private long time;
    /**
     * This is a plain int, and no range is enforced here, so any code the table uses can be
     * stored.
     */
    private int status;
    /**
     * Tells invitations this user sent from those the user received; false unless set.
     */
    private boolean inviteFromMe;
    private String groupInviter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isInviteFromMe() {
        return inviteFromMe;
    }

    public void setInviteFromMe(boolean inviteFromMe) {
        this.inviteFromMe = inviteFromMe;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }
}
