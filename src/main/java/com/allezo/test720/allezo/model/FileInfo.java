/*
 * Holds the full details of one file as eight strings: id, picture, title, intro, points, payed,
 * url and collected. Compared with FileBean it adds points, payed and url. Values are stored and
 * returned unchanged, with no parsing of points and no check on the flags, so callers must read
 * the text themselves. The empty constructor leaves every field null for the setters.
 */
package com.allezo.test720.allezo.model;

/**
 *文件详细信息
 */
public class FileInfo {
    private String file_id;
    private String pic;
    private String title;
    private String intro;
    /**
     * Kept as text; any sum or comparison needs the caller to parse it first.
     */
    private String points;
    private String payed;
    private String url;
    private String collected;

    /**
     * The argument order puts pic before title, while FileBean's constructor puts title first.
     * Moving a call from one type to the other without reordering swaps these two values with no
     * error.
     */
    public FileInfo(String file_id, String pic, String title, String intro, String points, String payed, String url, String collected) {
        this.file_id = file_id;
        this.pic = pic;
        this.title = title;
        this.intro = intro;
        this.points = points;
        this.payed = payed;
        this.url = url;
        this.collected = collected;
    }
    public FileInfo() {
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

    public String getPayed() {
        return payed;
    }

    public String getPic() {
        return pic;
    }

    public String getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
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

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "file_id='" + file_id + '\'' +
                ", pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", intro='" + intro + '\'' +
                ", points='" + points + '\'' +
                ", payed='" + payed + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
