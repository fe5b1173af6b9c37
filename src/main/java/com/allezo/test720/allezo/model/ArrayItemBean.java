/*
 * Holds one region: its area_name and the child list of Name entries beneath it. Both are stored
 * and returned exactly as given, with no copying or null checks, and toString prints them under
 * the label ArrayItem.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * Description :表示省份下面的数据
 */

public class ArrayItemBean {


    /**
     * area_name : 北京
     * child : 下级地区列表
     */

    String area_name;
    List<Name> child;

    public String getArea_name() {
        return area_name;
    }

    public List<Name> getChild() {
        return child;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setChild(List<Name> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        return "ArrayItem{" +
                "area_name='" + area_name + '\'' +
                ", child=" + child +
                '}';
    }
}
