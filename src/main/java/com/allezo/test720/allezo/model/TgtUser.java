package com.allezo.test720.allezo.model;

/**
 * The other user a message or reply is about, as the server sends it (keys equal the field names).
 * header is a path relative to the image host.
 */
public class TgtUser {
    private String uid;
    private String name;
    private String header;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "TgtUser{uid='" + uid + "', name='" + name + "', header='" + header + "'}";
    }
}
