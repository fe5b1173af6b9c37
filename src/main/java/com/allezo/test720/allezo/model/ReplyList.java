/*
 * Holds one comment's text together with the two TgtUser objects involved, mapping JSON keys to
 * fields through Gson's SerializedName annotations.
 */
package com.allezo.test720.allezo.model;

import com.google.gson.annotations.SerializedName;

//评论
public class ReplyList {
    @SerializedName("content")
    private String content;

    /**
     * JSON key user1 fills sender and user2 fills replyer, so renaming these Java fields does not
     * change the keys read or written.
     */
    @SerializedName("user1")
    private TgtUser sender;  //评论人
    @SerializedName("user2")
    private TgtUser replyer; //被评论人

    /**
     * The only constructor takes all three values, so this class has no no-argument constructor.
     */
    public ReplyList(String content, TgtUser sender, TgtUser replyer) {
        this.content = content;
        this.sender = sender;
        this.replyer = replyer;
    }

    public String getContent() {
        return content;
    }

    public TgtUser getReplyer() {
        return replyer;
    }

    public TgtUser getSender() {
        return sender;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyer(TgtUser replyer) {
        this.replyer = replyer;
    }

    public void setSender(TgtUser sender) {
        this.sender = sender;
    }

    @Override
    public String toString() {
        return "ReplyList{" +
                "content='" + content + '\'' +
                ", sender=" + sender +
                ", replyer=" + replyer +
                '}';
    }
}
