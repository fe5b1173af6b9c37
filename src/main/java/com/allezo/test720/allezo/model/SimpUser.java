/*
 * Holds a user's uid, header and name and defines value equality over all three fields, so two
 * instances with the same strings count as equal and hash alike.
 */
package com.allezo.test720.allezo.model;

public class SimpUser {
    private String uid;
    private String header;
    private String name;

    public SimpUser() {
    }

    public SimpUser(String uid, String header, String name) {
        this.uid = uid;
        this.header = header;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a SimpUser, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        SimpUser that = (SimpUser) o;

        // Each comparison treats two nulls as equal and a null against a non-null as different.
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (header != null ? !header.equals(that.header) : that.header != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Folds the three hashes with factor 31, using 0 for null. For example, with only uid set
        // to a string whose hash is 1, the result is 1*31*31 = 961; with all three null it is 0.
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (header != null ? header.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * Changing a field after the object is placed in a hash-based set or map changes its hash, so
     * it can no longer be found there.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SimpUser{" +
                "uid='" + uid + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                '}';
    }

}
