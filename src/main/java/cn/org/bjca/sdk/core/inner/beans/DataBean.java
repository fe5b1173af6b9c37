/*
 * Serializable carrier for device, user, stamp and date strings plus a few settings, with one
 * getter and setter per field. Two fields start with defaults, so an instance whose setters for
 * them were never called still reports a 30-day tip period and the version string "2.2.1". Dates
 * are kept exactly as given and are never compared or parsed here.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changes to fields
 * or methods alter it.
 */
public class DataBean implements Serializable {
    private String deviceId;
    private String userId;
    private String openId;
    private String phoneNum;
    private String stampType;

    /**
     * The current, start and end dates are independent strings; keeping them consistent is left to
     * whoever sets them.
     */
    private String nowDate;

    private String startDate;

    private String endDate;

    /**
     * Defaults to 30, and the setter accepts any int, including zero or negative values, because
     * it checks no range.
     */
    private int certUpdateTipDay = 30;


    private String businessGroupId;

    private String submitSignResultType;

    private String stampSigned;


    /**
     * Preset to "2.2.1"; the setter overwrites it, and setting null makes getSdkHtmlVersion return
     * null.
     */
    private String sdkHtmlVersion = "2.2.1";

    public String getBusinessGroupId() {
        return businessGroupId;
    }

    public int getCertUpdateTipDay() {
        return certUpdateTipDay;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }


    public String getSdkHtmlVersion() {
        return sdkHtmlVersion;
    }

    public String getStampSigned() {
        return stampSigned;
    }

    public String getStampType() {
        return stampType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubmitSignResultType() {
        return submitSignResultType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBusinessGroupId(String businessGroupId) {
        this.businessGroupId = businessGroupId;
    }

    public void setCertUpdateTipDay(int certUpdateTipDay) {
        this.certUpdateTipDay = certUpdateTipDay;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSdkHtmlVersion(String sdkHtmlVersion) {
        this.sdkHtmlVersion = sdkHtmlVersion;
    }

    public void setStampSigned(String stampSigned) {
        this.stampSigned = stampSigned;
    }

    public void setStampType(String stampType) {
        this.stampType = stampType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubmitSignResultType(String submitSignResultType) {
        this.submitSignResultType = submitSignResultType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
