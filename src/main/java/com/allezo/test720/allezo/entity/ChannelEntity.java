package com.allezo.test720.allezo.entity;

/**
 * One tile of the academy channel grid: its id, title, icon drawable and a cover picture url.
 */
public class ChannelEntity {
    private int id;
    private String title;
    private int drawable;
    private String url;

    public ChannelEntity(int id, String title, int drawable, String url) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
