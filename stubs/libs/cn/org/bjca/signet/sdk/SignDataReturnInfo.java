// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet.sdk, vendor jar): one signed item
// of a signing job.
package cn.org.bjca.signet.sdk;

public class SignDataReturnInfo {
    private final String businessId;
    private final String signature;

    SignDataReturnInfo(String businessId, String signature) {
        this.businessId = businessId;
        this.signature = signature;
    }

    public String getBusinessId() {
        return businessId;
    }

    /** Base64 of the SHA256withRSA signature. */
    public String getSignature() {
        return signature;
    }
}
