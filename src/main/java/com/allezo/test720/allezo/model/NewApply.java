/*
 * Holds one application record: an id, a description, a status string and the VideoUser it belongs
 * to, exposed through plain getters and setters with no checks.
 */
package com.allezo.test720.allezo.model;

public class NewApply {
    private String ap_id;
    private String desc;
    private String status;
    private VideoUser user;

    public String getAp_id() {
        return ap_id;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * status is a free string; no code here limits which values it may take.
     */
    public String getStatus() {
        return status;
    }

    public VideoUser getUser() {
        return user;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(VideoUser user) {
        this.user = user;
    }
}
