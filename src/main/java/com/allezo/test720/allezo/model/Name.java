package com.allezo.test720.allezo.model;

/**
 * One phrase of the raw "array" resource: a child entry of an ArrayItemBean. The field keeps the
 * resource's key, area_name, so Fastjson fills it through the setter.
 */
public class Name {

    String area_name;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
