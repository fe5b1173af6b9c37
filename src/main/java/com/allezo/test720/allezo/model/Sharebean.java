package com.allezo.test720.allezo.model;

/**
 * The reply of a share request: url is the web page the share points to.
 */
public class Sharebean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
