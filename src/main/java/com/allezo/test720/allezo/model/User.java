/*
 * A Serializable bean that pairs each private field with a getter and setter, so it can be put
 * into an Intent or Bundle as a Serializable extra. Every value except id is a String, including
 * points and the two counts, so callers must parse them before doing arithmetic. id is a nullable
 * Long kept apart from uid.
 */
package com.allezo.test720.allezo.model;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it (keys equal the field names) and as UserBeanDao stores it.
 * uid is a digit string; header is a path relative to the server until the client prefixes it.
 */
public class User implements Serializable {
    /**
     * Boxed Long, so it can be null until a value is set. It is a separate value from the uid
     * string.
     */
    private Long id;
    private String uid;
    private String name;
    private String phone;
    /**
     * Held as text; for example "120" must go through Integer.parseInt before 1 can be added to
     * it.
     */
    private String points;
    private String province;
    private String sex;
    private String header;
    private String hospital;
    private String title;
    private String lock;
    /**
     * The field name is capitalized. A serializer that maps by field uses the key LrSaasToken,
     * while one that maps by getter derives lrSaasToken, so a rename must keep both paths in mind.
     */
    private String LrSaasToken;
    private String status;
    private String intro;
    private String department;
    private String brief;
    /**
     * The underscore names carry into the getters and setters, so the server keys attention_count
     * and be_attention_count match exactly.
     */
    private String attention_count;
    private String be_attention_count;
    /**
     * A plain String with no checks, so it can be null or empty when the server sends none.
     */
    private String token;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getLrSaasToken() {
        return LrSaasToken;
    }

    public void setLrSaasToken(String LrSaasToken) {
        this.LrSaasToken = LrSaasToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public void setAttention_count(String attention_count) {
        this.attention_count = attention_count;
    }

    public String getBe_attention_count() {
        return be_attention_count;
    }

    public void setBe_attention_count(String be_attention_count) {
        this.be_attention_count = be_attention_count;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
