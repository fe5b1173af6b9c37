/*
 * Plain mutable holder for seven string fields describing a person tied to a video: uid, header,
 * name, hospital, department, intro and title. It is either built empty and filled through the
 * setters, or built with all seven values through the full constructor. No field is checked, so
 * any of them may stay null.
 */
package com.allezo.test720.allezo.model;

public class VideoUser {
    private String uid;
    private String header;
    private String name ;
    private String hospital;
    private String department;
    private String intro;
    private String title;

    public VideoUser() {
    }

    /**
     * Arguments are assigned in declaration order: uid, header, name, hospital, department, intro,
     * title. All seven are strings, so swapping two at a call site still compiles.
     */
    public VideoUser(String uid, String header, String name, String hospital, String department, String intro, String title) {
        this.uid = uid;
        this.header = header;
        this.name = name;
        this.hospital = hospital;
        this.department = department;
        this.intro = intro;
        this.title = title;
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

    public String getIntro() {
        return intro;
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

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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
}
