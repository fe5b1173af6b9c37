/*
 * Holds a course's cover pic, its video count as a string, the speaker and one page of VideoList
 * entries, all read through getters only.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * 课程详情：封面、视频总数、主讲人和一页视频列表
 */
public class VideoInfo {
    private String pic;
    private String count;
    private VideoUser user;
    private List<VideoList> lists;

    public String getCount() {
        return count;
    }

    public List<VideoList> getLists() {
        return lists;
    }

    public String getPic() {
        return pic;
    }

    public VideoUser getUser() {
        return user;
    }
}
