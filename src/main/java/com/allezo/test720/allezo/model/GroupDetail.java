/*
 * Bundles a group's member list with member_count and new_notice. The list is read and written
 * through getList and setList, whose names differ from the field's. member_count is text and is
 * not checked against the list's actual size.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class GroupDetail {
    private List<GoupMember>members;
    private String member_count;
    private String new_notice;

    public List<GoupMember> getList() {
        return members;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getNew_notice() {
        return new_notice;
    }

    public void setList(List<GoupMember> members) {
        this.members = members;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public void setNew_notice(String new_notice) {
        this.new_notice = new_notice;
    }
}
