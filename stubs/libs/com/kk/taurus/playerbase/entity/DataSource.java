// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): what to play (a URL) and its
// title.
package com.kk.taurus.playerbase.entity;

public class DataSource implements java.io.Serializable {
    private final String data;
    private String title;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
