/*
 * Inflates a layout holding a SwipeRefreshLayout and a ListView. init opens the SDK conversation
 * for the peer and chat type, builds an EaseMessageAdapter over it and shows it with the last
 * message selected. The refresh methods and setItemClickListener forward to that adapter and do
 * nothing before init, so a listener must be set after init. getItem has no such check and throws
 * NullPointerException before init.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The message list of a chat: a list of rows under a pull-down that loads older messages.
 */
public class EaseChatMessageList extends RelativeLayout {
    /**
     * Both views are found in the constructor by their layout ids and never replaced; the getters
     * expose them to callers.
     */
    protected final ListView listView;
    protected final SwipeRefreshLayout swipeRefreshLayout;
    protected EaseMessageAdapter messageAdapter;
    protected EMConversation conversation;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = findViewById(R.id.chat_swipe_layout);
        listView = findViewById(R.id.list);
    }

    /**
     * Shows the conversation with toChatUsername (a user, or a group for chat type 2), drawing
     * some messages with the provider's rows when it has one.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        // Chat type 2 maps to a group, 3 to a chat room and any other value to one-to-one; the
        // final true asks the SDK to create the conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        // Each init builds a new adapter, so a click listener set on an earlier adapter is not
        // carried over.
        messageAdapter = new EaseMessageAdapter(getContext(), conversation, listView);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        // The adapter is installed before refreshSelectLast, which acts on the adapter just set.
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public EMMessage getItem(int position) {
        // This forwards without a null check, unlike the refresh methods.
        return messageAdapter.getItem(position);
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /**
     * What the rows report: taps on a bubble or avatar, and a sender whose profile is not stored.
     */
    public interface MessageListItemClickListener {
        void onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onUserInfoMissing(EMMessage message, String username, int position);
    }
}
