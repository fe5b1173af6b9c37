/*
 * Holds a single score value as a string with a getter and setter.
 */
package com.allezo.test720.allezo.model;

//分数
public class ScoreBean {
    String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
