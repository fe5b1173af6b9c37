/*
 * Shows one of several server-backed lists (groups, posts, files, consultations, forum posts,
 * applications, attention lists or doctors), chosen by the "type" string stored in the fragment
 * arguments by the static factories. initView runs initByType, which installs the layout manager
 * and adapter. initScrollAndRefresh then reads that layout manager back to attach the
 * endless-scroll listener, so setup has to come first. loadData and refreshData set page to 1 and
 * call requestPage, and the presenter answers through the show* callbacks. Those callbacks read
 * swip.isRefreshing() to choose between replacing and appending. setFollowed and showViewCount are
 * the only places that change hasMore and page after a reset.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.basereycler.DividerItemDecoration;
import com.allezo.test720.allezo.comutil.basereycler.EndlessRecyclerOnScrollListener;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.ApplyBean;
import com.allezo.test720.allezo.model.AttentionBean;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.presenter.IForumSimplePersenter;
import com.allezo.test720.allezo.ui.usermode.adapter.ConsultationItemAdapter;
import com.allezo.test720.allezo.ui.usermode.adapter.ForumRcvItemAdapter;
import com.allezo.test720.allezo.ui.usermode.adapter.RecycleAdapter_PerMode;
import com.allezo.test720.allezo.ui.usermode.adapter.RecycleItemAdapterType4;
import com.allezo.test720.allezo.view.IForumSimlpleView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;
import it.gmariotti.recyclerview.itemanimator.SlideInOutBottomItemAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One list screen driven by the "type" argument: initByType picks the adapter, requestPage picks
 * the request, and the presenter answers through one of the show* methods. In those methods a
 * result replaces the list when swip.isRefreshing() is true and is appended as a further page
 * otherwise.
 */
