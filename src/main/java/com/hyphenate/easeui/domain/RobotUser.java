package com.hyphenate.easeui.domain;

/**
 * A robot account the user can chat with; messages to it carry the robot attribute.
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }
}
