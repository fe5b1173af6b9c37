/*
 * Plain data holder that pairs an area name with a list of Name children; toString prints both
 * under the labels area_name and child.
 */
package com.allezo.test720.allezo.ui.model.modo;

import java.util.List;

public class ArrayItem {

    String areaName;


    List<Name> children;


    @Override
    public String toString() {
        return "ArrayItem{" +
                "area_name='" + areaName + '\'' +
                ", child=" + children +
                '}';
    }
}
