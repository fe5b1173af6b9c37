/*
 * Represents one saved item that can take one of two kinds. getItemType works out the kind from
 * whether cl_id is set, not from a stored value. Besides that, it carries a title, a picture,
 * points, counts, several ids and a VideoUser, all read and written through plain getters and
 * setters.
 */
package com.allezo.test720.allezo.model;

/**
 * Description: 新版收藏夹是一个Bean,这个ITEMtype有变化
 */

public class CollectionNewBean {
    //数据收藏
    private String title;
    /**
     * cl_id and lec_id are the ids that tell the two kinds apart; only cl_id is checked in
     * getItemType.
     */
    private String pic, points, uid, collect_id, cl_id, lec_id;
    /**
     * The counts are Strings, so callers parse them if they need numbers.
     */
    private String collect_count;
    private String view_count;
    private VideoUser user;

    //按照itemType分的标志
    private int itemType;

    public String getCl_id() {
        return cl_id;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getCollect_id() {
        return collect_id;
    }

    /**
     * The itemType field is never read or written here; the result comes only from cl_id. For
     * example, cl_id "12" gives 0, while cl_id null with lec_id "7" gives 1. An empty-string cl_id
     * still counts as set and gives 0.
     */
    public int getItemType() {
        return cl_id != null ? 0 : 1;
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

    public String getUid() {
        return uid;
    }

    public VideoUser getUser() {
        return user;
    }

    public String getView_count() {
        return view_count;
    }

    public void setCl_id(String cl_id) {
        this.cl_id = cl_id;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(VideoUser user) {
        this.user = user;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
}