public class ForumSimpleFragment extends BaseMvpFragment implements IForumSimlpleView {
    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView; after release the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    /**
     * Every branch in initByType, requestPage, showLikeCount and showPageCount compares against
     * this value; a value none of them lists gets no adapter and sends no request.
     */
    private String fragmentType;
    /**
     * Set only by newWithUid and handed only to loadTypedPage; null for the other factories.
     */
    private String uid;
    /**
     * Page number sent with each request. loadData and refreshData reset it to 1, and after that
     * only showViewCount changes it.
     */
    private int page = 1;
    /**
     * Set only through setFollowed; both load-more listeners request a further page only while it
     * is true and otherwise show a "no more data" toast.
     */
    private boolean hasMore = false;
    private ForumRcvItemAdapter forumAdapter;
    @BindView(R.id.m_status_view)
    MultipleStatusView multipleStatusView;
    private BaseRecyclerAdapter<DoctorInfoBean> doctorAdapter;
    private BaseRecyclerAdapter<AttentionBean> attentionAdapter;
    private BaseRecyclerAdapter<ForumBean> postAdapter;
    private BaseRecyclerAdapter<Goupbean> groupAdapter;
    private ConsultationItemAdapter consultationAdapter;
    /**
     * Holds the delete-confirmation dialog so showDeleteConfirm can refuse to open a second one
     * while this one is still showing.
     */
    private AlertDialog addFriendDialog;
    private RecycleItemAdapterType4 applyAdapter;
    private RecycleAdapter_PerMode perModeAdapter;
    private BaseRecyclerAdapter<FileBean> fileAdapter;
    private Bundle arguments;
    /**
     * Uid of the last doctor or attention row whose follow or message button was tapped.
     */
    private String selectedUid;
    /**
     * showGroups acts only when this is non-null and currently visible.
     */
    private TDialog evaluateDialog;
    /**
     * Backing list handed to groupDialogAdapter when the adapter is constructed.
     */
    private List<GroupData> groupList = new ArrayList<>();
    /**
     * Dialog row: binds each group's trimmed name into title, so a null name throws
     * NullPointerException.
     */
    private TBaseAdapter<GroupData> groupDialogAdapter = new TBaseAdapter<GroupData>(R.layout.item_array_dialog, groupList) {
        @Override
        protected void onBind(BindViewHolder viewHolder, int position, GroupData groupData) {
            viewHolder.setText(R.id.title, groupData.getName().trim());
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root view's layout_* attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.user_recycler_layout, null);
        // Binds the @BindView fields; initView and initData both dereference recycler and swip, so
        // they rely on this having run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        initByType();
    }

    /**
     * Only "type" is stored, so searchKey and uid stay null for this fragment.
     */
    public static ForumSimpleFragment newWithType(String type) {
        ForumSimpleFragment forumFragment = new ForumSimpleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        forumFragment.setArguments(args);
        return forumFragment;
    }

    /**
     * The "search" value becomes searchKey, which requestPage sends for the search-based types and
     * which switches "杂志" and "课件" from typed pages to search.
     */
    public static ForumSimpleFragment newWithSearch(String type, String search) {
        ForumSimpleFragment forumFragment = new ForumSimpleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("search", search);
        forumFragment.setArguments(args);
        return forumFragment;
    }

    /**
     * Stores "type" and "uid"; the uid later goes to loadTypedPage for the "组", "帖子", "杂志" and
     * "课件" types.
     */
    public static ForumSimpleFragment newWithUid(String type, String uid, int page) {
        ForumSimpleFragment forumFragment = new ForumSimpleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("uid", uid);
        forumFragment.setArguments(args);
        return forumFragment;
    }

    /**
     * Null unless the fragment came from newWithSearch.
     */
    private String searchKey = null;

    /**
     * Reads the three arguments and builds the matching list. If getArguments() returns null, the
     * exception is caught and printed, fragmentType stays null, no branch matches, and recycler is
     * left without a layout manager or adapter.
     */
    private void initByType() {
        try {
            arguments = getArguments();
            fragmentType = arguments.getString("type");
            searchKey = arguments.getString("search");
            uid = arguments.getString("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Several keys share one builder. For example "杂志" and "医学资料" both get the single-column
        // file list (fileType 1), while "课件" and "精品课件" get the two-column grid (fileType 2).
        if ("组".equals(fragmentType) || "小组".equals(fragmentType)) {
            initGroupList();
        } else if ("帖子".equals(fragmentType)) {
            initPostList();
        } else if ("杂志".equals(fragmentType) || "医学资料".equals(fragmentType)) {
            initFileList(1);
        } else if ("课件".equals(fragmentType) || "精品课件".equals(fragmentType)) {
            initFileList(2);
        } else if ("实时会诊".equals(fragmentType)) {
            initConsultationList();
        } else if ("社区论坛".equals(fragmentType)) {
            initForumList();
        } else if ("我的申请".equals(fragmentType)) {
            initApplyList(65281);
        } else if ("我的邀请".equals(fragmentType)) {
            initApplyList(65282);
        } else if ("好友申请".equals(fragmentType)) {
            initApplyList(65281);
        } else if ("我的发布".equals(fragmentType)) {
            initFileList(1);
        } else if ("我的下载".equals(fragmentType)) {
            initFileList(2);
        } else if ("关注我".equals(fragmentType) || "我关注".equals(fragmentType)) {
            initAttentionList();
        } else if ("全部".equals(fragmentType) || "推荐".equals(fragmentType) || "关注".equals(fragmentType)) {
            initForumList();
        } else if ("医生".equals(fragmentType)) {
            initDoctorList();
        } else if ("论坛".equals(fragmentType)) {
            initForumList();
        } else if ("病例编号".equals(fragmentType) || "临床诊断".equals(fragmentType) || "诊断讨论".equals(fragmentType)) {
            initConsultationList();
        } else if ("社区".equals(fragmentType)) {
            initForumList();
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Builds the doctor search list on an initially empty list; requestPage's "医生" branch fills it
     * through showDoctors.
     */
    private void initDoctorList() {
        List<DoctorInfoBean> infos = new ArrayList<>();
        // Returning 300 makes the layout manager lay out that many extra pixels beyond the visible
        // area, so rows near the edge are bound before they scroll in. Every list builder here
        // uses the same override.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        doctorAdapter = new BaseRecyclerAdapter<DoctorInfoBean>(getActivity(), infos, R.layout.item_search_doctor) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, DoctorInfoBean item, int position, boolean isScrolling) {
                holder.setText2(R.id.tv_name, item.getName());
                // trim() is called without a null check, so a null value from tv_hosptil_content()
                // throws here.
                holder.setText2(R.id.tv_hosptil_content, item.tv_hosptil_content().trim());
                holder.loadImage(R.id.cir_header, "http://www.app-server.example:81/" + item.getHeader());

                // Any value other than "1", including null, is treated as not yet followed.
                if (!"1".equals(item.getAttentioned())) {
                    holder.setText2(R.id.is_attentioned, getString(R.string.add_attention));
                    holder.findView(R.id.is_attentioned).setOnClickListener(v -> onFollowClick(item, position, v));
                } else {
                    holder.setText2(R.id.is_attentioned, getString(R.string.already_attentioned));
                    holder.findView(R.id.is_attentioned).setOnClickListener(v -> onUnfollowClick(item, position, v));
                }
                if ("1".equals(item.getIsFriend())) {
                    holder.setText2(R.id.is_friend, getString(R.string.send_msg));
                    holder.findView(R.id.is_friend).setOnClickListener(v -> onSendMessageClick(item, v));
                } else {
                    // Made visible on this path; the friend branch above does not change
                    // visibility.
                    holder.findView(R.id.is_friend).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.is_friend, getString(R.string.add_friend));
                    holder.findView(R.id.is_friend).setOnClickListener(v -> onAddFriendClick(item, v));
                }
            }

            private void onAddFriendClick(DoctorInfoBean item, View v) {
                showAddFriendDialog(item.getName(), item.getUid());
            }

            private void onSendMessageClick(DoctorInfoBean item, View v) {
                // The chat screen receives the uid prefixed with "LrUser" as its userId extra.
                selectedUid = item.getUid();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", "LrUser" + selectedUid);
                startActivity(intent);
            }

            // Sends the row uid and its position to deleteFriend; showLikeCount later takes a row
            // position and flips that row's attentioned flag and the stored attention count.
            private void onFollowClick(DoctorInfoBean item, int position, View v) {
                selectedUid = item.getUid();
                if (selectedUid != null) {
                    ((IForumSimplePersenter) presenter).deleteFriend(selectedUid, position);
                }
            }

            // Same request as the follow button; it is skipped only when the row has no uid.
            private void onUnfollowClick(DoctorInfoBean item, int position, View v) {
                selectedUid = item.getUid();
                if (selectedUid != null) {
                    ((IForumSimplePersenter) presenter).deleteFriend(selectedUid, position);
                }
            }
        };
        // The alpha wrapper is what recycler displays, while click listeners and data changes go
        // through the inner doctorAdapter.
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(doctorAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        doctorAdapter.setOnItemClickListener((rcv, v, position) -> onDoctorItemClick(rcv, v, position));
    }

    private void onDoctorItemClick(RecyclerView rcv, View v, int position) {
        // position indexes doctorAdapter's items directly and opens that doctor's personal page by
        // uid.
        PersonalHomeActivity.start(getActivity(), doctorAdapter.getItems().get(position).getUid());
    }

    /**
     * Forum rows use ForumRcvItemAdapter; both click and long click are routed back here, and long
     * click only acts for "社区论坛".
     */
    private void initForumList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        List<ForumBean> forums = new ArrayList<>();
        forumAdapter = new ForumRcvItemAdapter(getActivity(), forums);
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(forumAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        forumAdapter.setOnItemClickListener((rcv, v, position) -> onForumItemClick(rcv, v, position));
        forumAdapter.setOnItemLongClickListener((rcv, v, position) -> onForumItemLongClick(rcv, v, position));
    }

    /**
     * Group list built on an empty list and filled by showGroupBeans; each row binds its picture,
     * name and description.
     */
    private void initGroupList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        List<Goupbean> beans = new ArrayList<>();
        groupAdapter = new BaseRecyclerAdapter<Goupbean>(getActivity(), beans, R.layout.item_hisgoup_list) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, Goupbean goupbean, int position, boolean isScrolling) {
                // Each field is null-checked before binding, so a group with a missing picture,
                // name or description keeps whatever the recycled view last showed for that field.
                if (goupbean.getPic() != null) {
                    Glide.with(getActivity()).load("http://www.app-server.example:81/" + goupbean.getPic()).centerCrop().into((ImageView) holder.findView(R.id.lm_img));
                }
                if (goupbean.getName() != null) {
                    holder.setText2(R.id.iv_name, goupbean.getName().trim());
                }
                if (goupbean.getDesc() != null) {
                    holder.setText2(R.id.lv_position, goupbean.getDesc().trim());
                }
                // 已加入的小组不再显示加入按钮
                if ("1".equals(goupbean.getJoined())) {
                    holder.findView(R.id.follow).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.follow).setVisibility(View.VISIBLE);
                    // Only groups not marked joined get a visible button, which sends
                    // sendInvitation with the group id.
                    holder.findView(R.id.follow).setOnClickListener((l) -> onJoinClick(goupbean, l));
                }
            }

            private void onJoinClick(Goupbean goupbean, View v) {
                ((IForumSimplePersenter) presenter).sendInvitation(goupbean.getGroup_id());
            }
        };
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(groupAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        groupAdapter.setOnItemClickListener((rcv, v, position) -> onGroupItemClick(rcv, v, position));

        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Tapping a group that is not joined does nothing. A joined group opens the chat in group mode
     * (chatType 2), with the numeric group id as a string and the hx group id as userId.
     */
    private void onGroupItemClick(RecyclerView rcv, View v, int position) {
        Goupbean goupbean = groupAdapter.getItems().get(position);
        if ("1".equals(goupbean.getJoined())) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("name", goupbean.getName());
            intent.putExtra("groupID", String.valueOf(goupbean.getGroup_id()));
            intent.putExtra("pic", "http://www.app-server.example:81/" + goupbean.getPic());
            intent.putExtra("userId", goupbean.getHx_groupid());
            startActivity(intent);
        }
    }

