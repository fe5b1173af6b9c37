/*
 * Holds one entry of a case list: ids, text, author details, a comment count, a creation time and
 * a list of image strings. There is only one constructor, and it takes all ten values, so no field
 * starts unset. Setters can replace any value afterwards, and getters return what is stored.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class CaseListBean {
    /**
     * comment_count and create_time are kept as Strings, so any arithmetic or ordering needs
     * parsing by the caller.
     */
    private String uid, case_id, desc, diagnosis, header, name, owner, comment_count, create_time;
    /**
     * The list passed in is stored as is, so later changes through getImgs or by the caller affect
     * this object.
     */
    private List<String> imgs;

    /**
     * The parameter order differs from the field order: diagnosis comes first, and imgs sits
     * between name and owner. Because most parameters are Strings, swapping two positions still
     * compiles, so match them carefully.
     */
    public CaseListBean(String diagnosis, String uid, String case_id, String desc, String header, String name, List<String> imgs, String owner, String comment_count, String create_time) {
        this.diagnosis = diagnosis;
        this.uid = uid;
        this.case_id = case_id;
        this.desc = desc;
        this.header = header;
        this.name = name;
        this.imgs = imgs;
        this.owner = owner;
        this.comment_count = comment_count;
        this.create_time = create_time;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getComment_count() {
        return comment_count;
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

    public String getHeader() {
        return header;
    }

    /**
     * Returns the stored list itself, so edits to the returned list change this object.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getUid() {
        return uid;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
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

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Covers all ten fields, with name labelled "Name" and imgs labelled "Imgs".
        return "CaseListBean{" +
                "uid='" + uid + '\'' +
                ", case_id='" + case_id + '\'' +
                ", desc='" + desc + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                ", Imgs=" + imgs +
                ", owner='" + owner + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
