/*
 * Pairs a VideoDetail with a share URL string, each exposed through a getter and a setter.
 */
package com.allezo.test720.allezo.model;

/**
 * Description: 视频百科单个条目表示的Model
 */
public class BaseVideobean {
    VideoDetail detail;
    String share_url;

    public BaseVideobean(VideoDetail detail) {
        this.detail = detail;
    }

    /**
     * Both fields start null; detail and share_url are filled in later through the setters.
     */
    public BaseVideobean() {
    }

    public VideoDetail getDetail() {
        return detail;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setDetail(VideoDetail detail) {
        this.detail = detail;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


}
