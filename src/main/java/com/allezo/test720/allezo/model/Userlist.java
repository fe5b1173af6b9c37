package com.allezo.test720.allezo.model;

/**
 * One expert of the expert list (Case/users); keys equal the field names. header is a path
 * relative to the image host.
 */
public class Userlist {
    private String uid;
    private String name;
    private String header;
    private String intro;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    public String getIntro() {
        return intro;
    }
}
