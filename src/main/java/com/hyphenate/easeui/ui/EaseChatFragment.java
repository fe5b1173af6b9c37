/*
 * Runs one chat screen. It reads the chat type and peer from the arguments and inflates the title
 * bar, banner, message list and input menu. It then opens the conversation and loads a first page,
 * sends typed text and files, and follows the chat client's message events while it is resumed.
 * Send callbacks and incoming events ask the message list to refresh, and the banner update is
 * posted to a main-thread handler. The screen built on this one hooks in through an
 * EaseChatFragmentHelper; every call to it checks for null, so the chat works without one. A long
 * press opens a dialog that reports its choice to this fragment's onActivityResult.
 */
package com.hyphenate.easeui.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat with one user (chat type 1), a group (2) or a chat room (3). Arguments: "chatType" and
 * "userId" (the IM user name or group id), and "name", the title to show. Under the title bar the
 * group's case banner ("view") may show; below are the messages and the input. The screen that
 * extends this one takes part through setChatFragmentHelper.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    /**
     * This is the request code the context menu dialog passes back with its choice.
     */
    protected static final int REQUEST_CODE_CONTEXT_MENU = 14;
    /**
     * Id of the extend menu's attach-picture item; it is passed to the helper's
     * onExtendMenuItemClick.
     */
    protected static final int ITEM_FILE = 12;
    // context menu results, as the result codes of REQUEST_CODE_CONTEXT_MENU
    protected static final int RESULT_CODE_COPY = 1;
    protected static final int RESULT_CODE_DELETE = 2;
    protected static final int RESULT_CODE_RECALL = 4;
    /**
     * The number of messages loaded from the database per page, both at start and on each
     * pull-down.
     */
    private static final int PAGE_SIZE = 20;

    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected ConvenientBanner view;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    protected InputMethodManager inputManager;
    protected boolean isRoaming = false;
    /**
     * Set at the end of onMessageListInit. sendMessage, onResume and notifyMessage refresh the
     * list only once it is true.
     */
    protected boolean isMessageListInited;
    protected EaseChatFragmentHelper chatFragmentHelper;
    /**
     * Cleared once a page comes back short; after that, pull-down only shows the no-more-messages
     * toast.
     */
    private boolean haveMoreData = true;
    // senders whose profile was asked for once already
    private final Set<String> requestedUsers = new HashSet<>();
    /**
     * Moves the banner update from the chat client's thread to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to an empty bundle, which gives a one-to-one chat (type 1)
        // with a null peer.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The plain overload always passes false for roaming.
        return onCreateView(inflater, container, savedInstanceState, false);
    }

    /**
     * roaming: the history is kept by the chat server. The chat client keeps the server's history
     * in the conversation, so the messages are read from there either way.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        isRoaming = roaming;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // initView must run before setupView, which uses the title bar and message list that
        // initView finds.
        initView(root);
        setupView();
    }

    protected void initView(View root) {
        titleBar = root.findViewById(R.id.title_bar);
        view = root.findViewById(R.id.banner);
        messageList = root.findViewById(R.id.message_list);
        inputMenu = root.findViewById(R.id.input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        registerExtendMenuItem();
        // Text the input menu hands back is sent as a text message.
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatFragmentHelper != null) {
                    // Every change is forwarded to the helper with the TextWatcher's own
                    // arguments.
                    chatFragmentHelper.OnEditTextaddTextChangedChat(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The title, the title bar's buttons, the conversation and the message list.
     */
    protected void setupView() {
        String name = getArguments() != null ? getArguments().getString("name") : null;
        // Without a name argument, a one-to-one chat takes the user's nick. A group or room takes
        // the group name, or its id when the group is not known locally.
        if (TextUtils.isEmpty(name)) {
            if (chatType == 1) {
                name = EaseUserUtils.getUserInfo(toChatUsername).getNick();
            } else {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                name = group != null ? group.getGroupName() : toChatUsername;
            }
        }
        titleBar.setTitle(name);
        // The left button acts as back, so it closes the extend menu first when that menu is open.
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        titleBar.setRightLayoutClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onEnterToChatDetails();
            }
        });
        // The conversation and its first page come before the list is set up, and the pull-down
        // listener is added last.
        onConversationInit();
        onMessageListInit();
        messageList.getSwipeRefreshLayout().setOnRefreshListener(this::loadOlderMessages);
    }

    /**
     * Opens the conversation and brings a first page of its messages into memory.
     */
    protected void onConversationInit() {
        // The true flag creates the conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        int count = messages.size();
        // Only a short first page is topped up. With 5 messages in memory and 100 stored, 15 older
        // ones are loaded before the oldest one shown. With 20 or more in memory, or with every
        // stored message in memory, nothing is loaded.
        if (count < conversation.getAllMsgCount() && count < PAGE_SIZE) {
            // With nothing in memory there is no message to start before, so null is passed.
            String firstId = count > 0 ? messages.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(firstId, PAGE_SIZE - count);
        }
    }

    protected void onMessageListInit() {
        // The helper's row provider is read only here. setChatFragmentHelper must therefore be
        // called before the view is created if custom rows are to appear.
        messageList.init(toChatUsername, chatType, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onBubbleClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(message);
                }
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                // The dialog opens for every long press, and the helper is told afterwards.
                showContextMenu(message);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }

            @Override
            public void onUserInfoMissing(EMMessage message, String username, int position) {
                // Set.add returns false for a sender already asked for, so a row drawn again does
                // not start another fetch.
                if (chatFragmentHelper != null && requestedUsers.add(username)) {
                    chatFragmentHelper.getUserinfo(message, username, position);
                }
            }
        });
        messageList.getListView().setOnTouchListener((v, event) -> {
            // Touching the message list hides the keyboard; returning false lets the list scroll
            // and take clicks as usual.
            hideKeyboard();
            return false;
        });
        isMessageListInited = true;
    }

    /**
     * Pull-down: the page of messages before the first one shown.
     */
    private void loadOlderMessages() {
        ListView listView = messageList.getListView();
        // Pull-down loads only when the list is scrolled to the top and the last page was full;
        // otherwise it shows the no-more-messages toast.
        if (conversation != null && listView.getFirstVisiblePosition() == 0 && haveMoreData) {
            List<EMMessage> shown = conversation.getAllMessages();
            String firstId = shown.isEmpty() ? null : shown.get(0).getMsgId();
            // Loads the page before the oldest message in memory, starting from null when none is
            // loaded.
            List<EMMessage> older = conversation.loadMoreMsgFromDB(firstId, PAGE_SIZE);
            if (!older.isEmpty()) {
                // After 20 older messages are loaded, the list seeks to index 19, the last of the
                // new page, so the rows shown before stay just below it.
                messageList.refreshSeekTo(older.size() - 1);
            }
            // A short page means the start of the history was reached: with 20 per page, a page of
            // 7 ends further loading.
            if (older.size() != PAGE_SIZE) {
                haveMoreData = false;
            }
        } else {
            Toast.makeText(getActivity(), R.string.ease_no_more_messages, Toast.LENGTH_SHORT).show();
        }
        // The spinner is stopped on every path, the toast path included.
        messageList.getSwipeRefreshLayout().setRefreshing(false);
    }

    /**
     * The extend menu's items; the helper handles a click on them.
     */
    protected void registerExtendMenuItem() {
        // ITEM_FILE is the item id handed back to the click listener.
        inputMenu.registerExtendMenuItem(getString(R.string.ease_attach_picture), R.drawable.ease_chat_image, ITEM_FILE,
                (itemId, itemView) -> {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onExtendMenuItemClick(itemId, itemView);
                    }
                });
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            // Only group chats attach the @-mentioned members, and doing so also empties the
            // helper's list for the next message.
            EaseAtMessageHelper.get().setAtUsersAttribute(message);
        }
        sendMessage(message);
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername));
    }

    /**
     * Sends the file a picker returned: a file uri, or a content uri of the media store.
     */
    protected void sendFileByUri(Uri uri) {
        String filePath = null;
        // Content uris are turned into a file path through the media store's data column. A scheme
        // other than content or file gives no path.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when
                    // getColumnIndexOrThrow throws for a missing column.
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        // This covers an unknown scheme, an empty query result and a path to a file that no longer
        // exists.
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(getActivity(), R.string.ease_file_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        sendFileMessage(filePath);
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            // The helper adds its attributes before the chat type is set and the message goes out.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // Type 1 leaves the chat type the message was created with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // Success and failure both redraw the list, so the row shows the final sending state;
        // progress is ignored.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                messageList.refresh();
            }

            @Override
            public void onError(int code, String error) {
                messageList.refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Before the list is set up, only the send happens.
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /**
     * Puts "@nick " into the input for a group member (not for the user himself) and remembers the
     * member for the message being typed.
     */
    protected void inputAtUsername(String username) {
        // Only group chats take mentions, and the user cannot mention himself.
        if (chatType != 2 || username == null || username.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        // The member is stored by IM name, while the input shows the nick.
        EaseAtMessageHelper.get().addAtUser(username);
        inputMenu.insertText("@" + EaseUserUtils.getUserInfo(username).getNick() + " ");
    }

    /**
     * Redraws the message's row, e.g. once its sender's profile has been fetched.
     */
    public void notifyMessage(EMMessage message, int index) {
        // The whole list is redrawn, which covers the row at index.
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    protected void hideKeyboard() {
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        // This step is skipped when the window is set to keep the keyboard hidden. HIDE_NOT_ALWAYS
        // leaves a keyboard that the user opened explicitly.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Back closes the extend menu when it is open, else the chat.
     */
    public void onBackPressed() {
        // A true result from the input menu means it had nothing open to close.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
            if (chatType == 2) {
                // Leaving a group chat drops any mentions still pending for an unsent message.
                EaseAtMessageHelper.get().cleanToAtUserList();
            }
        }
    }

    /**
     * Copy (text only), delete, and recall for a message the user sent; the choice comes back to
     * onActivityResult as REQUEST_CODE_CONTEXT_MENU with the action as result code.
     */
    private void showContextMenu(EMMessage message) {
        // Copy is offered only for text messages, and recall only for a message this user sent
        // successfully.
        ContextMenuDialog dialog = ContextMenuDialog.newInstance(message.getType() == EMMessage.Type.TXT,
                message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.SUCCESS);
        // The dialog reports the choice to its target fragment under this request code.
        dialog.setTargetFragment(this, REQUEST_CODE_CONTEXT_MENU);
        dialog.show(getParentFragmentManager(), "context_menu");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen reloads the list, which picks up messages that arrived while
        // the listener was removed.
        if (isMessageListInited) {
            messageList.refresh();
        }
        // The listener is added in onResume and removed in onStop, so events are followed only
        // between the two.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    // the message events come on the chat client's thread

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // A one-to-one message belongs to this chat by its sender; a group or room message
            // belongs to it by its recipient, the group id.
            String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            // IM user names are case-insensitive: a chat opened as "LrUser3" gets messages of "lruser3"
            if (username != null && username.equalsIgnoreCase(toChatUsername)) {
                if (conversation != null) {
                    // Messages for the open chat are marked read at once, so they do not count as
                    // unread.
                    conversation.markMessageAsRead(message.getMsgId());
                }
                messageList.refreshSelectLast();
                // A message carrying case_id shares a case. Its pic, name and desc attributes feed
                // the banner and are empty when missing.
                String caseId = message.getStringAttribute("case_id", null);
                if (caseId != null && chatFragmentHelper != null) {
                    final String pic = message.getStringAttribute("pic", "");
                    final String title = message.getStringAttribute("name", "");
                    final String desc = message.getStringAttribute("desc", "");
                    // The post is needed because the banner is a view and this callback runs on
                    // the chat client's thread.
                    mainHandler.post(() -> chatFragmentHelper.setBanner(pic, title, desc));
                }
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        // Read, delivered, recalled and changed events all just redraw the list, without looking
        // at the event's messages.
        messageList.refresh();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        messageList.refresh();
    }

    /**
     * The actions offered for a long-pressed message.
     */
    public static class ContextMenuDialog extends DialogFragment {

        /**
         * The flags go into the arguments, so they survive the dialog being recreated.
         */
        static ContextMenuDialog newInstance(boolean canCopy, boolean canRecall) {
            Bundle args = new Bundle();
            args.putBoolean("copy", canCopy);
            args.putBoolean("recall", canRecall);
            ContextMenuDialog dialog = new ContextMenuDialog();
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final List<String> labels = new ArrayList<>();
            final List<Integer> codes = new ArrayList<>();
            if (requireArguments().getBoolean("copy")) {
                labels.add(getString(R.string.ease_copy_message));
                codes.add(RESULT_CODE_COPY);
            }
            // Delete is always offered, between copy and recall.
            labels.add(getString(R.string.ease_delete_message));
            codes.add(RESULT_CODE_DELETE);
            if (requireArguments().getBoolean("recall")) {
                labels.add(getString(R.string.ease_recall_message));
                codes.add(RESULT_CODE_RECALL);
            }
            return new AlertDialog.Builder(requireContext())
                    .setItems(labels.toArray(new String[0]), (d, which) -> {
                        Fragment target = getTargetFragment();
                        if (target != null) {
                            // No intent is passed, so the fragment's onActivityResult gets only
                            // the request code and the result code.
                            target.onActivityResult(getTargetRequestCode(), codes.get(which), null);
                        }
                    })
                    .create();
        }
    }

    /**
     * What the screen built on this chat adds: message attributes, taps, its own rows, and the
     * profiles and banner of a group chat.
     */
    public interface EaseChatFragmentHelper {
        /**
         * Sets attributes on a message before it is sent.
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * The title bar's right button.
         */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /**
         * Returns true when the tap was handled.
         */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * Returns true when the click was handled.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * Rows of the screen's own for some messages, or null.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /**
         * The text of the input changed.
         */
        void OnEditTextaddTextChangedChat(CharSequence s, int start, int before, int count);

        /**
         * The sender of the message at index has no stored profile: fetch it and call
         * notifyMessage. Asked once per sender.
         */
        default void getUserinfo(EMMessage message, String username, int index) {
        }

        /**
         * A case was shared into this chat (its picture, title and description): refresh the
         * banner.
         */
        default void setBanner(String img, String title, String content) {
        }
    }
}
