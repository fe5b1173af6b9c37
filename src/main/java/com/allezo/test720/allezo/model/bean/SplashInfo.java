/*
 * Mutable holder for one splash entry. id, pic, url, kind and show_time are strings and jump_type
 * is an int, filled either by the full constructor or by the setters.
 */
package com.allezo.test720.allezo.model.bean;

public class SplashInfo {

    private String id;
    private String pic;
    /**
     * This is the only int field, so it reads 0 after the no-argument constructor.
     */
    private int jump_type;
    private String url;
    private String kind;
    /**
     * Kept as a string, so any time or duration meaning has to be parsed by the reader.
     */
    private String show_time;

    public SplashInfo() {
    }

    public SplashInfo(String id, String pic, int jump_type, String url, String kind, String show_time) {
        this.id = id;
        this.pic = pic;
        this.jump_type = jump_type;
        this.url = url;
        this.kind = kind;
        this.show_time = show_time;
    }

    public String getId() {
        return id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getKind() {
        return kind;
    }

    public String getPic() {
        return pic;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getUrl() {
        return url;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // jump_type is printed in quotes like the string fields, for example jump_type='2', even
        // though it is an int.
        return "SplashInfo{" +
                "id='" + id + '\'' +
                ", pic='" + pic + '\'' +
                ", jump_type='" + jump_type + '\'' +
                ", url='" + url + '\'' +
                ", kind='" + kind + '\'' +
                ", show_time='" + show_time + '\'' +
                '}';
    }
}
