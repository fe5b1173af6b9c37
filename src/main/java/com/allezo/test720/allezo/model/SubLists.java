package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * One category of medical files as File/getCate sends it: its name (the tab title) and its
 * subcategories.
 */
public class SubLists {
    private String name;
    private List<Sub> sub;

    public String getName() {
        return name;
    }

    public List<Sub> getSub() {
        return sub;
    }
}
