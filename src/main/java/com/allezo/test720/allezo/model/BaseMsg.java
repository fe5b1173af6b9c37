/*
 * A pair of strings, an apply message and a token, each with a getter and a setter; both are null
 * until they are set.
 */
package com.allezo.test720.allezo.model;

public class BaseMsg {
    private String applyMsg;
    private String LrSaasToken;

    public String getApplyMsg() {
        return applyMsg;
    }

    public String getLrSaasToken() {
        return LrSaasToken;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    public void setLrSaasToken(String lrSaasToken) {
        LrSaasToken = lrSaasToken;
    }
}
