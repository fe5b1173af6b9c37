package com.allezo.test720.allezo.model;

/**
 * The post a system message refers to: its author's name, its title and its picture (a path
 * relative to the image host, "" when it has none).
 */
public class MainTitle {
    private String username;
    private String title;
    private String pic;

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