    /**
     * Post list for "帖子"; showForums writes into postAdapter instead of forumAdapter for this
     * type.
     */
    private void initPostList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        List<ForumBean> beans = new ArrayList<>();
        postAdapter = new BaseRecyclerAdapter<ForumBean>(getActivity(), beans, R.layout.item_froum_layout_type1) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, ForumBean bean, int position, boolean isScrolling) {
                Glide.with(recycler.getContext())
                        .load("http://www.app-server.example:81/" + bean.getHeader())
                        .into((ImageView) holder.findView(R.id.header_iamge));
                // Title and content are trimmed without null checks, so a post missing either
                // throws during binding.
                holder.setText2(R.id.title, bean.getTitle().trim());
                holder.setText2(R.id.context, bean.getContent().trim());
                holder.setText2(R.id.tv_time, bean.getCreate_time());
                holder.setText2(R.id.tv_name, bean.getName());
                holder.setText2(R.id.tv_reply, bean.getComment_count() + " 回复");
                holder.setText2(R.id.tv_read, bean.getClick_count() + " 阅读.");
                // A null or empty image path hides the image view, so a recycled row does not keep
                // an earlier post's picture.
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    holder.findView(R.id.tv_iamge_url).setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load("http://www.app-server.example:81/" + bean.getImg()).centerCrop()
                            .into((ImageView) holder.findView(R.id.tv_iamge_url));
                } else {
                    holder.findView(R.id.tv_iamge_url).setVisibility(View.GONE);
                }
            }
        };
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(postAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        postAdapter.setOnItemClickListener((rcv, v, position) -> onPostItemClick(rcv, v, position));
        // Post rows use a slide-in/out animator instead of the DefaultItemAnimator used by the
        // other lists.
        recycler.setItemAnimator(new SlideInOutBottomItemAnimator(recycler));
    }

    private void onPostItemClick(RecyclerView rcv, View v, int position) {
        // Posts and forum items open DetailsActivity with 65282 and the post id, while
        // consultation items pass 65281 and a case id.
        DetailsActivity.start(getActivity(), 65282, postAdapter.getItems().get(position).getPost_id());
    }

    private void initConsultationList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        // Created with a null list; showCases fills it with setCases or addCases.
        consultationAdapter = new ConsultationItemAdapter(recycler.getContext(), null);
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(consultationAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        consultationAdapter.setOnItemClickListener((rcv, v, position) -> onConsultationItemClick(rcv, v, position));
        consultationAdapter.setOnItemLongClickListener((rcv, v, position) -> onConsultationLongClick(rcv, v, position));
    }

    /**
     * Only "社区论坛" offers deletion, passing type 2 and the post id; the same adapter under the
     * other forum types ignores long clicks.
     */
    private boolean onForumItemLongClick(RecyclerView rcv, View v, int position) {
        if ("社区论坛".equals(fragmentType)) {
            showDeleteConfirm(forumAdapter.getForumList().get(position).getPost_id(), 2, position);
        }
        return false;
    }

    private void onForumItemClick(RecyclerView rcv, View v, int position) {
        DetailsActivity.start(getActivity(), 65282, forumAdapter.getForumList().get(position).getPost_id());
    }

    private boolean onConsultationLongClick(RecyclerView rcv, View v, int position) {
        // Consultation rows always offer deletion, with type 1 and the case id.
        showDeleteConfirm(consultationAdapter.getCases().get(position).getCase_id(), 1, position);
        return false;
    }

    private void onConsultationItemClick(RecyclerView rcv, View v, int position) {
        DetailsActivity.start(getActivity(), 65281, consultationAdapter.getCases().get(position)
                .getCase_id());
    }

    /**
     * Builds a yes/no dialog that cannot be closed by touching outside it. If the previous one is
     * still showing, the method returns without opening another, so repeated long clicks do not
     * stack dialogs. "是" runs onDeleteConfirmed with the captured id, type and position, and "否"
     * just dismisses.
     */
    public void showDeleteConfirm(String case_id, int type, int position) {
        if (addFriendDialog != null && addFriendDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示！");
        builder.setMessage("您当前正在进行删除操作，操作完成会删除您的数据,是否确认执行？")
                .setPositiveButton("是", (l, p) -> onDeleteConfirmed(case_id, type, position, l, p))
                .setNegativeButton("否", (l, p) -> dismissDialog(l, p));
        addFriendDialog = builder.create();
        addFriendDialog.setCanceledOnTouchOutside(false);
        addFriendDialog.show();
    }

    private static void dismissDialog(DialogInterface dialog, int p) {
        dialog.dismiss();
    }

    /**
     * Sends the id, type and row position to the presenter's favoriteItem before closing;
     * showPageCount takes a position and removes that row from the adapter for the current type.
     */
    private void onDeleteConfirmed(String case_id, int type, int position, DialogInterface dialog, int p) {
        ((IForumSimplePersenter) presenter).favoriteItem(case_id, type, position);
        dialog.dismiss();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createPresenter4 so that loadData can build the same presenter type again
        // when it finds the presenter's view cleared.
        return createPresenter4();
    }

    protected IForumSimplePersenter createPresenter4() {
        return new IForumSimplePersenter(this);
    }

    @Override
    protected void initData() {
        // Runs after initView, so recycler already has the layout manager that initByType
        // installed.
        initScrollAndRefresh();
    }


    /**
     * Created in initScrollAndRefresh; refreshData calls resetState on it, so a pull-to-refresh
     * with no listener attached would dereference null.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * GridLayoutManager is tested first because it extends LinearLayoutManager; in the other order
     * the linear branch would also catch the grid. When recycler has no layout manager, neither
     * branch attaches a listener.
     */
    private void initScrollAndRefresh() {
        swip.setOnRefreshListener(() -> refreshData());
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            scrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    LrLogger.getInstance().log("ForumSimpleFragment", "Rcv GridManager currentpage:" + currentPage + " is_morve:" + hasMore);
                    if (hasMore) {
                        // On the grid, "我的申请" and "我的邀请" never load further pages; their apply
                        // requests carry no page number.
                        if (!"我的申请".equals(fragmentType) && !"我的邀请".equals(fragmentType)) {
                            requestPage();
                        }
                    } else {
                        // The grid listener shows a literal message, while the linear one uses the
                        // has_no_more_data string resource.
                        showToast("没有更多数据了！");
                    }
                }
            };
            recycler.addOnScrollListener(scrollListener);
        } else if (layoutManager instanceof LinearLayoutManager) {
            scrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) layoutManager) {

                @Override
                public void onLoadMore(int currentPage) {
                    LrLogger.getInstance().log("ForumSimpleFragment", "Rcv LinearManager currentpage:" + currentPage + " is_morve:" + hasMore);
                    if (hasMore) {
                        requestPage();
                    } else {
                        showToast(getString(R.string.has_no_more_data));
                    }
                }
            };
            recycler.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Sends the request for the current page according to fragmentType. The numeric codes are
     * passed to the presenter unchanged. A few types (the three apply lists) send no page at all,
     * and "关注我", "我关注" and "医生" also request loadMyGroups alongside their page.
     */
    private void requestPage() {
        // 按类型请求当前页数据
        if ("组".equals(fragmentType)) {
            int TYPE_GROUP = 2;
            ((IForumSimplePersenter) presenter).loadTypedPage(TYPE_GROUP, uid, page);
        } else if ("帖子".equals(fragmentType)) {
            int TYPE_FORUM = 3;
            ((IForumSimplePersenter) presenter).loadTypedPage(TYPE_FORUM, uid, page);
        } else if ("杂志".equals(fragmentType)) {
            // Without a search key the magazine list loads typed page 4 for uid; with one it
            // searches with code 4 instead.
            if (searchKey == null) {
                int TYPE_FILE = 4;
                ((IForumSimplePersenter) presenter).loadTypedPage(TYPE_FILE, uid, page);
            } else {
                ((IForumSimplePersenter) presenter).searchPage(searchKey, 4, page);
            }
        } else if ("课件".equals(fragmentType)) {
            // Courseware mirrors the magazine case with code 5, with the two branches in the
            // reverse order.
            if (searchKey != null) {
                ((IForumSimplePersenter) presenter).searchPage(searchKey, 5, page);
            } else {
                int TYPE_COURCE = 5;
                ((IForumSimplePersenter) presenter).loadTypedPage(TYPE_COURCE, uid, page);
            }
        } else if ("实时会诊".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadMessagePage(1, page);
        } else if ("社区论坛".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadMessagePage(2, page);
        } else if ("我的申请".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadApplyList(1);
        } else if ("我的邀请".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadApplyList(2);
        } else if ("好友申请".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadApplyList(3);
        } else if ("关注我".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadAttentionList(1, page);
            ((IForumSimplePersenter) presenter).loadMyGroups();
        } else if ("我关注".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadAttentionList(2, page);
            ((IForumSimplePersenter) presenter).loadMyGroups();
        } else if ("全部".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadForumPage(1, page);
        } else if ("推荐".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadForumPage(2, page);
        } else if ("关注".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadForumPage(3, page);
        } else if ("医生".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 3, page);
            ((IForumSimplePersenter) presenter).loadMyGroups();
        } else if ("论坛".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 1, page);
        } else if ("病例编号".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 6, page);
        } else if ("临床诊断".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 7, page);
        } else if ("诊断讨论".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 8, page);
        } else if ("小组".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 2, page);
        } else if ("社区".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).searchPage(searchKey, 1, page);
        } else if ("医学资料".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadFilePage(3, page);
        } else if ("精品课件".equals(fragmentType)) {
            ((IForumSimplePersenter) presenter).loadFilePage(4, page);
        }
    }

    /**
     * Resets the endless listener's counting and page to 1 before asking again. The 5-second timer
     * stops the spinner even if no answer arrives, but an answer that comes after that finds
     * isRefreshing() false and is appended instead of replacing the list.
     */
    private void refreshData() {
        scrollListener.resetState();
        page = 1;
        requestPage();
        // 5秒后停止刷新动画
        APP.getMainHandler().postDelayed(() -> stopRefreshOnRefresh(), 5 * 1000);
    }

    /**
     * The delayed callback can run after onDestroyView has unbound the views, when swip is null,
     * hence the check.
     */
    private void stopRefreshOnRefresh() {
        if (swip != null) {
            swip.setRefreshing(false);
        }
    }

    /**
     * Same 5-second fallback as for refresh, scheduled by loadData for the first load.
     */
    private void stopRefreshOnStart() {
        if (swip != null) {
            swip.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void stopRefresh() {
        // Delegates to the base class's loading indicator; the swipe spinner is not touched here.
        hideLoading();
    }

    @Override
    public void stopLoadMore() {

    }

    @Override
    public void showNoMore() {
        if (swip != null) {
            swip.setRefreshing(false);
        }
    }

    @Override
    public void onRetry() {

    }


    @Override
    public void onDestroyView() {
        // After unbind the @BindView fields are null, which the delayed spinner callbacks and
        // showNoMore check for.
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * fileType 1 gives a single-column list and 2 a two-column grid. For type 2 the first adapter
     * is replaced before it is attached, so only the trimming adapter is ever used for the grid.
     */
    void initFileList(int fileType) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // Courseware (type 2) is laid out as a two-column grid, with the same extra layout space.
        if (fileType == 2) {
            manager = new GridLayoutManager(getActivity(), 2) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
        }
        recycler.setLayoutManager(manager);
        List<FileBean> fileBeans = new ArrayList<>();
        fileAdapter = new BaseRecyclerAdapter<FileBean>(getActivity(), fileBeans, R.layout.item_coureseware_gradview) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
                // Logs the captured fileType on every bind of the single-column list.
                LrLogger.getInstance().log("ForumSimpleFragment", "FileBean:" + fileType);
                holder.loadImage(R.id.img, "http://www.app-server.example:81/" + item.getPic());
                holder.setText2(R.id.title, item.getTitle());
                holder.setText2(R.id.tv_intro, item.getIntro());
            }
        };
        if (fileType == 2) {
            // Courseware cell: the image URL is the server host plus getPic(), and title and intro
            // are trimmed, so a null value throws.
            fileAdapter = new BaseRecyclerAdapter<FileBean>(getActivity(), fileBeans, R.layout.item_coureseware_gradview) {
                @Override
                public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
                    holder.loadImage(R.id.img, "http://www.app-server.example:81/" + item.getPic());
                    holder.setText2(R.id.title, item.getTitle().trim());
                    holder.setText2(R.id.tv_intro, item.getIntro().trim());
                }
            };
        }
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(fileAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        // fileType is captured here and handed to MagazineActivity when a row is tapped.
        fileAdapter.setOnItemClickListener((rcv, v, position) -> onFileItemClick(fileType, rcv, v, position));

        // Adds a divider decoration; calling this builder again on the same recycler would add a
        // second one.
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), 1));
        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Passes the list's fileType with the tapped file's id and collected flag to openRemotePdf.
     */
    private void onFileItemClick(int fileType, RecyclerView rcv, View v, int position) {
        FileBean bean = fileAdapter.getItems().get(position);
        MagazineActivity.openRemotePdf(getActivity(), fileType, bean.getFile_id(), bean.getCollected());
    }

    /**
     * Attention list for "关注我" and "我关注", built on the same row layout as the doctor list.
     */
    void initAttentionList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        List<AttentionBean> fileBeans = new ArrayList<>();
        attentionAdapter = new BaseRecyclerAdapter<AttentionBean>(getActivity(), fileBeans, R.layout.item_search_doctor) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, AttentionBean item, int position, boolean isScrolling) {

                holder.setText2(R.id.tv_name, item.getName());
                // is_friend first gets is_attention() text and an onFriendClick listener here; the
                // isFriend branch below then sets both the text and the listener again on every
                // bind, so its values are what the row ends up with.
                holder.setText2(R.id.is_friend, item.is_attention());
                holder.setText2(R.id.tv_hosptil_content, item.tv_hosptil_content().trim());
                holder.loadImage(R.id.cir_header, "http://www.app-server.example:81/" + item.getHeader());
                holder.findView(R.id.is_friend).setOnClickListener(view -> onFriendClick(item, position, view));
                if (!"1".equals(item.getAttentioned())) {
                    holder.setText2(R.id.is_attentioned, getString(R.string.add_attention));
                    holder.findView(R.id.is_attentioned).setOnClickListener(v -> onFollowClick(item, position, v));
                } else {
                    holder.setText2(R.id.is_attentioned, getString(R.string.already_attentioned));
                    holder.findView(R.id.is_attentioned).setOnClickListener(v -> onUnfollowClick(item, position, v));
                }
                if ("1".equals(item.getIsFriend())) {
                    holder.setText2(R.id.is_friend, getString(R.string.send_msg));
                    holder.findView(R.id.is_friend).setOnClickListener(v -> onSendMessageClick(item, v));
                } else {
                    holder.findView(R.id.is_friend).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.is_friend, getString(R.string.add_friend));
                    holder.findView(R.id.is_friend).setOnClickListener(v -> onAddFriendClick(item, v));
                }
            }

            private void onAddFriendClick(AttentionBean item, View v) {
                showAddFriendDialog(item.getName(), item.getUid());
            }

            private void onSendMessageClick(AttentionBean item, View v) {
                selectedUid = item.getUid();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", "LrUser" + selectedUid);
                startActivity(intent);
            }

            // Like the doctor list, follow and unfollow both send deleteFriend with the uid and
            // row position; nothing is sent when the uid is null.
            private void onFollowClick(AttentionBean item, int position, View v) {
                selectedUid = item.getUid();
                if (selectedUid != null) {
                    ((IForumSimplePersenter) presenter).deleteFriend(selectedUid, position);
                }
            }

            private void onUnfollowClick(AttentionBean item, int position, View v) {
                selectedUid = item.getUid();
                if (selectedUid != null) {
                    ((IForumSimplePersenter) presenter).deleteFriend(selectedUid, position);
                }
            }

            private void onFriendClick(AttentionBean item, int position, View v) {
                ((IForumSimplePersenter) presenter).deleteFriend(item.getUid(), position);
            }
        };
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(attentionAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        attentionAdapter.setOnItemClickListener((rcv, v, position) -> onAttentionItemClick(rcv, v, position));
    }

    private void onAttentionItemClick(RecyclerView rcv, View v, int position) {
        // position indexes attentionAdapter's items and opens that user's personal page.
        PersonalHomeActivity.start(getActivity(), attentionAdapter.getItems().get(position).getUid());
    }

    /**
     * The adapter receives the presenter so its rows can send requests themselves.
     */
    private void initApplyList(int type) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(manager);
        List<ApplyBean> fileBeans = new ArrayList<>();
        applyAdapter = new RecycleItemAdapterType4(recycler.getContext(), fileBeans, (IForumSimplePersenter) presenter);
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(applyAdapter, recycler);
        recycler.setAdapter(alphaAdapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        applyAdapter.setOnItemClickListener((rcv, v, position) -> onApplyItemClick(rcv, v, position));
    }

    private void onApplyItemClick(RecyclerView rcv, View v, int position) {
        // Reads the tapped application's show_type and discards the value.
        applyAdapter.getApplyBeans().get(position).getShow_type();
    }

    @Override
    public void showForums(List<ForumBean> forums) {
        // On the swip.isRefreshing() path, null or empty data switches multipleStatusView to empty
        // and returns. Otherwise the page is appended and null is ignored.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (forums == null || forums.size() == 0) {
                multipleStatusView.showEmpty();
                return;
            } else {
                multipleStatusView.showContent();
                // "帖子" writes into postAdapter; every other type that reaches here writes into
                // forumAdapter.
                if (!"帖子".equals(fragmentType)) {
                    forumAdapter.setForumList(forums);
                } else {
                    postAdapter.setItems(forums);
                }
            }
        } else {
            // Unlike the refresh path, an empty page here is appended without changing
            // multipleStatusView.
            if (forums == null) return;
            if (!"帖子".equals(fragmentType)) {
                forumAdapter.appendForums(forums);
            } else {
                postAdapter.appendItems(forums);
            }
        }
    }

    @Override
    public void showGroups(List<GroupData> groups, List<GroupData> relationList) {
        // Updates only while evaluateDialog exists and is visible. An exception from dismiss() is
        // only printed.
        if (evaluateDialog != null) {
            if (evaluateDialog.isVisible()) {
                try {
                    evaluateDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The field is replaced with the new list and groupDialogAdapter is told its data
                // changed.
                this.groupList = groups;
                if (groupList != null) {
                    LrLogger.getInstance().log("ForumSimpleFragment", "获取数据：" + groupList.toString());
                }
                groupDialogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the current user by the stored "user_id" and adjusts its attention_count by one.
     * For example, with a stored count of "5" and a row whose attentioned is "1", the row becomes
     * "0" and the stored count "4". parseInt throws on a non-numeric count, and a missing user
     * throws before anything is saved.
     */
    @Override
    public void showLikeCount(int position) {
        User userInfoBean = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        // In "关注我" and "医生" the row stays in place with its flag flipped and is refreshed through
        // replaceItems at that position.
        if ("关注我".equals(fragmentType)) {
            AttentionBean item = attentionAdapter.getItems().get(position);
            int count = 0;
            if ("1".equals(item.getAttentioned())) {
                item.setAttentioned("0");
                count = Integer.parseInt(userInfoBean.getAttention_count()) - 1;
            } else {
                item.setAttentioned("1");
                count = Integer.parseInt(userInfoBean.getAttention_count()) + 1;
            }
            userInfoBean.setAttention_count(String.valueOf(count));
            APP.getUserBeanDao().updateUser(userInfoBean);
            List<AttentionBean> fileBeans = attentionAdapter.getItems();
            fileBeans.set(position, item);
            attentionAdapter.replaceItems(fileBeans, position);
        } else if ("医生".equals(fragmentType)) {
            DoctorInfoBean item = doctorAdapter.getItems().get(position);
            int count = 0;
            if ("1".equals(item.getAttentioned())) {
                item.setAttentioned("0");
                count = Integer.parseInt(userInfoBean.getAttention_count()) - 1;
            } else {
                item.setAttentioned("1");
                count = Integer.parseInt(userInfoBean.getAttention_count()) + 1;
            }
            userInfoBean.setAttention_count(String.valueOf(count));
            APP.getUserBeanDao().updateUser(userInfoBean);
            List<DoctorInfoBean> fileBeans = doctorAdapter.getItems();
            fileBeans.set(position, item);
            doctorAdapter.replaceItems(fileBeans, position);
        } else {
            // Any other type is treated as an unfollow: the count drops by one and the row is
            // removed from attentionAdapter.
            int count = Integer.parseInt(userInfoBean.getAttention_count()) - 1;
            userInfoBean.setAttention_count(String.valueOf(count));
            APP.getUserBeanDao().updateUser(userInfoBean);
            attentionAdapter.removeItemAt(position);
        }
    }

    /**
     * Opens a centered add-friend dialog at 70% of the screen width. Clicks on btn_evluate and
     * btn_clen are routed to onEvaluateDialogClick with the target's name and uid.
     */
    public void showAddFriendDialog(String toAddName, String toAddUid) {

        TDialog.Builder builder = new TDialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_evaluate)
                .setScreenWidthAspect(getActivity(), 0.7f)
                .setGravity(17)
                .addOnClickListener(new int[]{R.id.btn_evluate, R.id.btn_clen})
                .setOnBindViewListener(holder -> bindAddFriendDialog(toAddName, holder))
                .setOnViewClickListener((viewHolder, view, dialog) -> onEvaluateDialogClick(toAddName, toAddUid, viewHolder, view, dialog));
        builder.create().show();
    }

    /**
     * Fills the heading from the default_add_friend_msg_format string with the trimmed name (a
     * null name throws). Showing the keyboard is posted so it runs once the EditText is attached.
     */
    private void bindAddFriendDialog(String toAddName, BindViewHolder viewHolder) {

        EditText editText = viewHolder.getView(R.id.editText);
        TextView textView = viewHolder.getView(R.id.tv_username);
        textView.setText(String.format(getString(R.string.default_add_friend_msg_format), toAddName.trim()));
        editText.post(() -> showSoftKeyboard(editText));
    }

    /**
     * btn_evluate sends the typed message, or i_am_str formatted with the target's trimmed name
     * when the box is empty after trimming. The dialog is closed before the request, and nothing
     * is sent when the uid is null. Any other registered button only closes the dialog.
     */
    private void onEvaluateDialogClick(String toAddName, String toAddUid, BindViewHolder viewHolder, View view, TDialog dialog) {
        final String i_am;
        if (view.getId() == R.id.btn_evluate) {
            EditText comment = viewHolder.getView(R.id.editText);
            String text = comment.getText().toString().trim();
            if ("".equals(text))
                i_am = String.format(getString(R.string.i_am_str), toAddName.trim());
            else i_am = text;
            dialog.dismiss();
            if (toAddUid != null) {
                ((IForumSimplePersenter) presenter).addFriend(toAddUid, i_am);
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Asks the input method to open the keyboard for the dialog's EditText with no flags.
     */
    private void showSoftKeyboard(EditText editText) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
    }

    /**
     * Same replace-or-append rule as showForums, applied to attentionAdapter.
     */
    @Override
    public void showAttentions(List<AttentionBean> attentions) {
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (attentions == null || attentions.size() == 0) {
                multipleStatusView.showEmpty();
                return;
            } else {
                multipleStatusView.showContent();
                attentionAdapter.setItems(attentions);
            }
        } else {
            if (attentions == null) {
                return;
            } else {
                attentionAdapter.appendItems(attentions);
            }
        }
    }

    @Override
    public void showCaseAndForums(List<CaseListBean> caseList, List<ForumBean> forumList) {
        // Accepted only on the swip.isRefreshing() path; results arriving otherwise are dropped.
        // Content counts as empty only when both lists are empty.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        } else {
            return;
        }
        if ((forumList == null || forumList.size() == 0) && (caseList == null || caseList.size() == 0)) {
            multipleStatusView.showEmpty();
        } else {
            multipleStatusView.showContent();
            perModeAdapter.getConsultationAdapter().setCases(caseList);
            perModeAdapter.getForumAdapter().setForumList(forumList);
        }
    }

    /**
     * The presenter's flag becomes hasMore, which the load-more listeners check before calling
     * requestPage.
     */
    @Override
    public void setFollowed(boolean followed) {
        this.hasMore = followed;
    }


    /**
     * If the presenter's view has been cleared, a new presenter is created for this fragment.
     * Turning the spinner on before the request makes the first answer take the replace path of
     * the show* callbacks. The 5-second timer stops the spinner if nothing answers.
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (((IForumSimplePersenter) presenter).view == null) {
            presenter = createPresenter4();
        }
        swip.setRefreshing(true);
        page = 1;
        requestPage();
        APP.getMainHandler().postDelayed(() -> stopRefreshOnStart(), 5 * 1000);

    }

    /**
     * Removes the row at position from the adapter matching fragmentType. In "好友申请" it first
     * stores the other user locally with header, numeric id, uid, name and the current time as
     * yyyyMMddHHmmss; Long.valueOf throws when that uid is not numeric. The apply types return
     * before the toast.
     */
    @Override
    public void showPageCount(int position) {
        if ("实时会诊".equals(fragmentType)) {
            consultationAdapter.removeCase(position);
        } else if ("好友申请".equals(fragmentType)) {
            if (!applyAdapter.getApplyBeans().get(position).getTgt_uid().isEmpty()) {
                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setHeader("http://www.app-server.example:81/" + applyAdapter.getApplyBeans().get(position).getPic());
                allUserInfo.setId(Long.valueOf(applyAdapter.getApplyBeans().get(position).getTgt_uid()));
                allUserInfo.setUid(applyAdapter.getApplyBeans().get(position).getTgt_uid());
                allUserInfo.setName(applyAdapter.getApplyBeans().get(position).getName());
                allUserInfo.setTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                APP.getAllUserInfoBeanDao().insert(allUserInfo);
            }
            applyAdapter.removeItem(position);
            return;
        } else if ("我的申请".equals(fragmentType) || "我的邀请".equals(fragmentType)) {
            applyAdapter.removeItem(position);
            return;
        } else {
            // All remaining types are assumed to show forumAdapter.
            forumAdapter.removeItem(position);
        }
        showToast("已删除！");
    }

    @Override
    public void showCases(List<CaseListBean> caseList) {
        // Same replace-or-append rule, using setCases on refresh and addCases otherwise.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (caseList == null || caseList.size() == 0) {
                multipleStatusView.showEmpty();
                return;
            } else {
                multipleStatusView.showContent();
                consultationAdapter.setCases(caseList);
            }
        } else {
            if (caseList == null) return;
            consultationAdapter.addCases(caseList);
        }
    }

    @Override
    public void showFileGroups(List<FileBean> pdfBeans, List<FileBean> pptBeans) {
        // The spinner is stopped if it is running, and both lists are then applied whatever the
        // refresh state; the content counts as empty only when both are empty.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }

        if ((pdfBeans == null || pdfBeans.size() == 0) && (pptBeans == null || pptBeans.size() == 0)) {
            multipleStatusView.showEmpty();
        } else {
            multipleStatusView.showContent();
            perModeAdapter.getCoursewareAdapter().setItems(pdfBeans);
            perModeAdapter.getCoursewareAdapter2().setItems(pptBeans);
        }
    }

    @Override
    public void showViewCount(int count) {
        // The presenter sets the page number used by the next requestPage directly; this class
        // does not increment it.
        page = count;
    }

    @Override
    public void showNotice(String notice) {
        showToast(notice);
    }

    @Override
    public void showApplies(List<ApplyBean> applyBeans) {
        // Only the swip.isRefreshing() path is handled, matching the apply requests that carry no
        // page.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (applyBeans == null || applyBeans.size() == 0) {
                multipleStatusView.showEmpty();
                return;
            } else {
                multipleStatusView.showContent();
                applyAdapter.setApplyBeans(applyBeans);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void showGroupBeans(List<Goupbean> goupbeans) {
        // Same rule as showForums; the missing return after showEmpty makes no difference because
        // nothing follows inside the if.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (goupbeans == null || goupbeans.size() == 0) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                groupAdapter.setItems(goupbeans);
            }
        } else {
            if (goupbeans == null) return;
            groupAdapter.appendItems(goupbeans);
        }

    }

    @Override
    public void showFiles(List<FileBean> files) {
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (files == null || files.size() == 0) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                LrLogger.getInstance().log("ForumSimpleFragment", "FileBean" + fileAdapter);
                fileAdapter.setItems(files);
            }
        } else {
            // On the append path the content view is shown even when files is null.
            multipleStatusView.showContent();
            if (files == null) return;
            fileAdapter.appendItems(files);
        }
    }

    @Override
    public void showDoctors(List<DoctorInfoBean> doctorBeans) {
        // Same replace-or-append rule for the doctor list; an empty appended page leaves the
        // status view unchanged.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (doctorBeans == null || doctorBeans.size() == 0) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                doctorAdapter.setItems(doctorBeans);
            }
        } else {
            if (doctorBeans == null) return;
            doctorAdapter.appendItems(doctorBeans);
        }
    }

}
