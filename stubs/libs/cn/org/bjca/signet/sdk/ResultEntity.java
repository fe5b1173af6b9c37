// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet.sdk, vendor jar): the outcome of an
// engine operation. Status "0000" is success, "E0006" is the user's cancel; other codes come with
// a message.
package cn.org.bjca.signet.sdk;

import java.util.List;

public class ResultEntity {
    private final String status;
    private final String msg;
    String msspID;
    String userPin;
    String signId;
    List<SignDataReturnInfo> signDatas;

    ResultEntity(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsspID() {
        return msspID;
    }

    /** The PIN the user entered for this operation. */
    public String getUserPin() {
        return userPin;
    }

    public String getSignId() {
        return signId;
    }

    /** The first signature of the job, or null. */
    public String getSignData() {
        return signDatas == null || signDatas.isEmpty() ? null : signDatas.get(0).getSignature();
    }

    public List<SignDataReturnInfo> getSignDatas() {
        return signDatas;
    }
}
