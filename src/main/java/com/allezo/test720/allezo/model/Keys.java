package com.allezo.test720.allezo.model;

/**
 * Description: 正确答案的一项, 存该选项的内容
 */
public class Keys {
    private String key;//正确选项的内容

    public Keys(String key) {
        this.key = key;
    }
}
