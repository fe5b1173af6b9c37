/*
 * Describes one file entry by id, title, picture, intro and a collected flag, all kept as strings.
 * The four-argument constructor leaves collected null, the five-argument one also sets it, and the
 * empty constructor leaves every field null for the setters. Downloadbean groups these into its
 * two lists.
 */
package com.allezo.test720.allezo.model;

/**
 * PPT 期刊
 */
public class FileBean {
    private String file_id;
    private String title;
    private String pic;
    private String intro;
    /**
     * Null when the object came from the four-argument or empty constructor and setCollected was
     * never called.
     */
    private String collected;

    public FileBean( String file_id, String title, String pic,String intro) {
        this.file_id = file_id;
        this.title = title;
        this.pic = pic;
        this.intro = intro;
    }

    public FileBean() {
    }

    public FileBean(String file_id, String title, String pic, String intro, String collected) {
        this.file_id = file_id;
        this.title = title;
        this.pic = pic;
        this.intro = intro;
        this.collected = collected;
    }

    public String getCollected() {
        return collected;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getIntro() {
        return intro;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
    public void setCollected(String collected) {
        this.collected = collected;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * All five fields appear; a null field prints as null inside the quotes, for example
     * collected='null'.
     */
    @Override
    public String toString() {
        return "FileBean{" +
                "file_id='" + file_id + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", intro='" + intro + '\'' +
                ", collected='" + collected + '\'' +
                '}';
    }
}
