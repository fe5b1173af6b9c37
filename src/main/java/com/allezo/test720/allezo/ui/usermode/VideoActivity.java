/*
 * Shows a video detail screen: initView asks the IVideoPersenter presenter for the detail and the
 * first page of comments, and the presenter answers through the show* callbacks, which fill the
 * text views, build the player DataSource and load the comment list. Tapping the play button
 * starts the shared AssistPlayer in mTopContainer, and orientation changes move the player between
 * mTopContainer and frameLayout. Scrolling the NestedScrollView to its bottom requests the next
 * comment page, using the page and hasMore values the presenter reported. The title bar adds
 * collect and share icons, and tapping tv_content opens a dialog for posting a comment. The player
 * listeners are added in initView and onResume and removed in onPause and onDestroy.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.VideoDetail;
import com.allezo.test720.allezo.presenter.IVideoPersenter;
import com.allezo.test720.allezo.videoplay.AssistPlayer;
import com.allezo.test720.allezo.videoplay.ReceiverGroupManager;
import com.allezo.test720.allezo.videoplay.cover.ControllerCover;
import com.allezo.test720.allezo.view.IVideoView;
import com.allezo.test720.allezo.widget.SharePopWindow;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.orhanobut.logger.Logger;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhouyou.recyclerview.XRecyclerView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the IVideoView for its presenter and also receives the AssistPlayer's player events and
 * cover (receiver) events.
 */
