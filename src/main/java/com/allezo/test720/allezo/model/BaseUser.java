/*
 * Bundles a User with a token, a thumbnail picture and a case id. The fields are public, so
 * callers can reach them directly as well as through the getters and setters.
 */
package com.allezo.test720.allezo.model;

public class BaseUser {
    public User user;
    public String token, thumb_pic, case_id;

    /**
     * thumb_pic and case_id stay null until their setters run or the public fields are assigned.
     */
    public BaseUser(User user, String token) {
        this.user = user;
        this.token = token;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Only user and token appear here; thumb_pic and case_id are left out.
        return "BaseUser{" +
                "user=" + user +
                ", token='" + token + '\'' +
                '}';
    }
}
