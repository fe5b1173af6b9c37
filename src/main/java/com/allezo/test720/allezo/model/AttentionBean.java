/*
 * Holds one user row for follow, tag and fan lists: uid, name, header, hospital, and string flags
 * for attentioned, invited and isFriend. is_attention turns the attentioned flag into a button
 * label, and tv_hosptil_content returns the same hospital value as getHospital.
 */
package com.allezo.test720.allezo.model;

/**
 * Description: 关注 标签 粉丝
 */

public class AttentionBean {

    /**
     * uid
     * Name
     * header
     * hospital
     * attentioned 是否已关注
     * isFriend 是否是医生的好友
     */

    private String uid;
    private String name;
    private String header;
    private String hospital;
    private String attentioned;
    private String invited;
    private String isFriend;

    public AttentionBean(){

    }

    /**
     * Sets six of the seven fields; isFriend stays null until setIsFriend is called.
     */
    public AttentionBean(String uid, String name, String header, String hospital, String attentioned, String invited){
        this.uid = uid;
        this.name = name;
        this.header = header;
        this.hospital = hospital;
        this.attentioned = attentioned;
        this.invited = invited;
    }

    public String getAttentioned() {
        return attentioned;
    }

    public String getHeader() {
        return header;
    }

    public String getHospital() {
        return hospital;
    }

    public String getInvited() {
        return invited;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Only the exact string "1" counts as followed and yields the unfollow label 取消关注. null, "0"
     * or any other text yields 关注.
     */
    public String is_attention(){
        if("1".equals(attentioned)){
            return "取消关注";
        }else{
            return "关注";
        }
    }

    public void setAttentioned(String attentioned) {
        this.attentioned = attentioned;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Leaves out isFriend.
     */
    @Override
    public String toString() {
        return "AttentionBean{" +
                "uid='" + uid + '\'' +
                ", Name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", hospital='" + hospital + '\'' +
                ", attentioned='" + attentioned + '\'' +
                ", invited='" + invited + '\'' +
                '}';
    }

    public String tv_hosptil_content() {
        return hospital;
    }
}
