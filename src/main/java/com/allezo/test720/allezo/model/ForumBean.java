/*
 * Holds one forum post as ten strings: post_id, title, content, create_time, header, name,
 * click_count, comment_count, img and isAttention. The ten-argument constructor sets them all in
 * declaration order, and the empty constructor leaves them null for the setters. Nothing is parsed
 * here, so the counts and the time stay text, and any sorting or arithmetic must parse them first.
 */
package com.allezo.test720.allezo.model;

public class ForumBean {
    private String post_id;
    private String title;
    private String content;
    private String create_time;
    private String header;
    private String name;
    /**
     * Stored as a string, so comparing two counts as text puts "9" after "10".
     */
    private String click_count;
    private String comment_count;
    /**
     * A single string; this type does not split it into several images.
     */
    private String img;
    /**
     * No helper here maps this flag to a label, unlike DoctorInfoBean.is_attention, so callers
     * read the raw value.
     */
    private String isAttention;


    /**
     * Every argument is a String and is assigned by position, so a call that passes them in
     * another order stores values under the wrong names without any error.
     */
    public ForumBean(String post_id, String title, String content, String create_time, String header, String name, String click_count, String comment_count, String img, String isAttention) {
        this.post_id = post_id;
        this.title = title;
        this.content = content;
        this.create_time = create_time;
        this.header = header;
        this.name = name;
        this.click_count = click_count;
        this.comment_count = comment_count;
        this.img = img;
        this.isAttention = isAttention;
    }

    public ForumBean() {
    }

    public String getClick_count() {
        return click_count;
    }

    public String getComment_count() {
        return comment_count;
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

    public String getImg() {
        return img;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getName() {
        return name;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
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

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The name field is printed under the label "Name" with a capital N.
     */
    @Override
    public String toString() {
        return "ForumBean{" +
                "post_id='" + post_id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                ", click_count='" + click_count + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", img='" + img + '\'' +
                ", isAttention='" + isAttention + '\'' +
                '}';
    }
}
