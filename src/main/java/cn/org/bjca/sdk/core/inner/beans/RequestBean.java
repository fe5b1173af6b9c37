/*
 * Serializable request holder for client, device and open IDs plus a list of sign data IDs, each
 * set and read through plain accessors without checks.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;
import java.util.List;

public class RequestBean implements Serializable {

    private String clientId;
    private String deviceId;
    private String openId;
    private List<String> signDataIdList;


    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOpenId() {
        return openId;
    }

    public List<String> getSignDataIdList() {
        return signDataIdList;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Stores the given list reference itself, so later edits by the caller show through the
     * getter.
     */
    public void setSignDataIdList(List<String> signDataIdList) {
        this.signDataIdList = signDataIdList;
    }


}
