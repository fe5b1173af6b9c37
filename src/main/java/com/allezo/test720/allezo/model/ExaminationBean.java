/*
 * Holds one paper entry as four strings (done, name, paper_id, score) and has only the implicit
 * no-argument constructor, so every field starts null and is filled through the setters. Nothing
 * is parsed or checked here, so score stays text and any arithmetic on it must parse it first.
 */
package com.allezo.test720.allezo.model;

public class ExaminationBean {

    private String done;
    private String name;
    private String paper_id;
    private String score;

    public String getDone() {
        return done;
    }

    public String getName() {
        return name;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public String getScore() {
        return score;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
