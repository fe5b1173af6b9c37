/*
 * Lists the IM contacts below three fixed entries and opens a chat on a tap. The list is rebuilt
 * from DemoHelper's contact map on every onResume, so changes made in other screens show up on
 * return. Each row gets its name and picture through findUserInfo. When that finds nothing,
 * ECGCircleFragment.loadUserInfo fetches the profile and redraws the list. findUserInfo is also
 * used by ECGCircleFragment.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.widget.TitleBar;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.Constant;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: the new-friends, applications (申请邀请) and groups entries, then the IM contacts. A
 * contact's name and picture come from the users already fetched into AllUserInfo (IM name
 * "LrUser" + uid); a contact not fetched yet shows its IM name until its profile is fetched
 * (Index/getGroupUserInfo). A tap opens the chat with that contact.
 */
public class ContactActivity extends BaseTitleActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private View newFriendLabel;
    /**
     * IM user names in display order; cleared and refilled in onResume, and read by position in
     * the adapter.
     */
    private final List<String> contacts = new ArrayList<>();
    private ContactAdapter adapter;

    public static void startContactActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ContactActivity.class));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_contact);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.recyclerciew);
        newFriendLabel = findViewById(R.id.friendlable);
        titleBar.setTitle(R.string.contacts_title, R.color.logintextcolor);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        findViewById(R.id.ly_new_friends).setOnClickListener(v -> NewFriendsActivity.openNewFriends(this));
        findViewById(R.id.ly_apply).setOnClickListener(v -> PerModeActivity.start(this, 65285));
        findViewById(R.id.ly_groups).setOnClickListener(v -> GroupActivity.start(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Nothing is loaded here; the list is filled in onResume instead, which also runs on every
     * return to this screen.
     */
    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constant.NEW_FRIENDS is a static flag; INVISIBLE keeps the mark's space, so the entry
        // does not shift.
        newFriendLabel.setVisibility(Constant.NEW_FRIENDS ? View.VISIBLE : View.INVISIBLE);
        contacts.clear();
        // The loop runs over a copy of the map's values, not over the live collection.
        for (EaseUser easeUser : new ArrayList<>(DemoHelper.getInstance().getContactList().values())) {
            contacts.add(easeUser.getUsername());
        }
        adapter.notifyDataSetChanged();
    }

    private void openChat(String username) {
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", username));
    }

    private class ContactAdapter extends RecyclerView.Adapter<ContactHolder> {

        @Override
        public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactHolder holder, int position) {
            String username = contacts.get(position);
            AllUserInfo info = findUserInfo(username);
            // Without a stored profile the row falls back to the IM name itself.
            holder.nameView.setText(info != null ? info.getName() : username);
            if (info == null) {
                // Only one fetch per name runs at a time, because ECGCircleFragment keeps the set
                // of names in flight, so rebinding this row while a fetch is pending starts no
                // second request. The callback redraws every row, and the new bind then finds the
                // stored profile.
                ECGCircleFragment.loadUserInfo(username, this::notifyDataSetChanged);
            }
            // With no profile the model is null, and Glide shows the placeholder.
            Glide.with(ContactActivity.this).load(info != null ? info.getHeader() : null)
                    .placeholder(R.drawable.ic_placeholder).into(holder.headerView);
            holder.itemView.setOnClickListener(v -> openChat(username));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    /**
     * The IM name carries the uid after its six-letter prefix; other names have no stored user.
     */
    static AllUserInfo findUserInfo(String username) {
        // At least one character must follow the six-letter prefix: "LrUser42" gives id 42, while
        // "Admin" is turned away here without a query.
        if (username == null || username.length() < 7) {
            return null;
        }
        try {
            return APP.getAllUserInfoBeanDao().queryById(Long.valueOf(username.substring(6)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static class ContactHolder extends RecyclerView.ViewHolder {
        private final ImageView headerView;
        private final TextView nameView;

        ContactHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.icon_header);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