public class VideoActivity extends BaseMvpActivity implements IVideoView, OnPlayerEventListener, OnReceiverEventListener {


    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.iv_donw)
    ImageView ivDonw;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mTopContainer)
    RelativeLayout mTopContainer;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_look_cumk)
    TextView tvLookCumk;
    @BindView(R.id.tv_coollcum)
    TextView tvCoollcum;
    @BindView(R.id.tv_stor_cum)
    TextView tvStorCum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    @BindView(R.id.iv_player)
    ImageView ivPlayer;

    /**
     * Not bound from the layout; initTitleBar creates it, so it must run before showVideoDetail or
     * showCommentCount load images into it.
     */
    ImageView collectIcon;
    SharePopWindow sharePopWindow;
    /**
     * Starts empty and is the list handed to commentAdapter when it is built in onLoginSuccess.
     */
    List<Comment> comments = new ArrayList<>();
    private VideoActivity currentActivity;

    private BaseRecyclerAdapter<Comment> commentAdapter;
    /**
     * Page number the scroll handler requests next; showLikeCount overwrites it with the value the
     * presenter reports, and showCommentCount resets it to 1.
     */
    int page = 1;
    /**
     * Set by showLoading; while false, reaching the bottom shows a toast instead of loading more.
     */
    boolean hasMore = true;
    /**
     * Starts true and becomes false in showVideoDetail; while true, showComments replaces the list
     * instead of appending.
     */
    boolean isRefresh = true;
    /**
     * Mirrors the icon currently shown in collectIcon; showCommentCount flips the two together.
     */
    boolean isCollected = false;
    /**
     * Filled from the second argument of showVideoDetail and used as the link in shareToPlatform.
     */
    String shareUrl = "";
    SHARE_MEDIA shareMedia = null;
    @Override
    public void initParams() {
        // Supplies this screen's layout.
        setContentView(R.layout.activity_videio);

    }

    /**
     * 跳转到视频详情
     */
    public static void start(Activity context, String userId, String type) {
        // Returns without opening the screen when isUserMissing reports true for this activity.
        if (CertifiedUtils.getInstance().withActivity(context).isUserMissing())
            return;
        // The extras "video_id" and "type" are read back from getIntent().getExtras() wherever the
        // presenter is called.
        context.startActivity(new Intent(context, VideoActivity.class)
                .putExtra("video_id", userId)
                .putExtra("type", type)
        );
    }

    /***
     * 是否横屏
     */
    private boolean isLandscape;
    private DataSource dataSource = null;
    /**
     * Requests the opposite of the recorded orientation, e.g. isLandscape false requests
     * landscape; onConfigurationChanged then records the new state and moves the player.
     */
    private void landScape() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {


        // -100：返回，-104：切换横竖屏
        switch (eventCode) {
            case ControllerCover.EVENT_CODE_REQUEST_BACK:
                onBackPressed();
                break;
            case ControllerCover.EVENT_CODE_REQUEST_TOGGLE_SCREEN:
                landScape();
                break;
        }
    }

    @Override
    public void showVideoDetail(VideoDetail videoDetail, String s) {
        // Only builds the source; playback starts when the play button is tapped, and that tap
        // shows an error toast while dataSource is still null.
        dataSource = new DataSource(videoDetail.getUrl());
        dataSource.setTitle(videoDetail.getTitle());//指定title
        // This receiverGroup is the one onConfigurationChanged later writes orientation values
        // into.
        receiverGroup = ReceiverGroupManager.getInstance()
                .getReceiverGroup(this);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        AssistPlayer.getInstance().setReceiverGroup(receiverGroup);
        // From here on, showComments appends new pages unless page is 1.
        isRefresh=false;
        tvTitle.setText(videoDetail.getTitle());
        tvCoollcum.setText(videoDetail.getCollect_count());
        tvIntro.setText(""+videoDetail.getDesc());
        tvLookCumk.setText(videoDetail.getView_count());
        tvStorCum.setText(videoDetail.getPoints());
        // Only the exact string "1" counts as collected; any other value, including null, shows
        // the uncollected icon.
        isCollected = "1".equals(videoDetail.getCollected());
        Glide.with(this).load(("1".equals(videoDetail.getCollected()))? R.drawable.ic_cillture: R.drawable.ic_collcen).override(60,60).into(collectIcon);
        // Kept for shareToPlatform, which builds the shared web link from it.
        shareUrl = s;
    }

    @Override
    public void showComments(List<Comment> comments) {
        // A null list leaves the current comments as they are; a non-null empty list on the first
        // page clears them.
        if (comments == null)
            return;
        // Replaces the list while the detail has not arrived yet or on page 1, e.g. page 3 after
        // the detail has loaded appends.
        if (isRefresh || page == 1) {
            commentAdapter.setItems(comments);
        } else {
            commentAdapter.appendItems(comments);
        }

    }

    @Override
    public void showLoading(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void initView() {
        currentActivity = this;
        // The status bar color is set only on Lollipop and later; light-mode status bar icons are
        // requested on every version.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            StatusBarUtil.setColor(this, ContextCompat.getColor(getActivity(), R.color.personal_color), 0);
        ValidUtils.setStatusBarLightMode(this, true);
        // Registers IjkPlayer as decoder plan 1 and makes it the default before
        // PlayerLibrary.init, so the player uses that decoder.
        PlayerConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayer.class.getName(), "IjkPlayer"));
        PlayerConfig.setDefaultPlanId(1);
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(APP.getInstance());
        // Runs before the detail request so that collectIcon exists when showVideoDetail loads an
        // image into it.
        initTitleBar();
        ((IVideoPersenter) presenter).loadDetail(1, getIntent().getExtras().getString("video_id"), getIntent().getExtras().getString("type"));
        ((IVideoPersenter) presenter).loadComments(1, getIntent().getExtras().getString("video_id"), getIntent().getExtras().getString("type"));
        // Builds commentAdapter, which showComments writes into.
        onLoginSuccess();
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AssistPlayer.getInstance().addOnReceiverEventListener((OnReceiverEventListener) this);
        AssistPlayer.getInstance().addOnPlayerEventListener((OnPlayerEventListener) this);
    }


    @Override
    public void showLikeCount(int pageNum) {
        this.page = pageNum;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // On this player event the player is stopped and the play button is shown again so the
        // user can restart it.
        if(eventCode==-99016) {
            AssistPlayer.getInstance().stop();
            ivPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Routes every scroll change of the outer NestedScrollView to onScrollChanged, which
        // detects reaching the bottom.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v,scrollX,scrollY,oldScrollX,oldScrollY));
    }

    /**
     * scroller
     */
    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldScrollX, int oldScrollY) {
        //判断滚动到底部
        if (y == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
            // Ignores notifications where the position did not move, so resting at the bottom does
            // not re-request the same page.
            if (y != oldScrollY) {
                // Requests the page stored in page; the result arrives through showComments and is
                // appended once isRefresh is false.
                if (hasMore) {

                    Logger.d("还有没有更多" + page);
                    ((IVideoPersenter) presenter).loadComments(page, getIntent().getExtras().getString("video_id"), getIntent().getExtras().getString("type"));
                } else {
                    showToast("没有更多数据了！");
                }
            }
        }
    }

    @Override
    public void showCommentCount(int num) {
        if (num == 2) {
            page = 1;
            ((IVideoPersenter) presenter).loadComments(1, getIntent().getExtras().getString("video_id"), getIntent().getExtras().getString("type"));
        } else {
            if (isCollected) {
                isCollected = false;
                Glide.with(this).load(R.drawable.ic_collcen).override(60,60).into(collectIcon);

            } else {
                isCollected = true;
                Glide.with(this).load(R.drawable.ic_cillture).override(60,60).into(collectIcon);
            }
        }

    }

    @Override
    public void showTip(String msg) {
        showToast(msg);

    }

    @Override
    public void showNotice(String msg) {
        // Inserts msg into the comment_format_count string and shows it on tv_content, which also
        // opens the comment dialog when tapped.
        String sum = String.format(getString(R.string.comment_format_count), msg);
        tvContent.setText(sum);
    }

    protected IVideoPersenter newPresenter() {
        return new IVideoPersenter(this);
    }

    private ReceiverGroup receiverGroup;

    @Override
    public void onBindSuccess() {

    }

    /**
     * Sets up the comment RecyclerView and its adapter; it is called from initView despite its
     * name.
     */
    void onLoginSuccess() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so items just below the
                // screen are ready before they scroll in.
                return 300;
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler.setHasFixedSize(false);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling and its bottom
        // check sees the whole list.
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(linearLayoutManager);
        // Backed by the comments list; setItems and appendItems in showComments change its
        // contents later.
        commentAdapter = new BaseRecyclerAdapter<Comment>(this, comments, R.layout.item_video) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, Comment item, int position, boolean selected) {
                holder.setText2(R.id.tv_name, item.getName());
                holder.setText2(R.id.tv_commcum, item.getReply_count());
                holder.setText2(R.id.tv_cretime, item.getCreate_time());
                holder.setText2(R.id.tv_content, item.getContent());
                // The avatar address is a fixed server prefix followed by the comment's header
                // path.
                holder.loadImage(R.id.iv_view, "http://www.media-server.example:81/" + item.getHeader());
                // Tapping the avatar opens the commenter's personal page by uid, separately from
                // the whole-item click.
                holder.findView(R.id.iv_view).setOnClickListener(v -> openPersonalHome(item, v));
            }

            private void openPersonalHome(Comment item, View v) {
                PersonalHomeActivity.start(VideoActivity.this, item.getUid());
            }
        };
        // Wraps the adapter so items fade in; the wrapper, not commentAdapter, is what the
        // RecyclerView holds.
        AlphaAnimatorAdapter alphaAnimatorAdapter = new AlphaAnimatorAdapter<>(commentAdapter, recycler);
        recycler.setAdapter(alphaAnimatorAdapter);
        commentAdapter.setOnItemClickListener((parent, view, position) -> onCommentClicked(parent, view, position));
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    private void onCommentClicked(RecyclerView parent, View view, int position) {
        // The clicked position is shifted down by one before indexing the items, so position 1
        // opens the first comment.
        VideoComentActivity.start(getActivity(), commentAdapter.getItems().get(position-1).getComment_id(), commentAdapter.getItems().get(position-1));
    }


    /**
     * Builds the title bar: a back button on the left, and on the right a horizontal row holding
     * the collect and share icons.
     */
    private void initTitleBar() {
        titlbar.setTitle(R.string.course_info, R.color.logintextcolor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        collectIcon = new ImageView(this);
        ImageView shapeIcon = new ImageView(this);
        Glide.with(this).load(R.drawable.ic_collcen).override(60,60).into(collectIcon);
        // One params object is shared by both icons: 20 dp wide, full height, with 20 px left and
        // right margins.
        RelativeLayout.LayoutParams shapeParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        shapeParams.setMargins(20, 0, 20, 0);
        Glide.with(this).load(R.drawable.ic_shap).override(50,50).into(shapeIcon);
        shapeIcon.setLayoutParams(shapeParams);
        collectIcon.setLayoutParams(shapeParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(collectIcon);
        linearLayout.addView(shapeIcon);
        linearLayout.setLayoutParams(layoutParams);
        // The collect icon asks the presenter to toggle; the icon itself changes only when
        // showCommentCount reports back.
        collectIcon.setOnClickListener(this::toggleCollect);
        shapeIcon.setOnClickListener(this::onShareClick);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titlbar.setRightView(linearLayout);
    }

    /**
     * Returns the reference stored in initView; it is null if used before initView has run.
     */
    private VideoActivity getActivity() {
        return currentActivity;
    }

    private void toggleCollect(View view) {

        ((IVideoPersenter) presenter).praise(getIntent().getExtras().getString("type"), getIntent().getExtras().getString("video_id"));
    }


    /**
     * Creates a new popup on every tap and shows it at the bottom center of the window, anchored
     * on the title bar.
     */
    public void showSharePopup() {
        sharePopWindow = new SharePopWindow(getActivity(), shareClickListener, false, false);
        sharePopWindow.showAtLocation(titlbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onShareClick(View view) {
        showSharePopup();
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The popup is closed and the window's background alpha restored to 1.0 before any
            // branch runs, so a click on an unlisted view just closes it.
            sharePopWindow.dismiss();
            sharePopWindow.setBackgroundAlpha(VideoActivity.this.getActivity(), 1.0f);
            // Each listed button shows a toast naming its target, stores it in shareMedia and
            // starts sharing to it.
            switch (v.getId()) {
                case R.id.weixinghaoyou:
                    Toast.makeText(VideoActivity.this.getActivity(), "微信好友", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareToPlatform(shareMedia);
                    break;
                case R.id.pengyouquan:
                    Toast.makeText(VideoActivity.this.getActivity(), "朋友圈", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareToPlatform(shareMedia);
                    break;
                case R.id.qqhaoyou:
                    Toast.makeText(VideoActivity.this.getActivity(), "QQ好友", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.QQ;
                    shareToPlatform(shareMedia);
                    break;
                case R.id.qqkongjian:
                    Toast.makeText(VideoActivity.this.getActivity(), "QQ空间", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.QZONE;
                    shareToPlatform(shareMedia);
                    break;
            }
        }
    };

    /**
     * Only errors and cancellations give feedback; start and success are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(VideoActivity.this.getActivity(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(VideoActivity.this.getActivity(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shares a web link built from shareUrl, with a fixed thumbnail, description and title, to the
     * chosen platform; the outcome is reported to shareListener.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {

        UMImage image = new UMImage(getActivity(), R.drawable.ecg1);
        UMWeb web = new UMWeb(shareUrl);
        web.setThumb(image);//缩略图
        web.setDescription("一款针对于心电医生的APP");//描述
        web.setTitle("精彩视频");//标题
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Requests the soft keyboard with focus on the given field.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void initCommentDialog(BindViewHolder viewHolder) {
        EditText editText = viewHolder.getView(R.id.editText);
        TextView sumText = viewHolder.getView(R.id.et_sum);
        // Posted so the keyboard is requested after the dialog's field is attached to the window.
        editText.post(() -> showKeyboard(editText));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 198, e.g. 12 characters gives "12/198"; the
                // length is only displayed, not limited here.
                sumText.setText(editText.getText().length() + "/198");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles both dialog buttons; only btn_evluate posts, and an empty trimmed text returns
     * early, leaving the dialog open.
     */
    private void onCommentDialogAction(BindViewHolder viewHolder, View view, TDialog dialog) {
        if (view.getId() == R.id.btn_evluate) {
            EditText editText = viewHolder.getView(R.id.editText);
            String str = editText.getText().toString().trim();
            if (str.isEmpty()) {
                showTip("评论内容不能为空！");
                return;
            }
            ((IVideoPersenter) presenter).postComment(getIntent().getExtras().getString("type"), getIntent().getExtras().getString("video_id"), str);
        }
        // Reached after a post or after any other registered button, such as btn_clen, so the
        // dialog closes in both cases.
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape moves the player into frameLayout and shows it; portrait moves it back into
        // mTopContainer and hides frameLayout, both with a null data source.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            isLandscape = true;
            AssistPlayer.getInstance().play(frameLayout,null);
            frameLayout.setVisibility(View.VISIBLE);

        } else {
            //竖屏
            isLandscape = false;
            AssistPlayer.getInstance().play(mTopContainer,null);
            frameLayout.setVisibility(View.INVISIBLE);

        }
        // Writes into the receiverGroup set by showVideoDetail, telling the cover the orientation
        // and enabling its top controller bar only in landscape.
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", isLandscape);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen's listeners and then destroys the shared player instance.
        AssistPlayer.getInstance().removeOnReceiverEventListener((OnReceiverEventListener) this);
        AssistPlayer.getInstance().removeOnPlayerEventListener((OnPlayerEventListener) this);
        AssistPlayer.getInstance().destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners are removed and playback paused; onResume adds them again.
        AssistPlayer.getInstance().removeOnReceiverEventListener((OnReceiverEventListener) this);
        AssistPlayer.getInstance().removeOnPlayerEventListener((OnPlayerEventListener) this);
        AssistPlayer.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AssistPlayer.getInstance().addOnReceiverEventListener((OnReceiverEventListener) this);
        AssistPlayer.getInstance().addOnPlayerEventListener((OnPlayerEventListener) this);
        // Shows the play button on resume so playback restarts only after a tap.
        ivPlayer.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's content view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_donw, R.id.iv_player, R.id.tv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The iv_donw tap is routed here but does nothing.
            case R.id.iv_donw:

                break;
            case R.id.iv_player:
                if(dataSource!=null) {
                    // Attaches the player to mTopContainer with the detail's source and hides the
                    // play button while it plays.
                    AssistPlayer.getInstance().play(mTopContainer, dataSource);
                    ivPlayer.setVisibility(View.GONE);
                }else{
                    ToastUtils.show("数据有误，无法播放视频！");
                }
                break;
            case R.id.tv_content:
                showCommentDialog();
                break;
        }
    }

    /**
     * Opens a full-width comment dialog at the bottom; initCommentDialog prepares its views and
     * both registered buttons go to onCommentDialogAction.
     */
    public void showCommentDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_video_comment)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(new int[]{R.id.btn_evluate, R.id.btn_clen})
                .setOnBindViewListener(this::initCommentDialog)
                .setOnViewClickListener(this::onCommentDialogAction)
                .create()
                .show();

    }
}
