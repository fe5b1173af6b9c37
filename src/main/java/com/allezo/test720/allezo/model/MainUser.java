/*
 * Gathers several kinds of data into one object: lists of Banner and HeadLine, the signed flag,
 * unread counts, attention counts, points, account status and AuthStatus, plus an AndroidVersion
 * and a User. The eleven-argument constructor sets everything except AuthStatus, which only
 * setAuthStatus assigns. The empty constructor leaves every field null. Counters and flags stay
 * text and are not parsed here.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class MainUser {

    private List<Banner> banner;
    /**
     * The field is spelled headline, while the constructor parameter and the setter argument are
     * named headLine; both assign this same field.
     */
    private List<HeadLine> headline;
    private String signed;//今天是否签到过
    private String unread;//未读消息数
    private String attention_count;
    private String be_attention_count;
    private String sys_unread;//未读消息
    private String points;
    private String status;//账号状态
    private AndroidVersion version;
    private User user;

    /**
     * The parameter order puts version before status, unlike the field order, so positional calls
     * must follow this signature.
     */
    public MainUser(List<Banner> banner, List<HeadLine> headLine, String signed, String unread, String attention_count, String be_attention_count, String sys_unread, String points, AndroidVersion version, String status, User user) {
        this.banner = banner;
        this.headline = headLine;
        this.signed = signed;
        this.unread = unread;
        this.attention_count = attention_count;
        this.be_attention_count = be_attention_count;
        this.sys_unread = sys_unread;
        this.points = points;
        this.version = version;
        this.status = status;
        this.user = user;
    }

    public MainUser() {
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getAuthStatus() {
        return AuthStatus;
    }

    /**
     * Declared among the methods and spelled with a capital A. It is not a constructor argument,
     * so it stays null unless setAuthStatus runs.
     */
    private String AuthStatus;

    public List<Banner> getBanner() {
        return banner;
    }

    public String getBe_attention_count() {
        return be_attention_count;
    }

    public List<HeadLine> getHeadline() {
        return headline;
    }

    public String getPoints() {
        return points;
    }

    public String getSigned() {
        return signed;
    }

    public String getStatus() {
        return status;
    }

    public String getSys_unread() {
        return sys_unread;
    }

    public String getUnread() {
        return unread;
    }

    public User getUser() {
        return user;
    }

    public AndroidVersion getVersion() {
        return version;
    }

    public void setAttention_count(String attention_count) {
        this.attention_count = attention_count;
    }

    /**
     * Assigns the field without this., which works because the parameter name differs from the
     * field only in the case of its first letter.
     */
    public void setAuthStatus(String authStatus) {
        AuthStatus = authStatus;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setBe_attention_count(String be_attention_count) {
        this.be_attention_count = be_attention_count;
    }

    public void setHeadline(List<HeadLine> headLine) {
        this.headline = headLine;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSys_unread(String sys_unread) {
        this.sys_unread = sys_unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVersion(AndroidVersion version) {
        this.version = version;
    }

    /**
     * AuthStatus is left out of this output; banner and headline print through their elements' own
     * toString.
     */
    @Override
    public String toString() {
        return "MainUser{" +
                "Banner=" + banner +
                ", HeadLine=" + headline +
                ", signed='" + signed + '\'' +
                ", unread='" + unread + '\'' +
                ", attention_count='" + attention_count + '\'' +
                ", be_attention_count='" + be_attention_count + '\'' +
                ", sys_unread='" + sys_unread + '\'' +
                ", points='" + points + '\'' +
                ", status='" + status + '\'' +
                ", version=" + version +
                ", user=" + user +
                '}';
    }
}
