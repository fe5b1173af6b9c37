package com.allezo.test720.allezo.model;

/**
 * The short profile kept for every user the app has met (name and avatar by uid), as
 * AllUserInfoBeanDao stores it. id is the uid as a number; time is a yyyyMMddHHmmss stamp.
 */
public class AllUserInfo {
    private Long id;
    private String uid;
    private String name;
    private String header;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
