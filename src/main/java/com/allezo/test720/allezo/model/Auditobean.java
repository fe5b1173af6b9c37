/*
 * Pairs a list of CoursesBean with a list of LecturesBean. The accessors are named courses_list
 * and lectures_list but read and write the courses and lectures fields directly without copying,
 * so changes made to a returned list show up in the bean.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * Description :有声图谱（音频讲课，音频大赛）
 */

public class Auditobean {
    private List<CoursesBean> courses;
    private List<LecturesBean> lectures;

    public Auditobean() {
    }

    public Auditobean(List<CoursesBean> courses,
                      List<LecturesBean> lectures) {
        this.courses = courses;
        this.lectures = lectures;
    }

    public List<CoursesBean> getCourses_list() {
        return courses;
    }

    public List<LecturesBean> getLectures_list() {
        return lectures;
    }

    public void setCourses_list(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setLectures_list(List<LecturesBean> lectures) {
        this.lectures = lectures;
    }

    @Override
    public String toString() {
        return "Auditobean{" +
                "courses_list=" + courses +
                ", lectures_list=" + lectures +
                '}';
    }
}
