/*
 * Holds three strings, a hospital name, a time and a result, each with a getter and a setter.
 * There is no constructor with arguments, so all three start null.
 */
package com.allezo.test720.allezo.model;

/**
 * 数字报告解读
 */
public class DGSInfo {
    /**
     * These fields are package-private, so code in the same package can assign them without the
     * setters.
     */
    String HoipitalName;
    String DGSTime;
    String DGSResult;

    public String getDGSResult() {
        return DGSResult;
    }

    public String getDGSTime() {
        return DGSTime;
    }

    public String getHoipitalName() {
        return HoipitalName;
    }

    public void setDGSResult(String DGSResult) {
        this.DGSResult = DGSResult;
    }

    public void setDGSTime(String DGSTime) {
        this.DGSTime = DGSTime;
    }

    public void setHoipitalName(String hoipitalName) {
        HoipitalName = hoipitalName;
    }
}
