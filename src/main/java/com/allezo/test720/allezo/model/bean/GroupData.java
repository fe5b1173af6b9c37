/*
 * Mutable record of one group: a numeric group_id plus six strings, pic, name, desc, joined, num
 * and hx_groupid. group_id is the only primitive, so after the no-argument constructor it reads 0
 * while every string reads null.
 */
package com.allezo.test720.allezo.model.bean;

public class GroupData {

    /**
     * Because this is an int, a missing value shows up as 0 rather than null, and a real id of 0
     * looks the same as an unset one.
     */
    private int group_id;
    private String pic;
    private String name;
    private String desc;
    /**
     * joined and num are kept as strings, so any number or flag they carry has to be parsed by
     * whoever reads them.
     */
    private String joined;
    private String num;
    private String hx_groupid;

    public GroupData() {
    }

    public GroupData(int group_id, String pic, String name, String desc, String joined, String num, String hx_groupid) {
        this.group_id = group_id;
        this.pic = pic;
        this.name = name;
        this.desc = desc;
        this.joined = joined;
        this.num = num;
        this.hx_groupid = hx_groupid;
    }

    public String getDesc() {
        return desc;
    }

    public int getGroup_id() {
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

    public String getNum() {
        return num;
    }

    public String getPic() {
        return pic;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup_id(int group_id) {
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

    public void setNum(String num) {
        this.num = num;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // The name field is printed with the label Name, with a capital N, while every other label
        // matches its field name. String values are quoted and group_id is not.
        return "GroupData{" +
                "group_id=" + group_id +
                ", pic='" + pic + '\'' +
                ", Name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", joined='" + joined + '\'' +
                ", num='" + num + '\'' +
                ", hx_groupid='" + hx_groupid + '\'' +
                '}';
    }

}
