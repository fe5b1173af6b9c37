/*
 * Serializable request payload whose fields are public and also reachable through getters and
 * setters, so code may read or write them either way with the same effect. Each value is stored
 * exactly as given, without validation or conversion.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;
import java.util.List;

public class OAuthRequestBean implements Serializable {

    private static final long serialVersionUID = 6991243188456972440L;
    public String clientId;
    public String code;
    public String deviceId;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getExtProperties; a null list stays null.
     */
    public List<String> extProperties;
    public String openId;
    /**
     * signData and userCert are opaque strings here; nothing in this class checks that they belong
     * together.
     */
    public String signData;
    public String userCert;
    public String userId;
    public String uuid;

    public String getClientId() {
        return clientId;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getExtProperties() {
        return extProperties;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSignData() {
        return signData;
    }

    public String getUserCert() {
        return userCert;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtProperties(List<String> extProperties) {
        this.extProperties = extProperties;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setUserCert(String userCert) {
        this.userCert = userCert;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


}
