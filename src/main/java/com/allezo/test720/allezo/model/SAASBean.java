/*
 * Groups a SAASModel, a SAASInfo and a list of SubHospitalID items into one object, with getters,
 * setters and a toString that prints all three.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class SAASBean {
    private SAASModel UserInfo;
    private SAASInfo info;//检查信息
    /**
     * The field shares its name with its element type SubHospitalID; setSubHospitalID assigns to
     * it without this because the setter's parameter starts with a lowercase letter.
     */
    private List<SubHospitalID> SubHospitalID; //专家列表

    public SAASInfo getInfo() {
        return info;
    }

    public List<SubHospitalID> getSubHospitalID() {
        return SubHospitalID;
    }

    public SAASModel getUserInfo() {
        return UserInfo;
    }

    public void setInfo(SAASInfo info) {
        this.info = info;
    }

    public void setSubHospitalID(List<SubHospitalID> subHospitalID) {
        SubHospitalID = subHospitalID;
    }

    public void setUserInfo(SAASModel userInfo) {
        UserInfo = userInfo;
    }

    @Override
    public String toString() {
        return "SAASBean{" +
                "UserInfo=" + UserInfo +
                ", info=" + info +
                ", SubHospitalID=" + SubHospitalID +
                '}';
    }
}
