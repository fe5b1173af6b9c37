/*
 * Holds a group's id, name, description, picture and member count as strings, read and written
 * through plain accessors.
 */
package com.allezo.test720.allezo.model;

//群组
public class SearchGroup {
    private String group_id; //群ID
    private String name; //名字
    private String desc; //描述
    private String pic; //image
    /**
     * The count is a string, so callers must parse it before doing arithmetic.
     */
    private String members; //成员数目

    public String getDesc() {
        return desc;
    }

    /**
     * getGroupId and setGroupId map onto the field group_id despite the different spelling.
     */
    public String getGroupId() {
        return group_id;
    }

    public String getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupId(String groupId) {
        this.group_id = groupId;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
