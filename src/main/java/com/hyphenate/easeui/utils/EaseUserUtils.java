package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Finds the nick and avatar to show for an IM user name. IM names are "lruser" followed by the
 * user's id on the app server; a contact keeps its own nick and avatar, anybody else met in a chat
 * or a group is found in the app's user-info table (AllUserInfo) by that id.
 */
public class EaseUserUtils {
    private static final int IM_PREFIX_LENGTH = 6;

    /**
     * Never null: a user with nothing known has the IM name as nick and no avatar.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUser contact = username == null ? null : DemoHelper.getInstance().getContactList().get(username);
        EaseUser user = new EaseUser(username);
        if (contact != null) {
            user.setNick(contact.getNick());
            user.setAvatar(contact.getAvatar());
        }
        AllUserInfo info = findUserInfo(username);
        if (info != null) {
            if (TextUtils.isEmpty(user.getNick())) {
                user.setNick(info.getName());
            }
            if (TextUtils.isEmpty(user.getAvatar())) {
                user.setAvatar(info.getHeader());
            }
        }
        if (TextUtils.isEmpty(user.getNick())) {
            user.setNick(username);
        }
        return user;
    }

    /**
     * The stored profile of the user, or null when this user's profile was never fetched.
     */
    public static AllUserInfo findUserInfo(String username) {
        if (username == null || username.length() <= IM_PREFIX_LENGTH) {
            return null;
        }
        String uid = username.substring(IM_PREFIX_LENGTH);
        if (!uid.matches("\\d{1,18}")) {
            return null;
        }
        return APP.getAllUserInfoBeanDao().queryById(Long.valueOf(uid));
    }
}
