/*
 * A broad detail object that combines the fields of a case, a post and a group in one class,
 * together with an image list and a comment list. It can be built empty or through one constructor
 * that sets every field. The setters for the two lists ignore null, so once a list is set it can
 * be replaced but never cleared.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * Description: 强大的详情Bean包括群详情
 */
public class DetailInfoBean {
    /**
     * All of these are Strings, including age, sex, counts and times; any numeric use needs
     * parsing by the caller.
     */
    private String name, header, num, sex, case_id, post_id, age, diagnosis, desc, create_time, uid, patient_name, content, title, click_count, comment_count, hx_groupid, gPic, gName;
    private String group_id;//    群组id
    /**
     * An int, unlike the other values, so it defaults to 0 rather than null when unset.
     */
    private int collected;
    /**
     * Both lists start null. Their setters only replace them with a non-null list, so they stay
     * null unless a non-null list is given, for example by the full constructor.
     */
    private List<Imgs> imgs = null;
    private List<Comment> comment = null;

    public DetailInfoBean() {
    }

    /**
     * Takes all twenty-three values. collected is the only int and sits between uid and
     * patient_name; imgs comes after patient_name, and group_id and comment come last. Most
     * neighbours are Strings, so misplacing two of them still compiles. Unlike the setters, this
     * constructor does store null lists.
     */
    public DetailInfoBean(String name, String header, String num, String sex, String case_id, String post_id, String age, String diagnosis, String desc, String create_time, String uid, int collected, String patient_name, List<Imgs> imgs, String content, String title, String click_count, String comment_count, String hx_groupid, String gPic, String gName, String group_id, List<Comment> comment) {
        this.name = name;
        this.header = header;
        this.num = num;
        this.sex = sex;
        this.case_id = case_id;
        this.post_id = post_id;
        this.age = age;
        this.diagnosis = diagnosis;
        this.desc = desc;
        this.create_time = create_time;
        this.uid = uid;
        this.collected = collected;
        this.patient_name = patient_name;
        this.imgs = imgs;
        this.content = content;
        this.title = title;
        this.click_count = click_count;
        this.comment_count = comment_count;
        this.hx_groupid = hx_groupid;
        this.gPic = gPic;
        this.gName = gName;
        this.group_id = group_id;
        this.comment = comment;
    }

    public String getAge() {
        return age;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getClick_count() {
        return click_count;
    }

    public int getCollected() {
        return collected;
    }

    /**
     * Returns the stored list itself, so changes to it affect this object.
     */
    public List<Comment> getComment() {
        return comment;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHeader() {
        return header;
    }

    public String getHx_groupid() {
        return hx_groupid;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    /**
     * getgName and getgPic return gName and gPic; the lower-case g after get matches the field
     * names.
     */
    public String getgName() {
        return gName;
    }

    public String getgPic() {
        return gPic;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setComment(List<Comment> comment) {
        // A null argument is ignored and the previous list is kept. For example, after
        // setComment(listA) then setComment(null), getComment still returns listA. Passing an
        // empty list is how to clear it.
        if (comment != null) {
            this.comment = comment;
        }

    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHx_groupid(String hx_groupid) {
        this.hx_groupid = hx_groupid;
    }

    public void setImgs(List<Imgs> imgs) {
        // Same rule as setComment: null leaves the current imgs in place, so callers clear it with
        // an empty list.
        if (imgs != null) {
            this.imgs = imgs;

        }

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public void setgPic(String gPic) {
        this.gPic = gPic;
    }

    @Override
    public String toString() {
        // Includes every field, with name, imgs and comment labelled "Name", "Imgs" and "Comment".
        return "DetailInfoBean{" +
                "Name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", num='" + num + '\'' +
                ", sex='" + sex + '\'' +
                ", case_id='" + case_id + '\'' +
                ", post_id='" + post_id + '\'' +
                ", age='" + age + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", desc='" + desc + '\'' +
                ", create_time='" + create_time + '\'' +
                ", uid='" + uid + '\'' +
                ", collected=" + collected +
                ", patient_name='" + patient_name + '\'' +
                ", Imgs=" + imgs +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", click_count='" + click_count + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", hx_groupid='" + hx_groupid + '\'' +
                ", gPic='" + gPic + '\'' +
                ", gName='" + gName + '\'' +
                ", group_id='" + group_id + '\'' +
                ", Comment=" + comment +
                '}';
    }
}
