/*
 * Shows the IM conversation list and fills in names and pictures from two sources. onResume
 * rebuilds the list from EMClient, updates the new-friends mark and starts reading the user's
 * groups from page 1 into the groups map, which group rows read. Single chats take their profile
 * from the local AllUserInfo store through ContactActivity.findUserInfo. A missing profile is
 * fetched by loadUserInfo, which stores it and redraws the list. REQUESTED is shared by every
 * caller, ContactActivity included, and keeps at most one fetch per name in flight.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.UserBean;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 心电圈: the IM conversations, pinned ones first, then latest first, each with its last message,
 * time and unread count, under a new-friends entry that carries the new-apply mark. A tap opens
 * the chat. A group's name, picture and app id come from the user's groups (Group/myGroups), read
 * on each return.
 */
public class ECGCircleFragment extends Fragment {
    private RecyclerView conversationList;
    private TextView emptyView;
    private View newFriendLabel;
    /**
     * Filtered and sorted list of the IM conversations; rebuilt only in refreshConversationList
     * and read by position in the adapter.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    // the signed-in user's groups by IM group id
    private final Map<String, Goupbean> groups = new HashMap<>();
    /**
     * Holds only the latest page's request; each page overwrites it, so onDestroyView cancels that
     * one.
     */
    private Subscription groupsCall;
    // IM users whose profile is being fetched
    private static final Set<String> REQUESTED = Collections.synchronizedSet(new HashSet<>());

    public static ECGCircleFragment newInstance() {
        return new ECGCircleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg_circle, container, false);
        conversationList = view.findViewById(R.id.list_conversation);
        emptyView = view.findViewById(R.id.tv_empty);
        newFriendLabel = view.findViewById(R.id.new_friend_dot);
        view.findViewById(R.id.ly_new_friends).setOnClickListener(v -> NewFriendsActivity.openNewFriends(getActivity()));
        conversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConversationAdapter();
        conversationList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversationList();
        refreshMessageLabels();
        // Starts again from page 1 on every resume, so groups joined in the meantime are picked
        // up.
        loadGroups(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (groupsCall != null) {
            // Cancels the pending groups request, so its callback does not redraw a view that is
            // gone.
            groupsCall.unsubscribe();
        }
    }

    /**
     * Reads the user's groups page by page (20 a page) and redraws the rows with their names.
     */
    private void loadGroups(final int page) {
        // The signed-in user is found by the id stored under user_id; with no such user no request
        // is made.
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user == null) {
            return;
        }
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart("p", String.valueOf(page))
                .build();
        groupsCall = Network.getGroupApi().getJoinedGroups(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<BaseList<Goupbean>>() {
                    @Override
                    protected void onSuccess(BaseList<Goupbean> list) {
                        // A group already in the map is replaced by the newer entry with the same
                        // IM group id.
                        for (Goupbean group : list.getLists()) {
                            groups.put(group.getHx_groupid(), group);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // A page of 20 or more means more may follow. With 45 groups, pages 1 and
                        // 2 bring 20 each and page 3 brings 5, which ends the chain; with exactly
                        // 40, page 3 comes back empty and ends it.
                        if (list.getLists().size() >= 20) {
                            loadGroups(page + 1);
                        }
                    }
                });
    }

