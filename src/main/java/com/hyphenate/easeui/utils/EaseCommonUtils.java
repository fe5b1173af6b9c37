package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Small helpers of the chat screens.
 */
public class EaseCommonUtils {

    /**
     * The conversation type of a chat screen's chat type: 1 one-to-one, 2 group, 3 chat room.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    /**
     * Sets the letter the user is filed under in a contact index: the first letter of the nick (of
     * the user name when there is no nick), for a Chinese character the first letter of its pinyin,
     * upper-cased; "#" for anything that is not a letter A-Z.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            char first = name.trim().isEmpty() ? '#' : name.trim().charAt(0);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                first = pinyin[0].charAt(0);
            }
            String upper = String.valueOf(first).toUpperCase();
            if (upper.matches("[A-Z]")) {
                letter = upper;
            }
        }
        user.setInitialLetter(letter);
    }
}
