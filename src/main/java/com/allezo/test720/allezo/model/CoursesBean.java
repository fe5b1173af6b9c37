/*
 * Pairs a course id with a picture string, through a two-argument constructor or setters; the
 * no-arg constructor leaves both null.
 */
package com.allezo.test720.allezo.model;

public class CoursesBean {
    private String pic,course_id;

    public CoursesBean() {
    }

    /**
     * Takes course_id first and pic second, the reverse of the field declaration. Both are
     * Strings, so swapped arguments still compile.
     */
    public CoursesBean(String course_id, String pic) {
        this.course_id = course_id;
        this.pic = pic;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getPic() {
        return pic;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        return "CoursesBean{" +
                "course_id='" + course_id + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
