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

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 心电圈: the IM conversations, latest first, each with its last message, time and unread count,
 * under a new-friends entry that carries the new-apply mark. A tap opens the chat.
 */
public class ECGCircleFragment extends Fragment {
    private RecyclerView conversationList;
    private TextView emptyView;
    private View newFriendLabel;
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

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
    }

    /**
     * Reads the conversations again; empty ones are left out.
     */
    public void refreshConversationList() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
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
        if (conversation.isGroup()) {
            GroupData group = findGroup(conversation.conversationId());
            intent.putExtra("chatType", 2);
            if (group != null) {
                intent.putExtra("name", group.getName());
                intent.putExtra("groupID", String.valueOf(group.getGroup_id()));
                intent.putExtra("pic", "http://www.media-host.example:81/" + group.getPic());
            }
        }
        startActivity(intent);
    }

    /**
     * The app's group (its id, name and picture) is found in the cached group list by its IM id.
     */
    private static GroupData findGroup(String hxGroupId) {
        List<GroupData> groups = SPUtils.getGroupData("Mygoup");
        if (groups != null) {
            for (GroupData group : groups) {
                if (hxGroupId.equals(group.getHx_groupid())) {
                    return group;
                }
            }
        }
        return null;
    }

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
                return "[文件]";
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
            String name = id;
            String header = null;
            if (conversation.isGroup()) {
                GroupData group = findGroup(id);
                if (group != null) {
                    name = group.getName();
                    header = "http://www.media-host.example:81/" + group.getPic();
                }
            } else {
                AllUserInfo info = ContactActivity.findUserInfo(id);
                if (info != null) {
                    name = info.getName();
                    header = info.getHeader();
                }
            }
            EMMessage last = conversation.getLastMessage();
            holder.nameView.setText(name);
            holder.messageView.setText(getDigest(last));
            holder.timeView.setText(DateFormat.format("MM-dd HH:mm", new Date(last.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            holder.unreadView.setText(String.valueOf(unread));
            holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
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
