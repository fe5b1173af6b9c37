package com.allezo.test720.allezo.model.bean;

/**
 * One titled entry of a home row.
 */
public class MainBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
