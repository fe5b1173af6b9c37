/*
 * Splits a user's groups into two GroupData lists, public_group and my_group, set together by the
 * constructor or one at a time by the setters. The lists are stored by reference, and either one
 * is null when built with the empty constructor until its setter runs.
 */
package com.allezo.test720.allezo.model;

import com.allezo.test720.allezo.model.bean.GroupData;

import java.util.List;

public class Group {

    private List<GroupData>  public_group;//公开群
    private List<GroupData>  my_group;//我的群

    public Group(List<GroupData> public_group, List<GroupData> my_group) {
        this.public_group = public_group;
        this.my_group = my_group;
    }

    public Group() {
    }

    public List<GroupData> getMy_group() {
        return my_group;
    }

    public List<GroupData> getPublic_group() {
        return public_group;
    }

    public void setMy_group(List<GroupData> my_group) {
        this.my_group = my_group;
    }

    public void setPublic_group(List<GroupData> public_group) {
        this.public_group = public_group;
    }

    /**
     * A list that was never set prints as "null".
     */
    @Override
    public String toString() {
        return "Group{" +
                "public_group=" + public_group +
                ", my_group=" + my_group +
                '}';
    }
}
