package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Lets a chat screen draw some messages with rows of its own. Types are counted from 1; 0 (or
 * less) means the message gets a built-in row.
 */
public interface EaseCustomChatRowProvider {
    /**
     * How many custom row types there are (at least the largest type returned below).
     */
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    /**
     * The presenter that makes the row, or null for a built-in row.
     */
    EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
