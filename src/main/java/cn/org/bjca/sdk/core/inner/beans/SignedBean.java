/*
 * Serializable entry pairing one signP1Data string with its uniqueId, used as the element type of
 * SignedBatchBean's list; both values are stored unchanged.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

public class SignedBean implements Serializable {

    private String signP1Data;
    private String uniqueId;

    public String getSignP1Data() {
        return signP1Data;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setSignP1Data(String signP1Data) {
        this.signP1Data = signP1Data;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
