package com.allezo.test720.allezo.model;

/**
 * One video of a course. status is a number kept as a string: 0 not uploaded yet, 2 a live
 * lecture, any other positive value a recorded video.
 */
public class VideoList {
    private String cl_id;
    private String title;
    private String status;

    public String getCl_id() {
        return cl_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
