/*
 * Holds phone, open, app, mssp and user IDs with an int businessId. It can report whether a given
 * business ID matches its own, and it can render itself as JSON through JsonUtils.
 */
package cn.org.bjca.sdk.core.inner.beans;

import cn.org.bjca.sdk.core.utils.JsonUtils;

import java.io.Serializable;

public class TempBean implements Serializable {
    private String phoneNum;
    private String openId;
    private String appId;
    private String msspId;
    private String userId;

    /**
     * Primitive, so an instance never given a business ID holds 0, and equalsBusiness(0) then
     * returns true.
     */
    private int businessId;

    /**
     * @return 传入的ID是否和当前BusinessID相同
     */
    public boolean equalsBusiness(int _businessId) {
        return businessId == _businessId;
    }

    public String getAppId() {
        return appId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Serialization is handed entirely to JsonUtils.getJsonFromObject, so which fields appear
     * depends on that helper.
     */
    public String toJson() {
        return JsonUtils.getJsonFromObject(this);
    }

}
