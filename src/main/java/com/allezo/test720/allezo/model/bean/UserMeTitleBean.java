/*
 * Mutable holder for a title, a nullable Boolean isGood, an int GoodNumber and an int drawable.
 */
package com.allezo.test720.allezo.model.bean;

public class UserMeTitleBean {
     private String title;
     /**
      * This is a boxed Boolean, so it is null after the no-argument constructor, and unboxing
      * getGood() into a boolean would then throw NullPointerException.
      */
     private Boolean isGood;
     private int GoodNumber;
     private int drawable;

    public  UserMeTitleBean(){

    }
    public UserMeTitleBean(String title, Boolean isGood, int goodNumber, int drawable) {
        this.title = title;
        this.isGood = isGood;
        GoodNumber = goodNumber;
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * The accessors are named getGood and setGood, so the bean property is good, not isGood.
     */
    public Boolean getGood() {
        return isGood;
    }
    public int getGoodNumber() {
        return GoodNumber;
    }

    public String getTitle() {
        return title;
    }
    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setGood(Boolean good) {
        isGood = good;
    }

    public void setGoodNumber(int goodNumber) {
        GoodNumber = goodNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
