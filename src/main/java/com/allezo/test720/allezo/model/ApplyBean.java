/*
 * Holds one entry of an application list: a target uid, an application id, a picture, a display
 * name, a reason text, a show_type and operable code, and a creation time. All are stored values
 * with matching getters and setters. show_type and operable are plain ints, so nothing here limits
 * them to the values listed in the field notes. create_time stays an unparsed string.
 */
package com.allezo.test720.allezo.model;

/**
 * Description :申请列表
 */

public class ApplyBean {

    /**
     * tgt_uid
     * ap_id
     * pic
     * name 名称 姓名，小组名
     * desc 申请原因
     * show_type 确认按钮显示类型 1 添加好友 2 接受邀请入团 3加入小组
     * operable 是否处理 0含义申请人可处理 1含义操作用户可处理
     * create_time
     */

    private String tgt_uid;
    private String ap_id;
    private String pic;
    private String name;
    private String desc;
    private int show_type;
    private int operable;
    private String create_time;

    public ApplyBean() {
    }

    /**
     * Arguments follow the field declaration order. pic, name and desc are adjacent Strings, so
     * swapping them compiles without complaint.
     */
    public ApplyBean(String tgt_uid, String ap_id, String pic, String name, String desc, int show_type, int operable, String create_time) {
        this.tgt_uid = tgt_uid;
        this.ap_id = ap_id;
        this.pic = pic;
        this.name = name;
        this.desc = desc;
        this.show_type = show_type;
        this.operable = operable;
        this.create_time = create_time;
    }

    public String getAp_id() {
        return ap_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getOperable() {
        return operable;
    }

    public String getPic() {
        return pic;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getTgt_uid() {
        return tgt_uid;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperable(int operable) {
        this.operable = operable;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setTgt_uid(String tgt_uid) {
        this.tgt_uid = tgt_uid;
    }

    /**
     * Labels name as Name, so logs show Name='...' while the field and accessors use name.
     */
    @Override
    public String toString() {
        return "ApplyBean{" +
                "tgt_uid='" + tgt_uid + '\'' +
                ", ap_id='" + ap_id + '\'' +
                ", pic='" + pic + '\'' +
                ", Name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", show_type=" + show_type +
                ", operable=" + operable +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
