/*
 * Holds one user's account and hospital details as ten package-access strings, each with a getter
 * and setter. Flags such as Locked and AuthStatus are strings too, so any comparison against them
 * is a string comparison that the caller does. No method checks or converts a value.
 */
package com.allezo.test720.allezo.model;

//SAAS用户实体类
public class SAASModel {
    String UpHospitalName; //上级医院名称
    String Name; //名字
    String UpHospitalID; //上级医院ID
    String Account; //账户
    String Locked; // 是否被封
    String ShortName; //名字简称
    String Phone; //手机号码
    String HospitalName; //医院名称
    String HospitalType; //医院类型
    String AuthStatus; //认证状态

    public String getAccount() {
        return Account;
    }

    public String getAuthStatus() {
        return AuthStatus;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getHospitalType() {
        return HospitalType;
    }

    public String getLocked() {
        return Locked;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getUpHospitalID() {
        return UpHospitalID;
    }

    public String getUpHospitalName() {
        return UpHospitalName;
    }

    /**
     * Setter parameters start lowercase and fields start uppercase, so these assignments reach the
     * field without this.
     */
    public void setAccount(String account) {
        Account = account;
    }

    public void setAuthStatus(String authStatus) {
        AuthStatus = authStatus;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public void setHospitalType(String hospitalType) {
        HospitalType = hospitalType;
    }

    public void setLocked(String locked) {
        Locked = locked;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setUpHospitalID(String upHospitalID) {
        UpHospitalID = upHospitalID;
    }

    public void setUpHospitalName(String upHospitalName) {
        UpHospitalName = upHospitalName;
    }

    /**
     * Prints nine of the ten fields; Account does not appear in the output.
     */
    @Override
    public String toString() {
        return "SAASModel{" +
                "Name='" + Name + '\'' +
                ", Locked='" + Locked + '\'' +
                ", UpHospitalID='" + UpHospitalID + '\'' +
                ", ShortName='" + ShortName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", HospitalName='" + HospitalName + '\'' +
                ", UpHospitalName='" + UpHospitalName + '\'' +
                ", HospitalType='" + HospitalType + '\'' +
                ", AuthStatus='" + AuthStatus + '\'' +
                '}';
    }
}
