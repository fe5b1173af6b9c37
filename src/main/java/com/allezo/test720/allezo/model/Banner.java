/*
 * Holds one banner: an id, a jump_type, a picture and a link url, all kept as strings with plain
 * getters and setters. Because jump_type is a string, code checking it against the jump codes in
 * the field note has to compare text such as "1", not ints.
 */
package com.allezo.test720.allezo.model;

public class Banner {

    /**
     * id
     * jump_type         Banner跳转类型 0不跳转 1曝光台 2音频讲授3音频比赛 4图文知识
     * pic Banner图片
     * url Banner链接
     */

    private String id;
    private String jump_type;
    private String pic;
    private String url;

    public Banner() {

    }

    /**
     * Arguments follow the declaration order: id, jump_type, pic, url.
     */
    public Banner(String id, String jump_type, String pic, String url){
        this.id = id;
        this.jump_type = jump_type;
        this.pic = pic;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "id='" + id + '\'' +
                ", jump_type='" + jump_type + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
