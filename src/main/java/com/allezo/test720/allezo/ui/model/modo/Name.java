/*
 * Plain data holder for one area name, which toString prints as area_name.
 */
package com.allezo.test720.allezo.ui.model.modo;

public class Name {

    String areaName;


    @Override
    public String toString() {
        return "Name{" +
                "area_name='" + areaName + '\'' +
                '}';
    }
}
