/*
 * Holds one case record as strings: owner uid, case id, a number, a header, a name, a creation
 * time, and a description and diagnosis. Values come in through the six-argument constructor or
 * the setters and are returned as stored, with no parsing or checks.
 */
package com.allezo.test720.allezo.model;

/**
 * Description: 病例表示的model
 */
public class CaseBean {
    /**
     * Every value is a String, including num and create_time, so comparing or sorting by them is
     * textual. desc and diagnosis can only be set through their setters.
     */
    private String uid, case_id, num, header, name, create_time, desc,diagnosis;

    /**
     * The arguments are all Strings, so callers must pass them in exactly this position order.
     * desc and diagnosis stay null.
     */
    public CaseBean(String uid, String case_id, String num, String header, String name, String create_time) {
        this.uid = uid;
        this.case_id = case_id;
        this.num = num;
        this.header = header;
        this.name = name;
        this.create_time = create_time;
    }

    /**
     * Every field starts null.
     */
    public CaseBean() {
    }

    public String getCase_id() {
        return case_id;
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

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getUid() {
        return uid;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // desc and diagnosis are left out of this text, and name is labelled "Name".
        return "CaseBean{" +
                "uid='" + uid + '\'' +
                ", case_id='" + case_id + '\'' +
                ", num='" + num + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
