/*
 * Groups a list of SignedBean entries under one business group ID and client ID. Serializing a
 * filled list requires SignedBean to stay Serializable.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;
import java.util.List;

public class SignedBatchBean implements Serializable {

    private String businessGroupId;
    private String clientId;
    private List<SignedBean> signedDataList;

    public String getBusinessGroupId() {
        return businessGroupId;
    }

    public String getClientId() {
        return clientId;
    }

    public List<SignedBean> getSignedDataList() {
        return signedDataList;
    }

    public void setBusinessGroupId(String businessGroupId) {
        this.businessGroupId = businessGroupId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Keeps the caller's list reference, not a copy; null is accepted.
     */
    public void setSignedDataList(List<SignedBean> signedDataList) {
        this.signedDataList = signedDataList;
    }


}
