/*
 * Empty holder type whose nested OthersBean declares no members.
 */
package com.allezo.test720.allezo.ui.model.bean;

public class NewsBean {


    public static class OthersBean{

    }
}
