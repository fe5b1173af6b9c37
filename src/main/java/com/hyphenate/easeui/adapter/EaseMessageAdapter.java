/*
 * Feeds a conversation's messages to a ListView of chat rows. Refresh requests post messages to a
 * main-thread Handler. The handler copies the conversation's in-memory messages into an array,
 * marks them read and notifies the list, then scrolls to the last row or to a given row, depending
 * on the request. Each row view carries its presenter as a tag: the custom row provider builds it
 * when it supplies one, else a default text row presenter is made. The presenter is set up again
 * with the current message every time the view is reused.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.List;

/**
 * The messages of one conversation, oldest first, as the conversation holds them in memory. The
 * refresh calls may come from any thread: the list is read again and redrawn on the main thread.
 */
public class EaseMessageAdapter extends BaseAdapter {
    /**
     * These are the Handler message codes; each one reloads the array before doing its own
     * scrolling.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    // built-in rows: sent and received
    private static final int BASE_TYPE_COUNT = 2;

    private final Context context;
    private final EMConversation conversation;
    private final ListView listView;
    /**
     * refreshList fills this snapshot of the conversation. getCount and getItem read only this
     * array, so the list sees a change in the conversation only after a refresh has run on the
     * main thread.
     */
    private EMMessage[] messages = new EMMessage[0];
    private EaseCustomChatRowProvider customRowProvider;
    private MessageListItemClickListener itemClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    refreshList();
                    if (messages.length > 0) {
                        // The array is oldest first, so the last index is the newest message. The
                        // list is not scrolled when the conversation is empty.
                        listView.setSelection(messages.length - 1);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    refreshList();
                    // arg1 holds the position passed to refreshSeekTo.
                    listView.setSelection(message.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    public EaseMessageAdapter(Context context, EMConversation conversation, ListView listView) {
        this.context = context;
        this.conversation = conversation;
        this.listView = listView;
    }

    private void refreshList() {
        if (conversation == null) {
            return;
        }
        List<EMMessage> all = conversation.getAllMessages();
        // Copying into an array means the rows keep reading the same messages until the next
        // refresh.
        messages = all.toArray(new EMMessage[0]);
        // Each refresh marks the whole conversation read, since the reloaded messages are the ones
        // on view.
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    public void refresh() {
        // Several refresh calls made before the handler runs collapse into one reload.
        if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            handler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LIST);
        }
    }

    public void refreshSelectLast() {
        // A pending plain refresh is dropped because select-last reloads too. An earlier pending
        // select-last is replaced, so the list scrolls only once.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessage(HANDLER_MESSAGE_SELECT_LAST);
    }

    public void refreshSeekTo(int position) {
        // Seek requests are not merged: each one reloads and scrolls.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO, position, 0));
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider customRowProvider) {
        this.customRowProvider = customRowProvider;
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public EMMessage getItem(int position) {
        return position >= 0 && position < messages.length ? messages[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list recycles views per type, so this count must cover every type getItemViewType
        // can return; with a provider of 3 custom types it is 5.
        return BASE_TYPE_COUNT + (customRowProvider != null ? customRowProvider.getCustomChatRowTypeCount() : 0);
    }

    /**
     * Custom types follow the built-in ones: custom type n is view type BASE_TYPE_COUNT + n - 1.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            // Custom type 1 maps to view type 2 and custom type 3 to view type 4, just past the
            // sent (0) and received (1) types. A custom type of 0 or less means the message uses
            // the built-in rows.
            return customRowProvider.getCustomChatRowType(message) + BASE_TYPE_COUNT - 1;
        }
        return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRowPresenter presenter;
        // A new view is made only when the list hands no recycled view. The presenter is stored as
        // the tag so that a recycled view gets it back.
        if (convertView == null) {
            presenter = createChatRowPresenter(message, position);
            convertView = presenter.createChatRow(context, message, position, this);
            convertView.setTag(presenter);
        } else {
            presenter = (EaseChatRowPresenter) convertView.getTag();
        }
        // Setup runs for new and reused views alike and binds the current message and position to
        // the row.
        presenter.setup(message, position, itemClickListener);
        return convertView;
    }

    private EaseChatRowPresenter createChatRowPresenter(EMMessage message, int position) {
        if (customRowProvider != null) {
            // A null presenter from the provider falls through to the default row.
            EaseChatRowPresenter presenter = customRowProvider.getCustomChatRow(message, position, this);
            if (presenter != null) {
                return presenter;
            }
        }
        return new EaseChatRowPresenter() {
            @Override
            protected EaseChatRow onCreateChatRow(Context cxt, EMMessage msg, int pos, BaseAdapter adapter) {
                return new EaseChatRowMessage(cxt, msg, pos, adapter);
            }
        };
    }
}
