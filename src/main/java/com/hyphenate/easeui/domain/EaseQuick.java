/*
 * Pairs an id with the title of one quick-reply phrase. Both are fixed at construction, and
 * toString prints them on a single line.
 */
package com.hyphenate.easeui.domain;

/**
 * One quick-reply phrase of the chat's quick menu.
 */
public class EaseQuick {
    private final int id;
    private final String title;

    public EaseQuick(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "EaseQuick{id=" + id + ", title='" + title + "'}";
    }
}
