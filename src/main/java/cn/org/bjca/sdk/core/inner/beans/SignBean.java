/*
 * Serializable pair of a signed-data string and the unique ID it goes with, stored and returned
 * unchanged; nothing checks that either is present.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

public class SignBean implements Serializable {

    private static final long serialVersionUID = 5956994502403800818L;
    private String signedData;
    private String uniqueId;

    public String getSignedData() {
        return signedData;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }


}
