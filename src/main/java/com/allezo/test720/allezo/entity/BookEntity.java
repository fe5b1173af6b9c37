package com.allezo.test720.allezo.entity;

/**
 * A title with a content. The chat uses it for an @-mention: the title is the text shown in the
 * input ("@Name "), the content the IM user name of the member mentioned.
 */
public class BookEntity {
    private String title;
    private String content;

    public BookEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
