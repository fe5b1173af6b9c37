/*
 * Marked @Deprecated. Gathers in one flat object the fields of a case item (case_id, desc, owner,
 * comment_count) and of a post item (post_id, title, content, click_count), plus shared user
 * fields. It keeps both an image list and a single image string. The only constructor takes no
 * arguments, so each value arrives through its setter and every unset field reads as null.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * 收藏夹
 */
@Deprecated
public class CollectionBean {
    /**
     * All counts and times are Strings. A given item may fill only some of these fields, so
     * callers should expect nulls in the others.
     */
    private String uid, case_id, desc, header, name, owner, comment_count, create_time, post_id, title, content, click_count;
    /**
     * Two separate image fields: imgs holds several image strings, and img holds one. Nothing here
     * keeps them consistent with each other.
     */
    private List<String> imgs;
    private String img;

    /**
     * Every field starts null, and imgs is null rather than an empty list.
     */
    public CollectionBean() {
    }

    public String getCase_id() {
        return case_id;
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

    public String getDesc() {
        return desc;
    }

    public String getHeader() {
        return header;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields, with name labelled "Name" and imgs labelled "Imgs".
        return "CollectionBean{" +
                "uid='" + uid + '\'' +
                ", case_id='" + case_id + '\'' +
                ", desc='" + desc + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                ", Imgs=" + imgs +
                ", owner='" + owner + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", create_time='" + create_time + '\'' +
                ", post_id='" + post_id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", click_count='" + click_count + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
