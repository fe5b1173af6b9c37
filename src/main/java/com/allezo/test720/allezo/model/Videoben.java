/*
 * Deprecated holder that pairs a list of VideoList entries with a list of LecturesBean entries,
 * set through the two-argument constructor or the setters.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

@Deprecated
public class Videoben {
    List<VideoList> videoLists;
    List<LecturesBean> lecturesbeen;

    public Videoben() {
    }

    /**
     * Keeps the caller's list references as given, so later changes the caller makes to those
     * lists show through the getters.
     */
    public Videoben(List<VideoList> videoLists, List<LecturesBean> lecturesbeen) {
        this.videoLists = videoLists;
        this.lecturesbeen = lecturesbeen;
    }

    public List<LecturesBean> getLecturesbeen() {
        return lecturesbeen;
    }

    public List<VideoList> getVideoLists() {
        return videoLists;
    }

    public void setLecturesbeen(List<LecturesBean> lecturesbeen) {
        this.lecturesbeen = lecturesbeen;
    }

    public void setVideoLists(List<VideoList> videoLists) {
        this.videoLists = videoLists;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and a null list prints as null.
        return "Videoben{" +
                "videoLists=" + videoLists +
                ", lecturesbeen=" + lecturesbeen +
                '}';
    }

}