    /**
     * Reads the conversations again; empty ones are left out.
     */
    public void refreshConversationList() {
        // This method is public and may be called before the view exists; then there is nothing to
        // fill.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Besides hiding empty chats, this makes sure getLastMessage is not null for the sort
            // and for binding.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // the conversations pinned in their settings come first, then the latest
        List<String> pinned = com.hyphenate.easeui.utils.SPUtils.getconver(APP.context);
        // false sorts before true, so pinned ids come first, and within each group the later
        // message comes first. For example, A pinned at time 100, and B at 300 and C at 200
        // unpinned, sort as A, B, C.
        conversations.sort(Comparator.comparing((EMConversation c) -> !pinned.contains(c.conversationId()))
                .thenComparing((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime())));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the new-friends mark while there are new friend applications.
     */
    public void refreshMessageLabels() {
        if (newFriendLabel != null) {
            newFriendLabel.setVisibility(Constant.NEW_FRIENDS ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void openChat(EMConversation conversation) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", conversation.conversationId());
        // Group chats get chatType 2. The name, app group id and picture are added only once the
        // groups map holds this group, so a chat opened before loading finishes gets just the IM
        // id.
        if (conversation.isGroup()) {
            Goupbean group = groups.get(conversation.conversationId());
            intent.putExtra("chatType", 2);
            if (group != null) {
                intent.putExtra("name", group.getName());
                intent.putExtra("groupID", group.getGroup_id());
                intent.putExtra("pic", "http://www.media-host.example:81/" + group.getPic());
            }
        }
        startActivity(intent);
    }

    /**
     * Fetches the profile of the IM user "lruser" + uid (Index/getGroupUserInfo) into AllUserInfo,
     * as the chat does for a sender, then runs done on the main thread. Asked once at a time.
     */
    static void loadUserInfo(String username, Runnable done) {
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        // The match ignores case, so "LrUser42" passes with uid "42". Up to 18 digits always fits
        // in a long, so Long.valueOf below cannot overflow. A missing user, any other name, or a
        // name already in REQUESTED returns at once.
        if (user == null || username == null || !username.matches("(?i)lruser\\d{1,18}") || !REQUESTED.add(username)) {
            return;
        }
        String uid = username.substring(6);
        Network.getMessageApi().getGroupUserInfo(HttpUtils.encryptTokenTargetUid(user.getToken(), uid))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean result) {
                        // Each of the three callbacks removes the name, so a later bind can ask
                        // again after a failure.
                        REQUESTED.remove(username);
                        AllUserInfo info = new AllUserInfo();
                        // The uid is also the row id, the key that findUserInfo queries by.
                        info.setId(Long.valueOf(uid));
                        info.setUid(uid);
                        info.setName(result.getUser().getName());
                        // The picture address is stored in full, with the image host in front of
                        // the returned path.
                        info.setHeader("http://www.img-host.example:81/" + result.getUser().getHeader());
                        // The fetch time is kept as a 14-digit local time stamp.
                        info.setTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                        APP.getAllUserInfoBeanDao().insert(info);
                        // Runs on the main thread; callers pass notifyDataSetChanged, so the row
                        // rebinds and finds the stored profile.
                        done.run();
                    }

                    @Override
                    protected void onResponse(ResultResponse<UserBean> response) {
                        REQUESTED.remove(username);
                    }

                    @Override
                    protected void onNetworkFailure() {
                        REQUESTED.remove(username);
                    }
                });
    }

    /**
     * Gives a short preview of a message for its row; any type not listed gives empty text.
     */
    private static String getDigest(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                // a shared case carries its description; a picture is sent as a file
                if (message.getStringAttribute("case_id", null) != null) {
                    return "[病例]";
                }
                // The name is lower-cased first, so "Scan.JPG" counts as a picture. The pattern
                // needs a character before the dot, so a bare ".png" shows as a file.
                return ((EMFileMessageBody) message.getBody()).getFileName().toLowerCase()
                        .matches(".+\\.(jpe?g|png|gif|bmp|webp)") ? "[图片]" : "[文件]";
            case LOCATION:
                return "[位置]";
            default:
                return "";
        }
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {

        @Override
        public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationHolder holder, int position) {
            EMConversation conversation = conversations.get(position);
            String id = conversation.conversationId();
            // By default the row shows the IM id and no picture, and keeps that until a group or
            // profile is known.
            String name = id;
            String header = null;
            if (conversation.isGroup()) {
                Goupbean group = groups.get(id);
                if (group != null) {
                    name = group.getName();
                    header = "http://www.media-host.example:81/" + group.getPic();
                }
            } else {
                AllUserInfo info = ContactActivity.findUserInfo(id);
                if (info != null) {
                    name = info.getName();
                    header = info.getHeader();
                } else {
                    // Rebinding while the fetch is pending does nothing more, because REQUESTED
                    // lets only one request per name run.
                    loadUserInfo(id, this::notifyDataSetChanged);
                }
            }
            EMMessage last = conversation.getLastMessage();
            holder.nameView.setText(name);
            holder.messageView.setText(getDigest(last));
            // Local device time, month first, with no year.
            holder.timeView.setText(DateFormat.format("MM-dd HH:mm", new Date(last.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            holder.unreadView.setText(String.valueOf(unread));
            // INVISIBLE keeps the badge's space, so the row does not move between read and unread.
            holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            // A null header, as for an unknown group or user, leaves Glide showing the
            // placeholder.
            Glide.with(holder.itemView.getContext()).load(header).placeholder(R.drawable.ic_placeholder).into(holder.headerView);
            holder.itemView.setOnClickListener(v -> openChat(conversation));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    private static class ConversationHolder extends RecyclerView.ViewHolder {
        private final ImageView headerView;
        private final TextView nameView;
        private final TextView messageView;
        private final TextView timeView;
        private final TextView unreadView;

        ConversationHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.icon_header);
            nameView = itemView.findViewById(R.id.tv_name);
            messageView = itemView.findViewById(R.id.tv_message);
            timeView = itemView.findViewById(R.id.tv_time);
            unreadView = itemView.findViewById(R.id.unread_msg_number);
        }
    }
}
