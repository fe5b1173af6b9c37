/*
 * Carries two lists of FileBean, magLists and courseLists, set together by the constructor or one
 * at a time by the setters. The lists are stored and returned as the same references passed in, so
 * a caller's later changes to a list show through here.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class Downloadbean {

    List<FileBean> magLists;
    List<FileBean> courseLists;

    public Downloadbean(List<FileBean> magLists, List<FileBean> courseLists) {
        this.magLists = magLists;
        this.courseLists = courseLists;
    }

    public List<FileBean> getCourseLists() {
        return courseLists;
    }

    public List<FileBean> getMagLists() {
        return magLists;
    }

    public void setCourseLists(List<FileBean> courseLists) {
        this.courseLists = courseLists;
    }

    public void setMagLists(List<FileBean> magLists) {
        this.magLists = magLists;
    }

    public Downloadbean() {
    }

    /**
     * A list that was never set prints as "null"; set lists print their elements through
     * FileBean.toString.
     */
    @Override
    public String toString() {
        return "Downloadbean{" +
                "magLists=" + magLists +
                ", courseLists=" + courseLists +
                '}';
    }
}
