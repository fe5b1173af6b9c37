package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * 视频详情。Counts and points are strings as the server sends them; collected is "1" when the
 * user has collected the video.
 */
public class VideoDetail {
    private String url;
    private String title;
    private String desc;
    private String view_count;
    private String collect_count;
    private String points;
    private String collected;
    private List<Comment> comments;

    public String getCollect_count() {
        return collect_count;
    }

    public String getCollected() {
        return collected;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getDesc() {
        return desc;
    }

    public String getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getView_count() {
        return view_count;
    }
}
