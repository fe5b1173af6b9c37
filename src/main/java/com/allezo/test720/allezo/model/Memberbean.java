/*
 * Holds one member's account fields as plain strings. They are set either all at once through the
 * six-argument constructor or one by one through setters, and read back through matching getters.
 * No method checks or changes a value, so nulls pass through unchanged and toString prints them as
 * the text null.
 */
package com.allezo.test720.allezo.model;

//解析获取后的JavaBean

public class Memberbean {
    private String uid; //账号
    private String name; //名字
    private String header; //头像
    private String hx_id;
    /**
     * Unlike the other fields this one is protected, so subclasses and classes in the same package
     * can read or write it directly, bypassing the setter.
     */
    protected String initialLetter;    // 首字母
    private String phone; //手机号

    public Memberbean() {
    }

    public Memberbean(String uid, String name, String header, String hx_id, String initialLetter, String phone) {
        this.uid = uid;
        this.name = name;
        this.header = header;
        this.hx_id = hx_id;
        this.initialLetter = initialLetter;
        this.phone = phone;
    }

    public String getHeader() {
        return header;
    }

    public String getHx_id() {
        return hx_id;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints name under the label Name and puts initialLetter last, after phone, so the output
     * order differs from the field order.
     */
    @Override
    public String toString() {
        return "Memberbean{" +
                "uid='" + uid + '\'' +
                ", Name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", hx_id='" + hx_id + '\'' +
                ", phone='" + phone + '\'' +
                ", initialLetter='" + initialLetter + '\'' +
                '}';
    }

}
