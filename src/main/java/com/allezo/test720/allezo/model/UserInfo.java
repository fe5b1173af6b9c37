package com.allezo.test720.allezo.model;

/**
 * Another user as the server sends it with a page about that user (keys equal the field names).
 * isFriend and isAttention are "1" when the signed-in user is a friend or follows the user.
 */
public class UserInfo {
    private String uid;
    private String name;
    private String header;
    private String title;
    private String hospital;
    private String department;
    private String province;
    private String intro;
    private String points;
    private String status;
    private String attention_count;
    private String be_attention_count;
    private String isFriend;
    private String isAttention;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getProvince() {
        return province;
    }

    public String getIntro() {
        return intro;
    }

    public String getPoints() {
        return points;
    }

    public String getStatus() {
        return status;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getBe_attention_count() {
        return be_attention_count;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getIsAttention() {
        return isAttention;
    }

    @Override
    public String toString() {
        return "UserInfo{uid='" + uid + "', name='" + name + "'}";
    }
}
