package com.allezo.test720.allezo.model;

/**
 * The reply that carries one user's profile under "user".
 */
public class UserBean {
    private User user;

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "user=" + user +
                '}';
    }
}
