/*
 * Holds one doctor record as strings, read and written through plain getters and setters, plus two
 * derived views: tv_hosptil_content joins hospital, department and title into one string, and
 * is_attention turns the attentioned flag into a button label. The eight-argument constructor
 * fills every field except isFriend. The empty constructor leaves all fields null for the setters
 * to fill.
 */
package com.allezo.test720.allezo.model;

public class DoctorInfoBean {
    private String uid;
    private String name;
    private String header;
    private String hospital;
    private String title;
    private String department;
    private String invited;
    private String attentioned;
    /**
     * Only setIsFriend assigns this field; neither constructor touches it, so it is null until
     * that call.
     */
    private String isFriend;

    public DoctorInfoBean(String uid, String name, String header, String hospital, String title, String department, String invited, String attentioned) {
        this.uid = uid;
        this.name = name;
        this.header = header;
        this.hospital = hospital;
        this.title = title;
        this.department = department;
        this.invited = invited;
        this.attentioned = attentioned;
    }
    public DoctorInfoBean() {
    }

    public String getAttentioned() {
        return attentioned;
    }

    public String getDepartment() {
        return department;
    }

    public String getHeader() {
        return header;
    }

    public String getHospital() {
        return hospital;
    }

    public String getInvited() {
        return invited;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Plain concatenation with no separator, so hospital "A", department "B" and title "C" give
     * "ABC". A null part becomes the text "null", so a missing department gives "AnullC".
     */
    public String tv_hosptil_content(){
        return hospital+department+title;
    }

    /**
     * Only the exact string "1" counts as followed and yields the unfollow label "取消关注". Null, "0"
     * or any other value yields the follow label "关注". Calling equals on the constant keeps a null
     * attentioned from throwing.
     */
    public String is_attention(){
        if("1".equals(attentioned))
            return "取消关注";
        else
            return "关注";
    }
    public void setAttentioned(String attentioned) {
        this.attentioned = attentioned;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints eight fields; isFriend does not appear in this output.
     */
    @Override
    public String toString() {
        return "DoctorInfoBean{" +
                "uid='" + uid + '\'' +
                ", Name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", hospital='" + hospital + '\'' +
                ", title='" + title + '\'' +
                ", department='" + department + '\'' +
                ", invited='" + invited + '\'' +
                ", attentioned='" + attentioned + '\'' +
                '}';
    }
}
