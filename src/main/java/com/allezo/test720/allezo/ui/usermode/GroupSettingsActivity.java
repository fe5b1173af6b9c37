/*
 * Shows a group's settings screen: a five-column grid of members, switches for pinning the chat
 * and for message notifications, and entries that open the notice and member screens. onResume
 * asks the presenter for the group detail, and showGroupDetail decides ownership, refills the
 * shared members list and hands it to the adapter built in initMemberGrid. Member pages arrive
 * through showMembers, which stores the last pid under the group id and, while showLoading last
 * passed true, calls loadMembers to show cached members and request more from that pid. When the
 * user is the owner, two fixed entries head the list, so grid positions 0 and 1 act as add and
 * remove tiles in bindItem and onItemClick.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.GlideCircleTransform;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.DemoModel;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.GoupMember;
import com.allezo.test720.allezo.model.GroupDetail;
import com.allezo.test720.allezo.presenter.IGoupMemberPersenter;
import com.allezo.test720.allezo.view.IGoupMemberView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingsActivity extends BaseMvpActivity implements IGoupMemberView{

    @BindView(R.id.titlebar)
    Toolbar titlbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.lv_topgoup)
    EaseSwitchButton lvTopgoup;
    @BindView(R.id.lv_messagenote)
    EaseSwitchButton lvMessagenote;
    @BindView(R.id.lv_goupfamto)
    LinearLayout lvOwnerTranster;
    @BindView(R.id.good)
    View good;
    @BindView(R.id.tv_movremenmber)
    TextView tvMovremenmber;
    /**
     * Backing list shared with the adapter. For an owner its first two entries are the fixed add
     * and remove tiles, so every member index is shifted by two.
     */
    List<GoupMember> members = new ArrayList<>();
    private BaseRecyclerAdapter<GoupMember> memberAdapter;
    private DemoModel demoModel;
    /**
     * Chat ids pinned to the top, read from and written back to the easeui preferences as one
     * list. This screen adds or removes only its own hx_group_id.
     */
    List<String> topGroupIds = new ArrayList<>();
    /**
     * Set by showLoading. While it is true, each non-empty page handled in showMembers triggers
     * another loadMembers call.
     */
    private boolean shouldLoadMembers = true;
    /**
     * pid of the last member in the most recent page. It is stored in SPUtils under the group id
     * so the next request starts from it, and it starts at 0.
     */
    private int lastPid = 0;
    /**
     * Recomputed by every showGroupDetail call. bindItem and onItemClick read it, so the first two
     * cells act as owner tiles only after the detail has arrived.
     */
    boolean isOwner = false;

    /**
     * Puts both extras that every other method reads through getIntent().getExtras(), so this is
     * the way to open the screen. Returns without launching when CertifiedUtils reports the user
     * missing.
     */
    public static void start(Activity activity, String groupId, String hxGroupId) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) return;
        Intent intent = new Intent(activity, GroupSettingsActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("hx_group_id", hxGroupId);
        activity.startActivity(intent);
    }


    @Override
    public void initParams() {
        setContentView(R.layout.activity_group_settings);
    }

    @Override
    public void initView() {
        // Order matters here: the status bar and title bar are styled first, then the switches
        // take their persisted state, and the adapter is built last in initMemberGrid.
        titlbar.setNavigationOnClickListener(this::onBackClick);
        setupStatusBar();
        demoModel = DemoHelper.getInstance().getModel();
        // The switch mirrors the stored list: it is open only if this chat's hx_group_id is
        // already pinned.
        topGroupIds = com.hyphenate.easeui.utils.SPUtils.getconver(APP.context);
        if (topGroupIds.contains(getIntent().getExtras().getString("hx_group_id")))
            lvTopgoup.openSwitch();
        else
            lvTopgoup.closeSwitch();
        // The notification switch is the inverse of the muted flag, matching how onViewClicked
        // writes setNotifyEnabled.
        if (demoModel.isNotifyMuted()) {
            lvMessagenote.closeSwitch();
        } else {
            lvMessagenote.openSwitch();
        }
        initMemberGrid();
    }

    @Override
    public void initData() {


    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void showGroupDetail(GroupDetail grouDetil) {
        // The notice dot is shown only when new_notice is exactly "1"; null or any other value
        // hides it.
        if ("1".equals(grouDetil.getNew_notice())) {
            good.setVisibility(View.VISIBLE);
        } else {
            good.setVisibility(View.GONE);
        }
        // member_count must be a decimal string. A null or non-numeric value makes parseInt throw
        // before the grid is updated.
        int members = Integer.parseInt(grouDetil.getMember_count());
        String uid = (String) SPUtils.get(APP.context, "user_id", "");
        isOwner = false;
        // Ownership comes from the first entry of the returned list: the user is the owner when
        // its uid equals the stored user_id. A null list leaves isOwner false.
        if (grouDetil.getList() != null) {
            isOwner = grouDetil.getList().get(0).getUid().equals(uid);
        }
        this.members.clear();
        // The owner limit is 8 and everyone else's is 10, matching the two fixed tiles that
        // precede an owner's members. For example, with 9 members an owner sees the entry, while a
        // non-owner first sees it at 11.
        if (isOwner) {
            if (members > 8) {
                tvMovremenmber.setVisibility(View.VISIBLE);
            } else {
                tvMovremenmber.setVisibility(View.GONE);
            }
            // Two identical fixed entries take positions 0 and 1. bindItem draws them as the add
            // and remove icons and never reads their fields.
            this.members.add(new GoupMember(1L, 1, "1", "1", "hhah", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528353801551&di=71112f9246e4e485c61d38e3aa445efe&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F1%2F59423bbc4e7a7.jpg", "1", "1", "", false, "0"));
            this.members.add(new GoupMember(1L, 1, "1", "1", "hhah", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528353801551&di=71112f9246e4e485c61d38e3aa445efe&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F1%2F59423bbc4e7a7.jpg", "1", "1", "", false, "0"));
        } else {
            if (members > 10) {
                tvMovremenmber.setVisibility(View.VISIBLE);
            } else {
                tvMovremenmber.setVisibility(View.GONE);
            }
        }

        if (grouDetil.getList() != null)
            this.members.addAll(grouDetil.getList());
        // Replaces the adapter content with the shared list, which now holds any tiles followed by
        // the detail's members.
        memberAdapter.setItems(this.members);
    }

    @Override
    public void showMembers(List<GoupMember> members) {
        // A null or empty page ends paging: no cursor is stored and loadMembers is not called
        // again.
        if (members == null || members.size() == 0) {
            return;
        }
        // A null adapter list marks the first page. Later pages take the else branch and only move
        // lastPid forward.
        if (memberAdapter.getItems() == null) {
            this.members.clear();
            List<GoupMember> users = new ArrayList<>();
            // The last element's pid becomes the cursor for the next request.
            lastPid = members.get(members.size() - 1).getPid();
            if (isOwner) {
                this.members.add(new GoupMember(1L, 1, "1", "1", "hhah", "https://timgsa.baidu.com/t5c61d38e3aa445efe&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F1%2F59423bbc4e7a7.jpg", "1", "1", "", false, "0"));
                this.members.add(new GoupMember(1L, 1, "1", "1", "hhah", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528353801551&di=71112f9246e4e485c61d38e3aa445efe&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F1%2F59423bbc4e7a7.jpg", "1", "1", "", false, "0"));
            }
            this.members.addAll(members);
            AllUserInfo allUserInfo = null;
            memberAdapter.setItems(members);
            if (APP.getGroupMemberDao().countMembers(getIntent().getExtras().getString("group_id")) <= 0)
                for (GoupMember member : users) {
                    member.setHx_goupId(getIntent().getExtras().getString("group_id"));
                    APP.getGroupMemberDao().saveMember(member);
                    allUserInfo = new AllUserInfo();
                    allUserInfo.setHeader(member.getHeader());
                    allUserInfo.setId(Long.valueOf(member.getUid()));
                    allUserInfo.setUid(member.getUid());
                    allUserInfo.setName(member.getName());
                    APP.getAllUserInfoBeanDao().insert(allUserInfo);
                }
        } else {
            List<GoupMember> users = new ArrayList<>();
            lastPid = members.get(members.size() - 1).getPid();
            AllUserInfo allUserInfo = null;
            for (GoupMember member : users) {
                member.setHx_goupId(getIntent().getExtras().getString("group_id"));
                APP.getGroupMemberDao().saveMember(member);
                allUserInfo = new AllUserInfo();
                allUserInfo.setHeader(member.getHeader());
                allUserInfo.setId(Long.valueOf(member.getUid()));
                allUserInfo.setUid(member.getUid());
                allUserInfo.setName(member.getName());
                APP.getAllUserInfoBeanDao().insert(allUserInfo);
            }
        }
        // The cursor is stored under the group id itself, and loadMembers reads it back from that
        // same key with 0 as its default.
        SPUtils.put(this, getIntent().getExtras().getString("group_id"), lastPid);
        if (shouldLoadMembers)
            loadMembers();
    }

    @Override
    public void showLoading(boolean show) {
        // The value only decides whether showMembers asks for another page; this screen draws no
        // progress indicator of its own.
        this.shouldLoadMembers = show;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((IGoupMemberPersenter) presenter).getGroupDetail(getIntent().getExtras().getString("group_id"));
    }

    private void setupStatusBar() {
        // Status-bar tinting is applied from API 21 only. The light-mode icons and the toolbar
        // colour are set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 修改颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titlbar.setBackground(ContextCompat.getDrawable(this, R.color.personal_color));
    }


    private void initMemberGrid() {
        // Five cells per row. The owner tiles rely on the grid showing list positions 0 and 1
        // first.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new BaseRecyclerAdapter<GoupMember>(GroupSettingsActivity.this, members, R.layout.goup_member_item) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, GoupMember item, int pos, boolean isSelected) {
                TextView text = (TextView) holder.findView(R.id.title);
                ImageView imag = (ImageView) holder.findView(R.id.img);
                View iv = holder.findView(R.id.iv_win);
                DrawableRequestBuilder<String> sc;
                // Every path hides iv_win first, so a recycled holder does not keep the marker
                // from an earlier item.
                iv.setVisibility(View.INVISIBLE);
                if (isOwner) {
                    // Owner tiles return before Glide and before any text is set, so their title
                    // is left untouched.
                    if (pos == 0) {
                        imag.setImageResource(R.drawable.icon_memadd);
                        return;
                    } else if (pos == 1) {
                        imag.setImageResource(R.drawable.icon_mem_dele);
                        return;
                    } else if (pos == 2) {
                        text.setText(item.getName().trim());
                        // An owner value of "1" shows the iv_win marker on that member's cell.
                        boolean isMe = "1".equals(item.getOwner());
                        View ivWin = holder.findView(R.id.iv_win);
                        if (isMe)
                            ivWin.setVisibility(View.VISIBLE);
                        else
                            ivWin.setVisibility(View.INVISIBLE);
                        // The avatar is loaded from a fixed server base followed by the member's
                        // header path and cropped to a circle.
                        sc = Glide.with(GroupSettingsActivity.this).load("http://www.heartmonitor.example:81/" + item.getHeader()).transform(new GlideCircleTransform(GroupSettingsActivity.this));
                    } else {
                        boolean isMe = "1".equals(item.getOwner());
                        View ivWin = holder.findView(R.id.iv_win);
                        if (isMe)
                            ivWin.setVisibility(View.VISIBLE);
                        else
                            ivWin.setVisibility(View.INVISIBLE);
                        text.setText(item.getName().trim());
                        sc = Glide.with(GroupSettingsActivity.this).load("http://www.heartmonitor.example:81/" + item.getHeader()).transform(new GlideCircleTransform(GroupSettingsActivity.this));
                    }
                } else {
                    boolean isMe = "1".equals(item.getOwner());
                    View ivWin = holder.findView(R.id.iv_win);
                    if (isMe)
                        ivWin.setVisibility(View.VISIBLE);
                    else
                        ivWin.setVisibility(View.INVISIBLE);
                    text.setText(item.getName().trim());
                    sc = Glide.with(GroupSettingsActivity.this).load("http://www.heartmonitor.example:81/" + item.getHeader()).transform(new GlideCircleTransform(GroupSettingsActivity.this));
                }
                // Every branch that reaches here has assigned sc, and the image is requested at 86
                // by 86 pixels.
                sc.override(86, 86).into(imag);
            }
        };
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener((parent, view, position) -> onItemClick(parent, view, position));

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * For an owner, positions 0 and 1 open GroupMemberActivity with two different type codes and
     * request code 15. Every other tap opens PersonalHomeActivity with the tapped item's uid, and
     * so do positions 0 and 1 for a non-owner.
     */
    private void onItemClick(RecyclerView parent, View view, int position) {
        if (position == 0) {
            if (isOwner) {
                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtra("hx_goup_id", getIntent().getExtras().getString("hx_group_id"));
                intent.putExtra("group_id", getIntent().getExtras().getString("group_id"));
                intent.putExtra("type", 65283);
                startActivityForResult(intent, 15);
                return;
            }
        } else if (position == 1) {
            if (isOwner) {
                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtra("hx_goup_id", getIntent().getExtras().getString("hx_group_id"));
                intent.putExtra("group_id", getIntent().getExtras().getString("group_id"));
                intent.putExtra("type", 65282);
                startActivityForResult(intent, 15);
                return;
            }
        }
        PersonalHomeActivity.start(this, memberAdapter.getItems().get(position).getUid());
    }


    @OnClick({R.id.lv_topgoup, R.id.lv_messagenote, R.id.lv_goupfamto, R.id.lv_qrcode, R.id.lv_goupnotive, R.id.tv_movremenmber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_topgoup:
                // The switch and the list change together, and the whole list is written back so
                // initView shows the new state next time.
                if (lvTopgoup.isSwitchOpen()) {
                    lvTopgoup.closeSwitch();
                    topGroupIds.remove(getIntent().getExtras().getString("hx_group_id"));
                } else {
                    lvTopgoup.openSwitch();
                    topGroupIds.add(getIntent().getExtras().getString("hx_group_id"));
                }
                com.hyphenate.easeui.utils.SPUtils.putconver(APP.context, topGroupIds);
                break;
            case R.id.lv_messagenote:
                // The model flag is written at once; nothing is saved later when the screen
                // closes.
                if (lvMessagenote.isSwitchOpen()) {
                    lvMessagenote.closeSwitch();
                    demoModel.setNotifyEnabled(false);
                } else {
                    lvMessagenote.openSwitch();
                    demoModel.setNotifyEnabled(true);
                }
                break;
            case R.id.lv_goupnotive:
                // The notice screen is told whether the user owns the group, using the value from
                // the latest detail.
                NotieActivity.start(this, getIntent().getExtras().getString("group_id"), isOwner);
                break;
            case R.id.tv_movremenmber:
                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtra("hx_goup_id", getIntent().getExtras().getString("hx_group_id"));
                intent.putExtra("group_id", getIntent().getExtras().getString("group_id"));
                // Uses plain startActivity, unlike the tile taps, so no result comes back.
                intent.putExtra("type", 65284);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the concrete presenter. The casts in onResume and loadMembers rely on createPresenter
     * returning this type.
     */
    protected com.allezo.test720.allezo.presenter.IGoupMemberPersenter newPresenter() {
        return new com.allezo.test720.allezo.presenter.IGoupMemberPersenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * When the DAO already holds members for this group, two fixed entries and some of the cached
     * members are appended to the shared list and shown. The presenter is then asked for members
     * starting at the stored cursor, or at 0 when none is stored.
     */
    private void loadMembers() {
        if (APP.getGroupMemberDao().countMembers(getIntent().getExtras().getString("group_id")) > 0) {
            List<GoupMember> members = APP.getGroupMemberDao().getMembers(getIntent().getExtras().getString("group_id"));
            members = new ArrayList<>(members);
            this.members.add(new GoupMember(1L, 1, "1", "1", "hhah", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528353801551&di=71112f9246e4e485c61d38e3aa445efe&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F1%2F59423bbc4e7a7.jpg", "1", "1", "", false, "0"));
            this.members.add(new GoupMember(1L, 1, "1", "1", "hhah", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528353801551&di=71112f9246e4e485c61d38e3aa445efe&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F1%2F59423bbc4e7a7.jpg", "1", "1", "", false, "0"));
            // At most seven cached members are used. With 10 cached, end is 7 and indexes 0 to 6
            // are taken; with 5 cached, end is 4 and indexes 0 to 3 are taken.
            int end = members.size() >= 8 ? 7 : members.size() - 1;
            this.members.addAll(members.subList(0, end));
            memberAdapter.setItems(this.members);
        }
        ((IGoupMemberPersenter) presenter).loadMembers(getIntent().getExtras().getString("hx_group_id"), (int) SPUtils.get(this, getIntent().getExtras().getString("group_id"), 0));
    }

    @Override
    public void finishPage() {

    }
}
