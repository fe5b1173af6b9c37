/*
 * Shows one case or post with its comment list, and lets the user sort, page, like, reply to,
 * answer, collect, delete, report and share it. initView reads the intent extras, asks the
 * presenter for the detail and builds the list. The presenter answers through the IDetailView
 * callbacks: showDetail starts the first comment load, and showComments either replaces or
 * appends, depending on whether the swipe spinner is on. The refresh, sort and activity-result
 * paths share the fields page, hasMore and hotSort, and they reset page to 1 and the scroll
 * listener before reloading. Sharing first fetches a URL from the case API, then passes it to the
 * social share SDK or stores a file message for the chat group.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.DividerItemDecoration;
import com.allezo.test720.allezo.comutil.basereycler.EndlessRecyclerOnScrollListener;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.DetailInfoBean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.Sharebean;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.presenter.IDetailViewPresenter;
import com.allezo.test720.allezo.ui.usermode.adapter.DetailsItemAdapter;
import com.allezo.test720.allezo.view.IDetailView;
import com.allezo.test720.allezo.widget.SharePopWindow;
import com.allezo.test720.allezo.widget.TitleBar;
import com.hitomi.tilibrary.transfer.Transferee;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.jaeger.library.StatusBarUtil;
import com.jalnelor.audiotools.IMAudioManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements EaseChatFragmentHelper so that shareToGroup can route message attributes through
 * chatHelper, which initView sets to this activity; the helper callbacks here are empty or return
 * false or null.
 */
