/*
 * Result object filled by setters and serialized with Gson into the JSON handed back to callers.
 * The constructor sets only status and message. The other fields stay null unless set, and Gson by
 * default leaves null fields out of its output.
 */
package cn.org.bjca.sdk.core.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名与授权页面返回给调用方的结果（JSON）：status为"0"表示成功，message为提示；
 * 签名时另有clientId、uniqueIds（本次的业务ID）、failUniqueIds（未签成的业务ID）、stamp与stampPic
 */
public class ResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;
    private String message;
    private String clientId;
    private ArrayList<String> uniqueIds;
    private ArrayList<String> failUniqueIds;
    private String stamp;
    private String stampPic;

    public ResultBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Copies the caller's list, so later changes to that list don't alter the result. Null stays
     * null, which keeps the field out of the JSON.
     */
    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds == null ? null : new ArrayList<>(uniqueIds);
    }

    public void setFailUniqueIds(List<String> failUniqueIds) {
        this.failUniqueIds = failUniqueIds == null ? null : new ArrayList<>(failUniqueIds);
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
