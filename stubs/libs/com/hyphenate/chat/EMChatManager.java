// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): conversations and messages of the
// logged-in user. sendMessage stores the message in the sender's conversation at once and delivers it
// on the background thread: a copy goes into the receiver's conversation (for a group: each other
// member's), and the receiver's EMMessageListeners hear of it when the receiver is (or next is) logged in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keeps conversations on the shared in-memory server under its lock and hands each listener call
 * to EMClient.post, so it runs on the single worker thread or waits for the receiver's next login;
 * unlike the real SDK, nothing goes over a network.
 */
public class EMChatManager {
    /** The vendor's server lets a sender recall a message for two minutes. */
    private static final long RECALL_LIMIT_MS = 2 * 60 * 1000;
    private final EMClient client;
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private void fire(Consumer<EMMessageListener> call) {
        for (EMMessageListener listener : listeners) {
            call.accept(listener);
        }
    }

    static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    public void sendMessage(final EMMessage message) {
        final String me = client.loggedInUser();
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (me != null) {
            message.setFrom(me);
            if (message.getType() != EMMessage.Type.CMD && message.getTo() != null) {
                synchronized (EMClient.server) {
                    EMClient.server.account(me).conversation(message.getTo(), typeOf(message.getChatType()), true).insertMessage(message);
                }
            }
        }
        client.execute(() -> {
            try {
                deliver(me, message);
            } catch (HyphenateException e) {
                message.setStatus(EMMessage.Status.FAIL);
                EMCallBack callback = message.messageStatusCallback();
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getDescription());
                }
                return;
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            EMCallBack callback = message.messageStatusCallback();
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** On the worker: puts a copy in each receiver's conversation and posts the receiver's event. */
    void deliver(String me, EMMessage message) throws HyphenateException {
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        if (message.getTo() == null || message.getBody() == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "Message is invalid");
        }
        synchronized (EMClient.server) {
            for (String receiver : receivers(me, message)) {
                EMClient.Account account = EMClient.server.account(receiver);
                if (account.blackList.contains(me)) {
                    continue;
                }
                final EMMessage copy = message.receivedCopy();
                if (copy.getType() != EMMessage.Type.CMD) {
                    account.conversation(copy.conversationId(), typeOf(copy.getChatType()), true).insertMessage(copy);
                }
                client.post(receiver, () -> received(copy));
            }
        }
    }

    /** The one-to-one partner, or the other members of the group. */
    private List<String> receivers(String me, EMMessage message) throws HyphenateException {
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return Collections.singletonList(message.getTo());
        }
        EMGroup group = EMClient.server.groups.get(message.getTo());
        // Chat-room messages always fail here with GROUP_INVALID_ID, unlike the real SDK, which
        // delivers them to the room's members.
        if (message.getChatType() == EMMessage.ChatType.ChatRoom || group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "Group id is invalid: " + message.getTo());
        }
        if (!group.isMember(me)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "Not a member of group " + message.getTo());
        }
        List<String> receivers = group.allMembers();
        receivers.remove(me);
        return receivers;
    }

    /** On the worker, with the receiver logged in. */
    private void received(final EMMessage copy) {
        if (copy.getType() == EMMessage.Type.CMD) {
            // Each received message is reported in its own one-element list, unlike the real SDK,
            // which can pass several messages in one call.
            fire(l -> l.onCmdMessageReceived(Collections.singletonList(copy)));
        } else {
            fire(l -> l.onMessageReceived(Collections.singletonList(copy)));
        }
        final EMMessage sent = sentCopy(copy);
        if (sent != null && !sent.isDelivered()) {
            sent.setDelivered(true);
            if (client.getOptions().getRequireDeliveryAck() && sent.getChatType() == EMMessage.ChatType.Chat) {
                client.post(sent.getFrom(), () -> fire(l -> l.onMessageDelivered(Collections.singletonList(sent))));
            }
        }
    }

    private static EMMessage sentCopy(EMMessage copy) {
        synchronized (EMClient.server) {
            EMConversation conversation = EMClient.server.account(copy.getFrom()).conversations.get(copy.getTo());
            return conversation == null ? null : conversation.getMessage(copy.getMsgId(), false);
        }
    }

    /** Saves the message in the logged-in user's own conversation only; nothing is sent. */
    public void saveMessage(EMMessage message) {
        String me = client.loggedInUser();
        if (me == null || message == null) {
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(me);
        }
        String id = message.conversationId();
        if (id == null) {
            return;
        }
        synchronized (EMClient.server) {
            EMClient.server.account(me).conversation(id, typeOf(message.getChatType()), true).insertMessage(message);
        }
    }

    /**
     * Takes back a message the logged-in user sent less than two minutes ago: it leaves the sender's
     * conversation and every receiver's, and the receivers hear onMessageRecalled.
     */
    public void recallMessage(EMMessage message) throws HyphenateException {
        String me = client.requireLogin();
        if (message == null || message.direct() != EMMessage.Direct.SEND || !me.equals(message.getFrom())) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "Only a message you sent can be recalled");
        }
        if (System.currentTimeMillis() - message.getMsgTime() > RECALL_LIMIT_MS) {
            throw new HyphenateException(EMError.MESSAGE_RECALL_TIME_LIMIT, "The message can no longer be recalled");
        }
        synchronized (EMClient.server) {
            EMConversation mine = EMClient.server.account(me).conversations.get(message.getTo());
            if (mine != null) {
                mine.remove(message.getMsgId());
            }
            List<String> receivers;
            try {
                receivers = receivers(me, message);
            } catch (HyphenateException e) {
                return;
            }
            for (String receiver : receivers) {
                EMConversation theirs = EMClient.server.account(receiver).conversations.get(
                        message.getChatType() == EMMessage.ChatType.Chat ? me : message.getTo());
                final EMMessage recalled = theirs == null ? null : theirs.remove(message.getMsgId());
                if (recalled != null) {
                    client.post(receiver, () -> fire(l -> l.onMessageRecalled(Collections.singletonList(recalled))));
                }
            }
        }
    }

    /** Read receipt: the sender's message becomes acked and the sender hears onMessageRead. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        String me = client.requireLogin();
        if (!client.getOptions().getRequireAck()) {
            return;
        }
        synchronized (EMClient.server) {
            EMConversation conversation = EMClient.server.account(to).conversations.get(me);
            final EMMessage sent = conversation == null ? null : conversation.getMessage(messageId, false);
            if (sent != null && !sent.isAcked()) {
                sent.setAcked(true);
                client.post(to, () -> fire(l -> l.onMessageRead(Collections.singletonList(sent))));
            }
        }
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String name, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = client.loggedInUser(), id = EMClient.name(name);
        if (me == null || id == null) {
            return null;
        }
        synchronized (EMClient.server) {
            return EMClient.server.account(me).conversation(id, type, createIfNotExists);
        }
    }

    /** The logged-in user's conversations by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        String me = client.loggedInUser();
        if (me == null) {
            return new LinkedHashMap<>();
        }
        synchronized (EMClient.server) {
            return new LinkedHashMap<>(EMClient.server.account(me).conversations);
        }
    }

    /** As the vendor's after login: each conversation is loaded with its newest message in memory. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.unload();
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
