/*
 * One conference with private fields and getters only. It has no setters or constructor that takes
 * values, so only code that writes the fields directly can fill them.
 */
package com.allezo.test720.allezo.model;

/**
 * One conference in the Meeting/index list: title, cover picture, time and place.
 */
public class MeetingBean {
    private String id;
    private String title;
    private String pic;
    private String time;
    private String address;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Leaves out pic. id appears only here, since it has no getter.
     */
    @Override
    public String toString() {
        return "MeetingBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
