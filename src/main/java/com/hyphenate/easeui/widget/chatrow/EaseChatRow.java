/*
 * Base view for one chat message row: the constructor inflates the subclass's layout, picks up the
 * shared views that layout may have, and lets the subclass find its own. setUpView then binds a
 * message each time the row is shown, in a fixed order: the timestamp, the avatar and nick, the
 * subclass's bubble, then the click handlers. A shared view that the layout lacks is skipped.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message in the chat list. The base shows the time (when the message is the first one or
 * comes more than five minutes after the one before it), the sender's avatar and, for messages
 * received in a group, the sender's name; subclasses fill in the bubble. A sender whose profile is
 * not stored yet is reported to the list's listener, which fetches it and redraws the row.
 */
public abstract class EaseChatRow extends LinearLayout {
    /**
     * Five minutes is 300,000 ms, and the gap must exceed it: messages at 10:00:00 and 10:05:00
     * share one timestamp, while one at 10:05:01 gets its own.
     */
    private static final long TIME_GAP_MS = 5 * 60 * 1000;
    protected final LayoutInflater inflater;
    protected final Context context;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        // The hooks run from this constructor, before the subclass's constructor body and field
        // initializers. So message must already be set, because the layout may be chosen from it,
        // and a subclass field with an initializer would overwrite what onFindViewById stored.
        onInflateView();
        timeStampView = findViewById(R.id.timestamp);
        userAvatarView = findViewById(R.id.iv_userhead);
        usernickView = findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        onFindViewById();
    }

    /**
     * Shows message as the row at position.
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // The adapter's items must be EMMessage. Position 0 has no previous message, so the
            // first row always shows its time.
            EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP_MS) {
                timeStampView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                timeStampView.setVisibility(View.GONE);
            }
        }
        // A layout without an avatar view also skips the nick and the missing-profile report
        // below.
        if (userAvatarView == null) {
            return;
        }
        String username = message.getFrom();
        // The result is used without a null check, so getUserInfo must return an object even for
        // an unknown sender; findUserInfo below is the lookup whose null marks a profile as
        // missing.
        EaseUser user = EaseUserUtils.getUserInfo(username);
        if (!TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).placeholder(R.drawable.ease_default_avatar).into(userAvatarView);
        } else {
            // The default is loaded through Glide as well, so it replaces any earlier Glide
            // request on this reused view and the previous sender's avatar does not arrive later.
            Glide.with(context).load(R.drawable.ease_default_avatar).placeholder(R.drawable.ease_default_avatar).into(userAvatarView);
        }
        if (usernickView != null) {
            // The nick shows only for received messages outside one-to-one Chat, such as group
            // messages; its text is set even when it is hidden.
            boolean showNick = message.direct() == EMMessage.Direct.RECEIVE && message.getChatType() != EMMessage.ChatType.Chat;
            usernickView.setText(user.getNick());
            usernickView.setVisibility(showNick ? View.VISIBLE : View.GONE);
        }
        if (itemClickListener != null && EaseUserUtils.findUserInfo(username) == null) {
            itemClickListener.onUserInfoMissing(message, username, position);
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            // The handlers are set again on every bind, but they read message and
            // itemClickListener when clicked, so they always act on the message bound last.
            bubbleLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(message);
                }
            });
            bubbleLayout.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            });
            userAvatarView.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(message.getFrom());
                }
                return true;
            });
        }
    }

    /**
     * Inflates the row's layout into this view.
     */
    protected abstract void onInflateView();

    /**
     * Finds the views of the bubble.
     */
    protected abstract void onFindViewById();

    /**
     * Fills the bubble from message.
     */
    protected abstract void onSetUpView();
}
