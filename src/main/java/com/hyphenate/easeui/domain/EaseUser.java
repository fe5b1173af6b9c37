/*
 * A chat user keyed by a fixed IM user name. Its nick, avatar and index letter stay null until
 * they are set.
 */
package com.hyphenate.easeui.domain;

/**
 * A chat user: the IM user name, and the nick, avatar and index letter shown for it.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    @Override
    public String toString() {
        // A user without a nick shows as its user name. An empty nick is still used, since only
        // null falls back.
        return nick == null ? username : nick;
    }
}
