/*
 * Holds one exam submission's ten fields as package-access strings, each with a getter and a
 * setter and no checks, conversion or toString of its own. Status and StatusName are kept
 * separately, so nothing here keeps them in step when one changes.
 */
package com.allezo.test720.allezo.model;

public class SubmitModel {
    String ExamID; //检查ID
    String ExamUID; //UID
    String Name; //名字
    String Gender; //性别
    String Critval; //值
    String Age; //年龄
    String CreateTime; //创建时间
    String Clinic; //临床
    String Status; //状态
    String StatusName; //状态名字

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

    public String getExamID() {
        return ExamID;
    }

    public String getExamUID() {
        return ExamUID;
    }

    public String getGender() {
        return Gender;
    }

    public String getName() {
        return Name;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusName() {
        return StatusName;
    }

    /**
     * Setter parameters start lowercase while fields start uppercase, so each plain assignment
     * reaches the field. Renaming a parameter to the field's exact spelling would require this in
     * front of the field.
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

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public void setExamUID(String examUID) {
        ExamUID = examUID;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
}
