/*
 * Serializable record of an open ID, an mssp ID, a stamp picture, a stamp value and an alias, each
 * stored and returned unchanged through its own getter and setter. The fixed serialVersionUID
 * keeps serialized instances readable while the field set stays compatible.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

public class UserInnerBean implements Serializable{
    private static final long serialVersionUID = -1741855389480482468L;
    private String openId;
    private String msspId;
    private String stampPic;
    private String stampValue;

    /**
     * Stays null until setAlias is called; no getter substitutes a default.
     */
    private String alias;


    public String getAlias() {
        return alias;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getStampPic() {
        return stampPic;
    }

    public String getStampValue() {
        return stampValue;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public void setStampValue(String stampValue) {
        this.stampValue = stampValue;
    }


}