public class DetailsActivity extends BaseMvpActivity implements IDetailView, EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Created in initView before the adapter, which receives it, and released in onDestroy.
     */
    protected Transferee transferee;
    protected SharePopWindow sharePopWindow;
    protected EaseChatFragment.EaseChatFragmentHelper chatHelper;
    /**
     * Assigned at the start of initView and used as the context for certification checks, popups,
     * the share SDK and dialogs.
     */
    private DetailsActivity activityInstance;
    /**
     * Stays null until the first tap on the title-bar button builds it in showMorePopup;
     * toggleMorePopup reuses it after that.
     */
    private PopupWindow morePopWindow;
    private DetailsItemAdapter adapter;
    private String caseId;
    /**
     * Filled by showDetail and compared with the stored user_id to choose between delete and
     * report in the more popup.
     */
    private String ownerId;
    /**
     * Recipient of the file message that sendFile builds for group sharing.
     */
    private String hxGroupId;
    private String diagnosis;
    private String groupPic;
    private String groupName;
    private String groupId;
    private String caseNumber;
    private String thumbPic;
    /**
     * Assigned in initData; resetState is called on every page-1 reload so that load-more can fire
     * again from the top.
     */
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Null until showDetail runs; the collect and answer clicks return early while it is null.
     */
    private DetailInfoBean detailInfo;
    /**
     * 传给回答页的图片地址
     */
    private List<String> cutPicUrls = new ArrayList<>();
    /**
     * Filled together with cutPicUrls, and only when cutPicUrls is empty, so both lists are built
     * once per activity and reused on later answer taps.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Read from the intent in initView; 65281 selects loadDetail, request type 1, the share entry
     * and header toggling, and other values take the other branches.
     */
    private int forumType = 0;//帖子type
    /**
     * Set only by the four-argument start; when it is null or empty, the share popup hides its
     * face option.
     */
    private String fromType = "";
    private boolean pendingReload = false;
    /**
     * Written by showLoading from the presenter; it gates the endless-scroll load-more and is
     * forced to true before each page-1 reload.
     */
    private boolean hasMore = false;
    /**
     * Next page to request. The presenter writes it through showLikeCount, and the refresh, sort
     * and activity-result paths set it back to 1.
     */
    private int page = 1;
    protected SHARE_MEDIA shareMedia = null;
    /**
     * false requests sort "1" and true requests sort "2"; the tv_new and tv_hot buttons and the
     * adapter's hot/new callbacks set it.
     */
    private boolean hotSort = false;
    /**
     * Computed in initRecyclerView (65283 when forumType is 65282, otherwise 65287) and passed to
     * the adapter, the header update and reply screens.
     */
    private int commentType;
    /**
     * Sum of vertical scroll deltas since the last fresh comment list; the header visibility check
     * compares it with the first child's height.
     */
    int scrollOffset = 0;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.button)
    LinearLayout button;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.answer)
    TextView answer;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.recyclerciew)
    RecyclerView recyclerciew;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.rootview)
    RelativeLayout rootview;

    /**
     * Does nothing when CertifiedUtils reports the user missing. No from_type extra is put, so
     * fromType ends up null and the face share option is hidden.
     */
    public static void start(Activity context, int forumType, String caseId) {
        if (CertifiedUtils.getInstance().withActivity(context).isUserMissing()) {
            return;
        }
        Intent starter = new Intent(context, DetailsActivity.class);
        starter.putExtra("forumType", forumType);
        starter.putExtra("case_id", caseId);
        context.startActivity(starter);
    }

    /**
     * Same gate as the three-argument start, plus a from_type extra that enables the face option
     * in the share popup when it is non-empty.
     */
    public static void start(Activity context, int forumType, String caseId, String fromType) {
        if (CertifiedUtils.getInstance().withActivity(context).isUserMissing()) {
            return;
        }
        Intent starter = new Intent(context, DetailsActivity.class);
        starter.putExtra("forumType", forumType);
        starter.putExtra("case_id", caseId);
        starter.putExtra("from_type", fromType);
        context.startActivity(starter);
    }

    @Override
    public void OnEditTextaddTextChangedChat(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_details);
    }

    /**
     * Stores the detail and starts the first comment load with the current page and sort before
     * copying the fields used by the more popup and group sharing.
     */
    @Override
    public void showDetail(DetailInfoBean detail) {
        detailInfo = detail;

        loadComments();
        ownerId = detail.getUid();//用于判断是否显示删除按钮
        hxGroupId = detail.getHx_groupid();//用于群聊分享
        groupPic = detail.getgPic();//用于群聊分享
        groupName = detail.getgName();//用于群聊分享
        groupId = detail.getGroup_id();
        // thumbPic keeps its earlier value (initially null) when the detail has no images.
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {
            thumbPic = detail.getImgs().get(0).getThumb_pic();//用于群聊分享
        }
        diagnosis = detail.getDiagnosis();//用于群聊分享
        caseNumber = detail.getNum();

        // A collected value of 1 shows "已收藏" and any other value shows "收藏"; showCommentCount
        // later flips this label locally.
        tvCollect.setText(detail.getCollected() == 1 ? "已收藏" : "收藏");

        // Fills the list header only on the first load, while the spinner set in initView is still
        // on and the adapter has no item flags yet; the one-entry flag list marks the header as
        // present. Later detail replies leave the header alone.
        if (swip.isRefreshing()&&adapter.getItemFlags()==null) {
            ArrayList<String> itemFlags = new ArrayList<>();
            itemFlags.add("s");
            adapter.updateHeader(itemFlags,detail,detail.getComment(),commentType);
            swip.setRefreshing(false);
        }
    }

    /**
     * Order matters here: the extras and the sort buttons are set before the detail request, and
     * transferee is created before initRecyclerView because the adapter constructor takes it.
     */
    @Override
    public void initView() {
        activityInstance = this;
        // Fades the root view from 30% to full opacity over 1500 ms.
        AlphaAnimation animation1 = new AlphaAnimation(0.3f, 1.0f);
        animation1.setDuration(1500);
        rootview.startAnimation(animation1);
        IMAudioManager.getInstance().init(this);
        setChatHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(activityInstance, ContextCompat.getColor(activityInstance, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        // getExtras() is assumed non-null, which both start methods ensure by putting extras.
        forumType = getIntent().getExtras().getInt("forumType");//用于判断是否是ecg详情
        fromType = getIntent().getExtras().getString("from_type");
        caseId = getIntent().getExtras().getString("case_id");//案例ID

        tvHot.setSelected(false);
        tvNew.setSelected(true);
        // Both requests start with page 1. Only 65281 uses loadDetail and the "ECG详情" title; every
        // other type uses loadPostDetail.
        if (forumType == 65281) {
            ((IDetailViewPresenter) presenter).loadDetail(caseId, page);
            titlbar.setTitleText("ECG详情",R.color.logintextcolor);
        } else {
            titlbar.setTitleText("详情",R.color.logintextcolor);
            ((IDetailViewPresenter) presenter).loadPostDetail(caseId, page);
        }
        // The spinner being on is what makes showDetail fill the header and showComments replace
        // rather than append.
        swip.setRefreshing(true);
        transferee = Transferee.getDefault(activityInstance);
        initRecyclerView();
        initTitleBar();
    }


    /**
     * Stores the page number the presenter passes back; the next loadComments call sends it.
     */
    @Override
    public void showLikeCount(int page) {
        this.page = page;
    }

    /**
     * Attaches pull-to-refresh and the endless-scroll listener. With the LinearLayoutManager
     * installed by initRecyclerView, the second branch is the one that applies.
     */
    @Override
    public void initData() {
        swip.setOnRefreshListener(this::onRefresh);
        RecyclerView.LayoutManager layoutManager = recyclerciew.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            scrollListener = new EndlessRecyclerOnScrollListener((GridLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // Requests the next page only while the presenter last reported more data;
                    // otherwise it shows the no-more-data toast.
                    if (hasMore) {
                        loadComments();
                    } else {
                        showToast(getString(R.string.has_no_more_data));
                    }
                }
            };
        } else {
            scrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    if (hasMore) {
                        loadComments();
                    } else {
                        showToast(getString(R.string.has_no_more_data));
                    }
                }
            };
        }

        // Added next to the header-toggling listener from initRecyclerView; both receive every
        // scroll event.
        recyclerciew.addOnScrollListener(scrollListener);

    }

    /**
     * 点赞或收藏的回调方法
     */
    @Override
    public void showCommentCount(int count) {
        // A non-zero count is treated as a praise result and passed to the adapter; zero means a
        // collect result, which toggles the label text without reading server state. For example,
        // "收藏" with a count of 0 becomes "已收藏".
        if (count != 0) {
            adapter.togglePraise(count);
            return;
        }
        String s = tvCollect.getText().toString();
        tvCollect.setText("已收藏".equals(s) ? "收藏" : "已收藏");
    }

    /**
     * 接口返回错误时的提示
     */
    @Override
    public void showTip(String error) {
        // Stops the spinner so that a failed refresh does not keep spinning and leave showComments
        // in replace mode.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
        showToast(error);
    }

    /**
     * 分享到文件群
     */
    protected void sendFile(String filePath) {
        // The file message is addressed to the group id taken from the detail.
        EMMessage message = EMMessage.createFileSendMessage(filePath, hxGroupId);
        shareToGroup(message);
    }

    /**
     * 保存一条分享到群组的消息
     */
    protected void shareToGroup(EMMessage message) {
        // A null message is ignored without a toast.
        if (message == null) {
            return;
        }
        if (chatHelper != null) {
            // chatHelper is this activity, set in initView, so this call lands in the empty
            // onSetMessageAttributes below.
            chatHelper.onSetMessageAttributes(message);
        }

        // The image attributes prefix the stored paths with the fixed image host; string
        // concatenation turns a null thumbPic into the text "null".
        message.setAttribute("case_id", caseId);
        message.setAttribute("desc", diagnosis);
        message.setAttribute("pic", "http://www.imagehost.example:81/" + groupPic);
        message.setAttribute("name", groupName);
        message.setAttribute("groupID", groupId);
        message.setAttribute("pic", "http://www.imagehost.example:81/" + groupPic);
        message.setAttribute("case_URL", "http://www.imagehost.example:81/" + thumbPic);

        message.setChatType(EMMessage.ChatType.GroupChat);

        // The success toast follows saveMessage without checking any result.
        EMClient.getInstance().chatManager().saveMessage(message);

        ToastUtils.show("分享成功！");
    }

    /**
     * set EaseChatFragmentHelper
     */
    public void setChatHelper(EaseChatFragment.EaseChatFragmentHelper helper) {
        chatHelper = helper;
    }

    @Override
    public void showComments(List<Comment> comments) {
        // Spinner on means a page-1 load: replace the list, hide the floating header for 65281,
        // and clear scrollOffset 300 ms later so the header check starts again from the new top.
        // Otherwise the page came from load-more and is appended.
        if(swip.isRefreshing()){
            if(forumType == 65281){
                header.setVisibility(View.GONE);
            }
            adapter.setComments(comments);
            swip.setRefreshing(false);
            swip.postDelayed(this::resetScrollOffset,300);
        }else {
            adapter.appendComments(comments);
        }
    }

    @Override
    public void showLoading(boolean hasMore) {
        // Stores the presenter's more-data flag that the endless-scroll callback checks.
        this.hasMore = hasMore;
    }

    /**
     * createPresenter returns this, and every cast of presenter to IDetailViewPresenter in this
     * class depends on it.
     */
    protected IDetailViewPresenter newPresenter() {
        return new IDetailViewPresenter(this);
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onLoadMore() {
        // Only clears the spinner; paging itself runs through the endless-scroll listener.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with a result intent reloads. A result type of 65282 first bumps
        // the adapter's comment count, then page 1 is reloaded in the current sort.
        if (requestCode == 1000 && data != null) {
            int type = data.getExtras().getInt("type");
            if (type == 65282) {
                adapter.incrementCommentCount();
            }
            swip.setRefreshing(true);
            hasMore = true;
            page = 1;
            scrollListener.resetState();
            loadComments();
        }
    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Transferee instance created in initView.
        transferee.destroy();
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio playing through IMAudioManager when the screen pauses; onStop does the
        // same.
        IMAudioManager.getInstance().stop();
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        IMAudioManager.getInstance().stop();
    }

    /**
     * The tv_new and tv_hot branches repeat the adapter's hot/new callbacks, so the bar buttons
     * and the in-list header stay selected alike. The second request argument is 1 for 65281 and 2
     * otherwise, with sort "1" for new and "2" for hot.
     */
    @OnClick({R.id.tv_new, R.id.tv_hot, R.id.tv_collect, R.id.answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new:
                swip.setRefreshing(true);
                hasMore = true;
                page = 1;
                tvHot.setSelected(false);
                tvNew.setSelected(true);
                adapter.setHotNewSelection(false, true);
                scrollListener.resetState();
                hotSort = false;
                ((IDetailViewPresenter) presenter).loadComments(caseId, forumType == 65281 ? 1 : 2, page, "1");
                break;
            case R.id.tv_hot:
                swip.setRefreshing(true);
                hasMore = true;
                page = 1;
                hotSort = true;
                scrollListener.resetState();
                tvHot.setSelected(true);
                tvNew.setSelected(false);
                adapter.setHotNewSelection(true, false);
                ((IDetailViewPresenter) presenter).loadComments(caseId, forumType == 65281 ? 1 : 2, page, "2");
                break;
            // Sends removeCaseOrPost; the collect label changes only when the presenter calls
            // showCommentCount with 0.
            case R.id.tv_collect:
                //做空判断
                if (detailInfo == null) {
                    return;
                }
                ((IDetailViewPresenter) presenter).removeCaseOrPost(caseId, forumType);

                break;
            case R.id.answer:
                // Uncertified users are intercepted before the detail check.
                if (CertifiedUtils.getInstance().withActivity(this).withFragmentManager(getSupportFragmentManager()).interceptIfUncertified((Context) activityInstance)) {
                    return;
                }
                if (detailInfo == null) {
                    return;
                }
                // Builds cut and full image URLs from the detail's images on the first tap only;
                // later taps reuse the same lists, even after a refresh.
                if (cutPicUrls.size() == 0) {
                    for (int i = 0; i < detailInfo.getImgs().size(); i++) {
                        cutPicUrls.add("http://www.imagehost.example:81/" + detailInfo.getImgs().get(i).getCut_pic());
                        picUrls.add("http://www.imagehost.example:81/" + detailInfo.getImgs().get(i).getPic());
                    }
                }
                AnswerActivity.startWithPictures(this, forumType, caseId, picUrls, cutPicUrls);
                break;
        }

    }

    /**
     * Closes this screen. Unless forumType is 65282, it asks the first live RecyleActivity, or
     * failing that HomeSampleActivity, to reload its first page; any exception is only printed.
     */
    @Override
    public void onRetry() {
        int currentType = forumType;
        finish();

        if (currentType != 65282) {
            try {
                if (RecyleActivity.getActiveInstance() != null && !RecyleActivity.getActiveInstance().isFinishing()) {
                    RecyleActivity.getActiveInstance().reloadFirstPage();
                } else if (HomeSampleActivity.getInstance() != null && !HomeSampleActivity.getInstance().isFinishing()) {
                    HomeSampleActivity.getInstance().reloadFirstPage();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void initRecyclerView() {
        // Returns 300 extra pixels so the layout manager lays out items beyond the visible area.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityInstance) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerciew.setLayoutManager(layoutManager);
        List<String> itemFlags = new ArrayList<>();
        commentType = (forumType == 65282) ? 65283 : 65287;
        // The adapter starts with no comments; setComments fills it on the first comment reply.
        adapter = new DetailsItemAdapter(recyclerciew.getContext(), null, commentType, transferee);
        recyclerciew.setAdapter(adapter);
        recyclerciew.addItemDecoration(new DividerItemDecoration(recyclerciew.getContext(), layoutManager.getOrientation()));
        // A zero change duration makes in-place item updates, such as praise toggles, redraw
        // without a cross-fade.
        recyclerciew.getItemAnimator().setChangeDuration(0L);
        // Callbacks from the hot/new tabs inside the list; they do the same reset and request as
        // the bar buttons in onViewClicked.
        adapter.setOnHotOrNewClickListener(new DetailsItemAdapter.OnHotOrNewClickListener() {
            @Override
            public void onHotClick(View view) {
                swip.setRefreshing(true);
                page = 1;
                hasMore = true;
                hotSort = true;
                scrollListener.resetState();
                tvHot.setSelected(true);
                tvNew.setSelected(false);
                adapter.setHotNewSelection(true, false);
                ((IDetailViewPresenter) presenter).loadComments(caseId, forumType == 65281 ? 1 : 2, page, "2");
            }

            @Override
            public void onNewClick(View view) {
                swip.setRefreshing(true);
                page = 1;
                hasMore = true;
                hotSort = false;
                scrollListener.resetState();
                tvHot.setSelected(false);
                tvNew.setSelected(true);
                adapter.setHotNewSelection(false, true);

                ((IDetailViewPresenter) presenter).loadComments(caseId, forumType == 65281 ? 1 : 2, page, "1");
            }
        });
        adapter.setOnItemClickListener(new DetailsItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

            }

            // The position indexes adapter.getComments(), so it must match the adapter's current
            // list.
            @Override
            public void onPraiseClick(RecyclerView parent, View view, int position) {
                ((IDetailViewPresenter) presenter).likeItem(adapter.getComments().get(position).getComment_id(), position);
            }

            @Override
            public void onReplyClick(RecyclerView parent, View view, int position) {
                // Uncertified users are intercepted; otherwise the reply screen opens with
                // commentType and the tapped comment's id.
                if (CertifiedUtils.getInstance().withActivity(getActivityInstance()).withFragmentManager(getSupportFragmentManager()).interceptIfUncertified((Context) activityInstance)) {
                    return;
                }
                AnswerActivity.start(getActivityInstance(), commentType, adapter.getComments().get(position).getComment_id());
            }
        });
        recyclerciew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Header toggling applies only to 65281, and only after the adapter holds more
                // than one item flag.
                if(forumType != 65281) {
                    return;
                }
                if (adapter.getItemFlags() == null || adapter.getItemFlags().size() <= 1) {
                    return;
                }
                scrollOffset += dy;

                // Shows the floating header once the accumulated offset plus 40 dp reaches the
                // height of the first attached child. For example, with a 600 px child and 40 dp
                // equal to 120 px, it appears when scrollOffset reaches 480.
                if (scrollOffset + PixelUtils.dp2px(40) >= recyclerView.getLayoutManager().getChildAt(0).getHeight()) {
                    if(header.getVisibility() == View.GONE){
                        header.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(header.getVisibility() != View.GONE){
                        header.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Both branches honour hotSort. forumType 65281 requests with second argument 1 and every
     * other type with 2. The page comes from the field, which showLikeCount and the reset paths
     * maintain.
     */
    private void loadComments() {
        if (forumType == 65281) {
            if (hotSort) {
                ((IDetailViewPresenter) presenter).loadComments(caseId, 1, page, "2");
            } else {
                ((IDetailViewPresenter) presenter).loadComments(caseId, 1, page, "1");
            }
        } else {
            ((IDetailViewPresenter) presenter).loadComments(caseId, 2, page, hotSort ? "2" : "1");
        }
    }

    /**
     * Puts a 50 dp more button on the right, with the icon loaded at 80×80 and a tap that toggles
     * the more popup, and a back icon on the left.
     */
    private void initTitleBar() {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), PixelUtils.dp2px(50));
        ImageView imageView = new ImageView(this);

        Glide.with(this).load(R.drawable.more).override(80,80).into(imageView);
        imageView.setBackground(ContextCompat.getDrawable(getActivityInstance(), R.drawable.shape_bg_click_w));
        imageView.setPadding(50, 40, 40, 40);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(v -> toggleMorePopup(v));
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));

        titlbar.setRightView(imageView);
    }

    private DetailsActivity getActivityInstance() {
        return activityInstance;
    }

    /**
     * The first tap builds and shows the popup; later taps dismiss it or show the same window
     * again at the same 10 dp left offset. Exceptions are only printed.
     */
    private void toggleMorePopup(View view) {
        try {
            if (morePopWindow == null) {
                showMorePopup(view);
            } else {
                if (morePopWindow.isShowing()) {
                    morePopWindow.dismiss();
                } else {
                    morePopWindow.showAsDropDown(view, -PixelUtils.dp2px(10), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMorePopup(View v) {
        // With an empty ownerId nothing is built, so morePopWindow stays null and the next tap
        // tries again.
        if (ownerId.isEmpty()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_more, null);
        //初始化对应的用户信息布局
        morePopWindow = new PopupWindow(this);
        morePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopWindow.setContentView(contentView);
        morePopWindow.setBackgroundDrawable(new ColorDrawable(0));
        morePopWindow.setOutsideTouchable(false);
        morePopWindow.setFocusable(true);

        TextView tvAll = contentView.findViewById(R.id.tv_all);
        TextView shear = contentView.findViewById(R.id.tv_shear);
        // The share entry is visible only for 65281.
        if (forumType == 65281) {
            shear.setVisibility(View.VISIBLE);
        } else {
            shear.setVisibility(View.GONE);
        }

        morePopWindow.showAsDropDown(v, -PixelUtils.dp2px(10), 0);

        // The owner, matched by the stored user_id, gets "删除", which leads to the delete dialog;
        // anyone else gets "举报", which opens the report screen.
        if (ownerId.equals(SPUtils.get(APP.context, "user_id", ""))) {
            tvAll.setText("删除");
            tvAll.setOnClickListener(this::onDeleteClick);
        } else {
            tvAll.setText("举报");
            tvAll.setOnClickListener(this::report);
        }
        shear.setOnClickListener(v1 -> showSharePopup(v1));
    }

    /**
     * The share type sent to getCaseShare is 2 for the three external platforms, 1 for the group,
     * and 0 for any other id. The token is empty when no stored user matches user_id. On success
     * the same view id picks the target.
     */
    private View.OnClickListener sharePopClickListener = (View v) -> {
        // Closes the share sheet and restores the window alpha to 1.0 before the request goes out.
        sharePopWindow.dismiss();
        sharePopWindow.setBackgroundAlpha(DetailsActivity.this.getActivityInstance(), 1.0f);
        String user_token = "";
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user != null)
            user_token = user.getToken();

        int p = 0;
        switch (v.getId()) {
            case R.id.qqhaoyou:
                p = 2;
                break;
            case R.id.weixinghaoyou:
                p = 2;
                break;
            case R.id.pengyouquan:
                p = 2;
                break;
            case R.id.zu:
                p = 1;
                break;
        }

        // The token, case id and share type are passed through HttpUtils.encryptTokenCaseType to
        // build the request argument.
        addSubscription(Network.getCaseApi().getCaseShare(HttpUtils.encryptTokenCaseType(user_token, caseId, String.valueOf(p))
        ), new SubscriberCallBack<Sharebean>() {
            @Override
            protected void onSuccess(Sharebean sharebean) {
                switch (v.getId()) {
                    case R.id.qqhaoyou:
                        shareMedia = SHARE_MEDIA.QQ;
                        share(shareMedia, sharebean.getUrl());
                        break;
                    case R.id.weixinghaoyou:
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        share(shareMedia, sharebean.getUrl());

                        break;
                    case R.id.pengyouquan:
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        share(shareMedia, sharebean.getUrl());

                        break;
                    case R.id.zu:
                        // The image file is named after the case number from the detail.
                        String imageFilePath = saveShareImage(caseNumber);//获取需要分享的图片在本地的地址
                        if (imageFilePath == null) {
                            ToastUtils.show("分享失败");
                            break;
                        }
                        sendFile(imageFilePath);
                        break;
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }
        });

    };

    /**
     * Builds a web share card with a fixed drawable thumbnail, the diagnosis as description and a
     * fixed title; results go to shareListener.
     */
    private void share(SHARE_MEDIA shareMedia, String url) {
        UMImage image = new UMImage(getActivityInstance(), R.drawable.ecg1);
        UMWeb web = new UMWeb(url);
        web.setThumb(image);  //缩略图
        web.setDescription(diagnosis);//描述
        web.setTitle("精彩ECG");//标题

        new ShareAction(getActivityInstance()).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener).share();


    }

    /**
     * Only errors and cancels give feedback; start and result are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }
    };

    /**
     * Not cancelable, so only the two buttons close it. The negative button is coloured after
     * show() because AlertDialog.getButton returns null before the dialog is shown.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog
                .Builder(this)
                .create();
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage(getResources().getString(R.string.delete_message));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ensure), (dialog, which) -> confirmDelete(dialog, which));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivityInstance(), R.color.home_blue));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 65281 deletes through deleteRecord and every other type through deleteEntry, both with
     * caseId.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (forumType == 65281) {
            ((IDetailViewPresenter) presenter).deleteRecord(caseId);
        } else {
            ((IDetailViewPresenter) presenter).deleteEntry(caseId);
        }

    }

    /**
     * The group option is hidden when groupId is "1" or empty, and the face option is hidden when
     * fromType is empty; the more popup is dismissed after the share sheet appears.
     */
    private void showSharePopup(View v) {
        String pic = "";
        if (!"".equals(groupPic)) {
            pic = "http://www.imagehost.example:81/" + groupPic;
        }
        boolean isShowGroup = !"1".equals(groupId) && !"".equals(groupId);
        boolean isShowFace = !TextUtils.isEmpty(fromType);
        sharePopWindow = new SharePopWindow(getActivityInstance(), sharePopClickListener, isShowGroup, isShowFace, pic);
        sharePopWindow.showAtLocation(swip, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        morePopWindow.dismiss();

    }

    /**
     * Uncertified users are intercepted; otherwise the report screen opens with type 65286 for
     * 65281 and 65285 for others.
     */
    private void report(View v) {
        if (CertifiedUtils.getInstance().withActivity(getActivityInstance()).withFragmentManager(getSupportFragmentManager()).interceptIfUncertified((Context) activityInstance)) {
            return;
        }
        int type = forumType == 65281 ? 65286 : 65285;
        AnswerActivity.start(getActivityInstance(), type, caseId);
        morePopWindow.dismiss();
    }

    private void onDeleteClick(View v) {
        morePopWindow.dismiss();
        showDeleteDialog();
    }

    /**
     * Reloads only the comments, from page 1, keeping the current sort and hasMore; the detail is
     * not requested again.
     */
    public void onRefresh() {
        page = 1;
        scrollListener.resetState();
        loadComments();
        pendingReload = true;
    }

    private String saveShareImage(String name) {
        // Writes a fixed drawable as JPEG at quality 90 to saved_images/<name> under external
        // storage, replacing any existing file. Returns null if the write failed.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.search_dark);
        // 外部存储根目录
        String newViewName = Environment.getExternalStorageDirectory()
                .toString();
        File dirpic = new File(newViewName + "/saved_images");// 创建文件夹
        dirpic.mkdirs();// 创建多级文件夹
        File file = new File(dirpic, name);// 创建保存图片名字为name
        if (file.exists())// 如果文件存在，就删掉
            file.delete();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);// 保存图片
            // 刷新缓存区
            fileOutputStream.flush();

            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The returned path is the one sendFile attaches to the group message.
        return file.getPath();
    }

    /**
     * Posted 300 ms after a fresh comment list so the header check measures from the new top.
     */
    private void resetScrollOffset() {
        scrollOffset = 0;
    }
}
