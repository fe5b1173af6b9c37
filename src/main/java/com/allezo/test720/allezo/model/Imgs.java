/*
 * Holds three image strings for one picture: pic, cut_pic and thumb_pic. The constructor takes
 * them in that order, and the empty constructor leaves all three null for the setters. No value is
 * derived from another, so a missing thumb_pic stays null and does not fall back to pic.
 */
package com.allezo.test720.allezo.model;

public class Imgs {
    private String pic;
    private String cut_pic;
    private String thumb_pic;

    public Imgs(String pic, String cut_pic, String thumb_pic) {
        this.pic = pic;
        this.cut_pic = cut_pic;
        this.thumb_pic = thumb_pic;
    }

    public Imgs() {
    }

    public String getCut_pic() {
        return cut_pic;
    }

    public String getPic() {
        return pic;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public void setCut_pic(String cut_pic) {
        this.cut_pic = cut_pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    @Override
    public String toString() {
        return "Imgs{" +
                "pic='" + pic + '\'' +
                ", cut_pic='" + cut_pic + '\'' +
                ", thumb_pic='" + thumb_pic + '\'' +
                '}';
    }
}
