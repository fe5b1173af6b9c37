/*
 * Holds one member of a chat group: a local id, the owning group's pid, hx_goupId, the member's
 * uid, name, header, hx_id and phone. It also keeps list state (initialLetter, isselected) and an
 * owner flag. The eleven-argument constructor sets every field; the empty one leaves id null, pid
 * 0, isselected false and the rest null. GroupDetail carries lists of these members.
 */
package com.allezo.test720.allezo.model;

/**
 * 群成员
 */

public class GoupMember{
    /**
     * A boxed Long, so it can stay null when no id was given, unlike pid, which defaults to 0.
     */
    private Long id;
    private int pid;//所属群id
    private String hx_goupId;//环信群id
    private String uid;
    private String name;
    private String header;
    private String hx_id;//环信id
    private String phone;
    /**
     * Protected rather than private, so subclasses and classes in the same package can reach it
     * directly as well as through the accessors.
     */
    protected String initialLetter;
    /**
     * Starts false for objects from the empty constructor; the full constructor overwrites it with
     * its argument.
     */
    protected boolean isselected = false;
    /**
     * Per the inline note, "1" marks the group owner and "0" a plain member; nothing here checks
     * for other values.
     */
    protected String owner;//1：群主 0:群成员

    public GoupMember(Long id, int pid, String hx_goupId, String uid, String name, String header, String hx_id, String phone, String initialLetter, boolean isselected, String owner) {
        this.id = id;
        this.pid = pid;
        this.hx_goupId = hx_goupId;
        this.uid = uid;
        this.name = name;
        this.header = header;
        this.hx_id = hx_id;
        this.phone = phone;
        this.initialLetter = initialLetter;
        this.isselected = isselected;
        this.owner = owner;
    }

    public GoupMember() {
    }

    public String getHeader() {
        return header;
    }

    public String getHx_goupId() {
        return hx_goupId;
    }

    public String getHx_id() {
        return hx_id;
    }

    public Long getId() {
        return id;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getPhone() {
        return phone;
    }

    public int getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHx_goupId(String hx_goupId) {
        this.hx_goupId = hx_goupId;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints seven fields; pid, initialLetter, isselected and owner are left out, so members
     * differing only in those print the same.
     */
    @Override
    public String toString() {
        return "GoupMember{" +
                "id=" + id +
                ", hx_goupId='" + hx_goupId + '\'' +
                ", uid='" + uid + '\'' +
                ", Name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", hx_id='" + hx_id + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
