/*
 * Serializable holder of identity, contact, stamp and validity-period strings plus one int flag,
 * each in its own field with a matching getter and setter. No method validates, converts or links
 * the fields. Whatever a setter receives, null or empty included, comes back unchanged from its
 * getter. The fixed serialVersionUID keeps serialized instances readable across builds while the
 * field set stays compatible.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

public class BusinessBean implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 830641279082722733L;
    private String userId;
    private String openId;
    private String appId;
    private String activeCode;
    private String name;
    private String cardNum;
    private String cardType;
    private String phoneNum;
    private String stamp;
    private String stampType;
    private String stampPic;
    /**
     * Start and end dates are stored as raw strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    private String startDate;
    private String endDate;
    /**
     * Int flag that reads 0 when never set; the class gives no meaning to other values and does
     * not range-check them.
     */
    private int hasImage;

    public String getActiveCode() {
        return activeCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getHasImage() {
        return hasImage;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getStamp() {
        return stamp;
    }

    public String getStampPic() {
        return stampPic;
    }

    public String getStampType() {
        return stampType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHasImage(int hasImage) {
        this.hasImage = hasImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public void setStampType(String stampType) {
        this.stampType = stampType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
