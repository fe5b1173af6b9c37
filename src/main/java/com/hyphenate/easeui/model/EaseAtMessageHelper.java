package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the group members the user has @-mentioned in the message being typed. When the message
 * is sent their IM names go with it under "em_at_list" (a JSON array), and the list starts over.
 */
public class EaseAtMessageHelper {
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    private static EaseAtMessageHelper instance;
    private final Set<String> toAtUserList = new LinkedHashSet<>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public synchronized void addAtUser(String username) {
        if (username != null) {
            toAtUserList.add(username);
        }
    }

    public synchronized void removeAtUser(String username) {
        toAtUserList.remove(username);
    }

    public synchronized void cleanToAtUserList() {
        toAtUserList.clear();
    }

    public synchronized List<String> getAtUsers() {
        return new ArrayList<>(toAtUserList);
    }

    /**
     * Puts the mentioned users on the message, if any, and empties the list for the next message.
     */
    public synchronized void setAtUsersAttribute(EMMessage message) {
        if (toAtUserList.isEmpty()) {
            return;
        }
        message.setAttribute(MESSAGE_ATTR_AT_MSG, new JSONArray(toAtUserList).toString());
        toAtUserList.clear();
    }
}
