package com.allezo.test720.allezo.entity;

/**
 * One channel of the academy grid: its id (the list type it opens), title, icon and picture.
 */
public class ChannelEntity {
    private int id;
    private String title;
    private int drawable;
    private String imageUrl;

    public ChannelEntity(int id, String title, int drawable, String imageUrl) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
        this.imageUrl = imageUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }
}
