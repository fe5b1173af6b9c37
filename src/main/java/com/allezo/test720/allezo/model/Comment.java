/*
 * Carries one comment: its id, text, time, author details, images, voice data, praise and reply
 * counts, and a list of Reply objects. It implements Parcelable so it can be passed through a
 * Parcel. writeToParcel and CREATOR handle exactly six strings, in the same order. The other
 * fields are not written, so after a round trip imgs, reply, voice, len, praised and the counts
 * come back null.
 */
package com.allezo.test720.allezo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论Bean
 */
public class Comment implements Parcelable {
    /**
     * uid is set only by setUid or when read from a Parcel; no constructor takes it.
     */
    private String uid;
    /**
     * Counts and flags such as praised, praise_count, len and reply_count are Strings, not numbers
     * or booleans.
     */
    private String comment_id, content, create_time, header, name, praised, praise_count ,len, voice, reply_count, left_reply_count;
    private List<String> imgs;
    private List<Reply> reply;

    public Comment() {
    }

    /**
     * Only comment_id is set; every other field stays null.
     */
    public Comment(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * uid is not a parameter and stays null. The order of the String parameters does not follow
     * the field order, so match positions carefully.
     */
    public Comment(String comment_id, String content, String create_time, String header, String name, List<String> imgs, List<Reply> reply, String left_reply_count, String praised, String praise_count, String voice, String len, String reply_count) {
        this.comment_id = comment_id;
        this.content = content;
        this.create_time = create_time;
        this.header = header;
        this.name = name;
        this.imgs = imgs;
        this.reply = reply;
        this.left_reply_count = left_reply_count;
        this.praised = praised;
        this.praise_count = praise_count;
        this.voice = voice;
        this.len = len;
        this.reply_count = reply_count;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHeader() {
        return header;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getLeft_reply_count() {
        return left_reply_count;
    }

    public String getLen() {
        return len;
    }

    public String getName() {
        return name;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public String getPraised() {
        return praised;
    }

    /**
     * Returns the stored list itself, or null if it was never set or the object came from a
     * Parcel.
     */
    public List<Reply> getReply() {
        return reply;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getUid() {
        return uid;
    }

    public String getVoice() {
        return voice;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setLeft_reply_count(String left_reply_count) {
        this.left_reply_count = left_reply_count;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraised(String praised) {
        this.praised = praised;
    }

    public void setReply(List<Reply> reply) {
        this.reply = reply;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        // uid is not included, and name, imgs and reply are labelled "Name", "Imgs" and "Reply".
        return "Comment{" +
                "comment_id='" + comment_id + '\'' +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                ", Imgs=" + imgs +
                ", Reply=" + reply +
                ", left_reply_count='" + left_reply_count + '\'' +
                ", praised='" + praised + '\'' +
                ", praise_count='" + praise_count + '\'' +
                ", voice='" + voice + '\'' +
                ", len='" + len + '\'' +
                ", reply_count='" + reply_count + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel exactly. Adding,
        // removing or reordering a field on one side only shifts every later value into the wrong
        // field.
        dest.writeString(this.comment_id);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
        dest.writeString(this.header);
        dest.writeString(this.name);
        dest.writeString(this.uid);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so any field not read below stays null.
            // Assigning private fields directly works because this anonymous class is nested
            // inside Comment.
            Comment comment = new Comment();
            comment.comment_id = source.readString();
            comment.content = source.readString();
            comment.create_time = source.readString();
            comment.header = source.readString();
            comment.name = source.readString();
            comment.uid = source.readString();
            return comment;
        }

        @Override
        public Comment[] newArray(int size) {
            // Returns an array of the given length with every slot null.
            return new Comment[size];
        }
    };
}
