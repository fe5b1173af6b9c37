/*
 * Holds one group listing as six strings: group_id, name, desc, pic, a joined flag and hx_groupid.
 * The six-argument constructor sets all of them in that order, and the empty constructor leaves
 * them null for the setters. The object keeps two separate identifiers, group_id and hx_groupid,
 * and nothing here links one to the other, so code that needs both must read each one.
 */
package com.allezo.test720.allezo.model;

public class Goupbean {

    private String group_id;
    private String name;
    private String desc;
    private String pic;
    /**
     * Kept as a raw string; this class does not map it to a boolean or a label.
     */
    private String joined;
    private String hx_groupid;

    public Goupbean(String group_id, String name, String desc, String pic, String joined, String hx_groupid) {
        this.group_id = group_id;
        this.name = name;
        this.desc = desc;
        this.pic = pic;
        this.joined = joined;
        this.hx_groupid = hx_groupid;
    }

    public Goupbean() {
    }

    public String getDesc() {
        return desc;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHx_groupid() {
        return hx_groupid;
    }

    public String getJoined() {
        return joined;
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

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHx_groupid(String hx_groupid) {
        this.hx_groupid = hx_groupid;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Prints all six fields, with name shown under the label "Name".
     */
    @Override
    public String toString() {
        return "Goupbean{" +
                "group_id='" + group_id + '\'' +
                ", Name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", pic='" + pic + '\'' +
                ", joined='" + joined + '\'' +
                ", hx_groupid='" + hx_groupid + '\'' +
                '}';
    }
}
