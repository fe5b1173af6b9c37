/*
 * Holds the signed-in user's profile as plain fields that setters fill and getters hand to the
 * screens, with no checks or conversion in between. Every value except the two flags is kept as a
 * string, so counts and points leave in the same text form they were set in.
 */
package com.allezo.test720.allezo.model;

/**
 * The signed-in user as the mine and personal screens show it (bound by their data-binding
 * layouts). isGood is the certified flag the mine layout reads directly.
 */
public class UserData {
    /**
     * Boxed, so it stays null until setGood runs; a reader that unboxes it before then gets a
     * NullPointerException, while after any setGood call it holds TRUE or FALSE.
     */
    public Boolean isGood;
    private boolean saas;
    private String userID;
    private String user_header_url;
    private String user_hosptil;
    private String user_Department;
    private String user_name;
    private String attention;
    private String toattention;
    /**
     * Kept as text, so no number is parsed or range-checked here; "12" is stored and returned as
     * "12".
     */
    private String integral;
    private String brief;
    private String phone_number;
    private String province;
    private String title;

    /**
     * Takes a primitive, so the call always stores a non-null value, which is autoboxed into
     * isGood.
     */
    public void setGood(boolean good) {
        isGood = good;
    }

    public void setSaas(boolean saas) {
        this.saas = saas;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUser_header_url() {
        return user_header_url;
    }

    public void setUser_header_url(String user_header_url) {
        this.user_header_url = user_header_url;
    }

    public String getUser_hosptil() {
        return user_hosptil;
    }

    public void setUser_hosptil(String user_hosptil) {
        this.user_hosptil = user_hosptil;
    }

    public String getUser_Department() {
        return user_Department;
    }

    public void setUser_Department(String user_Department) {
        this.user_Department = user_Department;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getToattention() {
        return toattention;
    }

    public void setToattention(String toattention) {
        this.toattention = toattention;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
