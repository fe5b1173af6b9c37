// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): one user's conversation with
// another user or a group. It keeps every message, oldest first; like the vendor's, only the newest
// ones are "in memory" (getAllMessages) and loadMoreMsgFromDB brings older ones in, page by page.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    // how many of the newest messages getAllMessages returns
    private int loaded;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - loaded, messages.size()));
    }

    /** The pageSize messages before startMsgId (before the newest when it is null or empty), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            int index = indexOf(startMsgId);
            if (index >= 0) {
                end = index;
            }
        }
        int start = Math.max(0, end - Math.max(0, pageSize));
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        int index = indexOf(messageId);
        EMMessage message = index < 0 ? null : messages.get(index);
        if (message != null && markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    public synchronized void removeMessage(String messageId) {
        remove(messageId);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        loaded = 0;
    }

    /** Saves the message in time order; a message with the same id is replaced. */
    public synchronized void insertMessage(EMMessage message) {
        int index = indexOf(message.getMsgId());
        if (index >= 0) {
            messages.set(index, message);
            return;
        }
        int position = messages.size();
        while (position > 0 && messages.get(position - 1).getMsgTime() > message.getMsgTime()) {
            position--;
        }
        if (position >= messages.size() - loaded) {
            loaded++;
        }
        messages.add(position, message);
    }

    synchronized EMMessage remove(String messageId) {
        int index = indexOf(messageId);
        if (index < 0) {
            return null;
        }
        if (index >= messages.size() - loaded) {
            loaded--;
        }
        return messages.remove(index);
    }

    /** As after loading from the database: only the newest message is in memory. */
    synchronized void unload() {
        loaded = Math.min(1, messages.size());
    }

    private int indexOf(String messageId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMsgId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }
}
