/*
 * Groups a User, an AndroidVersion, three message counters and a desc string in one object, each
 * reachable through a getter and setter. The counters are kept as strings, so a caller that needs
 * a number has to parse them and handle null or non-numeric text itself.
 */
package com.allezo.test720.allezo.model;

public class Messagebean {
    private User user;
    private AndroidVersion version;
    /**
     * The three counter fields have package access, so classes in this package can reach them
     * without the accessors.
     */
    String sysNewMsg; //系统通知新消息数目
    String postNewMsg; //帖子消息新消息数目
    String applyNewMsg; //帖子申请列表新消息数目
    private String desc;

    public String getApplyNewMsg() {
        return applyNewMsg;
    }

    public String getDesc() {
        return desc;
    }

    public String getPostNewMsg() {
        return postNewMsg;
    }

    public String getSysNewMsg() {
        return sysNewMsg;
    }

    public User getUser() {
        return user;
    }

    public AndroidVersion getVersion() {
        return version;
    }

    public void setApplyNewMsg(String applyNewMsg) {
        this.applyNewMsg = applyNewMsg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPostNewMsg(String postNewMsg) {
        this.postNewMsg = postNewMsg;
    }

    public void setSysNewMsg(String sysNewMsg) {
        this.sysNewMsg = sysNewMsg;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVersion(AndroidVersion version) {
        this.version = version;
    }
}
