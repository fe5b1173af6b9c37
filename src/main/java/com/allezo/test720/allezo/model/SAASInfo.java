/*
 * Holds one exam record as a set of strings, a list of SAASImgs and a nested DGSInfo, each with a
 * getter and setter. None of the setters validate input, and every field, including the image
 * list, is returned exactly as stored. Callers therefore get null for anything never set.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

//SAAS检查信息
public class SAASInfo {
    private String ExamID; //检查ID
    private String ExamUID; //数据库ID
    private String HospitalName; //医院名称
    private String Name; //姓名
    private String Sex; //性别
    private String Age; //年龄
    private String CreateTime; //创建时间
    private String Clinic; //临床
    private String Desc; //描述
    private String Critval; //结果值
    private String Status; //状态
    private String Operable; //可操作
    private List<SAASImgs> imgs; //图片列表

    /**
     * The field has the same simple name as its type. The getter and setter spell the type with
     * its full package name, and setDGSInfo needs this because its parameter shadows the field.
     */
    private DGSInfo DGSInfo;


    public String getAge() {
        return Age;
    }

    public String getClinic() {
        return Clinic;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCritval() {
        return Critval;
    }

    public com.allezo.test720.allezo.model.DGSInfo getDGSInfo() {
        return DGSInfo;
    }

    public String getDesc() {
        return Desc;
    }

    public String getExamID() {
        return ExamID;
    }

    public String getExamUID() {
        return ExamUID;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<SAASImgs> getImgs() {
        return imgs;
    }


    public String getName() {
        return Name;
    }

    public String getOperable() {
        return Operable;
    }

    public String getSex() {
        return Sex;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Each setter's parameter starts lowercase while the field starts uppercase, so the plain
     * assignment reaches the field. Giving a parameter the field's exact name would make the
     * assignment hit the parameter instead.
     */
    public void setAge(String age) {
        Age = age;
    }

    public void setClinic(String clinic) {
        Clinic = clinic;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCritval(String critval) {
        Critval = critval;
    }

    public void setDGSInfo(com.allezo.test720.allezo.model.DGSInfo DGSInfo) {
        this.DGSInfo = DGSInfo;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public void setExamUID(String examUID) {
        ExamUID = examUID;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }


    public void setImgs(List<SAASImgs> imgs) {
        this.imgs = imgs;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOperable(String operable) {
        Operable = operable;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Prints thirteen of the fourteen fields, leaving out Operable, and labels the image list
     * Imgs.
     */
    @Override
    public String toString() {
        return "SAASInfo{" +
                "ExamID='" + ExamID + '\'' +
                ", ExamUID='" + ExamUID + '\'' +
                ", HospitalName='" + HospitalName + '\'' +
                ", Name='" + Name + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Age='" + Age + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Clinic='" + Clinic + '\'' +
                ", Desc='" + Desc + '\'' +
                ", Critval='" + Critval + '\'' +
                ", Status='" + Status + '\'' +
                ", Imgs=" + imgs +
                ", DGSInfo=" + DGSInfo +
                '}';
    }
}
