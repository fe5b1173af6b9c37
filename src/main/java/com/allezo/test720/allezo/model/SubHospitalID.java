/*
 * Holds one sub-hospital's ID, name and selection flag as strings.
 */
package com.allezo.test720.allezo.model;

//SAAS下级医院实体类
public class SubHospitalID {
    String ID;
    String Name;
    /**
     * The "0" initializer runs first, but the only constructor then overwrites check with its
     * argument, so a new instance holds whatever the caller passed, null included.
     */
    String check = "0"; //是否选中 默认为不选中

    public SubHospitalID(String ID, String name, String check) {
        this.ID = ID;
        Name = name;
        this.check = check;
    }

    public String getCheck() {
        return check;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    /**
     * setID uses this because its parameter matches the field name exactly.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        return "SubHospitalID{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", check='" + check + '\'' +
                '}';
    }
}
