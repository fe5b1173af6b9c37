/*
 * Holds one message entry: several text fields, a MainTitle, a TgtUser and a list of ReplyList
 * items, each with a plain getter and setter. Nothing is derived or checked, so every value reads
 * back exactly as it was set.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class MsgLists {
    private String content;
    private String create_time;
    private String jump_id;
    private String kind;
    private MainTitle main_title;
    private String mid;
    private TgtUser tgt_user;
    /**
     * Starts as null rather than an empty list and stays null until setReply_list is called, so
     * code that iterates the result of getReply_list must check for null first.
     */
    private List<ReplyList> reply_list = null;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getJump_id() {
        return jump_id;
    }

    public String getKind() {
        return kind;
    }

    public MainTitle getMain_title() {
        return main_title;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object's
     * contents.
     */
    public List<ReplyList> getReply_list() {
        return reply_list;
    }

    public TgtUser getTgt_user() {
        return tgt_user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMain_title(MainTitle main_title) {
        this.main_title = main_title;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setReply_list(List<ReplyList> reply_list) {
        this.reply_list = reply_list;
    }

    public void setTgt_user(TgtUser tgt_user) {
        this.tgt_user = tgt_user;
    }
}
