package com.hyphenate.easeui;

/**
 * Flags shared by the chat screens.
 */
public class Constant {
    /**
     * True while a friend request has arrived that the new-friends page has not shown yet.
     */
    public static boolean NEW_FRIENDS = false;
}
