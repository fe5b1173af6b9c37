/*
 * Describes one lecture with string fields for id, title, picture, view and collect counts, time
 * and points, plus an int type and a nested VideoUser. There are three constructors: one taking
 * only lec_id, one taking every field, and an empty one. The first and last leave type at 0 and
 * every other field null. Counts and points stay text, so any arithmetic on them must parse them
 * first.
 */
package com.allezo.test720.allezo.model;

/**
 * 专家讲座相关
 */
public class LecturesBean {
    private String lec_id;
    private String title;
    private String pic;
    private String view_count;
    private String collect_count;
    private String create_time;
    private String points;
    /**
     * The explicit 0 equals the int default, so type is 0 unless the full constructor or setType
     * gives another value.
     */
    private int type=0;
    /**
     * Held by reference; toString prints it through VideoUser's own toString, or as "null" when it
     * is unset.
     */
    private VideoUser user;

    /**
     * Sets lec_id alone; title, user and the other object fields stay null and type stays 0, so
     * such an object needs its display fields filled before they are read.
     */
    public LecturesBean(String lec_id) {
        this.lec_id = lec_id;
    }
    public LecturesBean(String lec_id, String title, String pic, String view_count, String collect_count, String create_time, String points, int type, VideoUser user) {
        this.lec_id = lec_id;
        this.title = title;
        this.pic = pic;
        this.view_count = view_count;
        this.collect_count = collect_count;
        this.create_time = create_time;
        this.points = points;
        this.type = type;
        this.user = user;
    }

    public LecturesBean() {
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLec_id() {
        return lec_id;
    }

    public String getPic() {
        return pic;
    }

    public String getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public VideoUser getUser() {
        return user;
    }

    public String getView_count() {
        return view_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLec_id(String lec_id) {
        this.lec_id = lec_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(VideoUser user) {
        this.user = user;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    /**
     * Prints every field, with type unquoted as a number and user expanded inline.
     */
    @Override
    public String toString() {
        return "LecturesBean{" +
                "lec_id='" + lec_id + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", view_count='" + view_count + '\'' +
                ", collect_count='" + collect_count + '\'' +
                ", create_time='" + create_time + '\'' +
                ", points='" + points + '\'' +
                ", type=" + type +
                ", user=" + user +
                '}';
    }
}
