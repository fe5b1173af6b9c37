/*
 * Shows one live video, passed in as a Parcelable under "MyData", and lets the user either buy it
 * with points or play its stream. start does not open the screen when CertifiedUtils reports the
 * user missing, and it passes an int type that only sets isWatchMode. initView reads the VideoBean
 * and styles the title bar, and initData loads the stored user to get the token, then fills the
 * views. The button handler then either opens the purchase dialog, which calls payVideo with that
 * token, or calls playStream, which hands the stream to the shared AssistPlayer. The player is
 * paused in onPause and destroyed in onDestroy.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.VideoBean;
import com.allezo.test720.allezo.videoplay.AssistPlayer;
import com.allezo.test720.allezo.videoplay.ReceiverGroupManager;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.kk.taurus.playerbase.entity.DataSource;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveDetailActivity extends BaseTitleActivity {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.image_header)
    ImageView imageHeader;
    @BindView(R.id.titlecontetn)
    TextView titlecontetn;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.people_number)
    TextView peopleNumber;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.postion)
    TextView postion;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titil)
    TextView titil;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_fileopten)
    TextView tvFileopten;
    /**
     * Set in initView and returned by getSelf; it is null before then, so calls that use getSelf
     * must come later.
     */
    private LiveDetailActivity activity;
    private UserBeanDao userDao;
    private User user;
    /**
     * The login token of the stored user, sent with payVideo.
     */
    private String token;
    private VideoBean videoBean;
    boolean isWatchMode = false;

    public static void start(Activity activity, VideoBean bean,int type) {
        // Returns without launching when the check, given the calling activity, reports the user
        // missing.
        if(CertifiedUtils.getInstance().withActivity(activity).isUserMissing())return;
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("MyData", bean);
        intent.putExtras(bundle);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the content view, so it relies on activity_livedetail having
        // been set by initParams at this point.
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_livedetail);
    }

    @Override
    public void initView() {
        // activity must be set before setupStatusBar, which gets its context from getSelf().
        activity = this;
        // getExtras() and the "MyData" parcelable are taken as present; start supplies both.
        videoBean = getIntent().getExtras().getParcelable("MyData");
        setupStatusBar();
        initBackButton(1);
    }

    @Override
    public void initData() {
        userDao = APP.getUserBeanDao();
        // The user id comes from SPUtils with an empty-string default and is looked up in the DAO.
        // The token is then read from the result, so a matching user row must exist.
        user = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        token = user.getToken();
        // showVideoInfo reads videoBean, so initView must have run first.
        showVideoInfo();
    }

    private void initBackButton(int resourceId) {
        // The button is 20 dp wide, as tall as the title bar and centred; the 12 px padding
        // shrinks the drawn arrow inside that box.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView imageViewback = new ImageView(this);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewback.setPadding(12, 12, 12, 12);
        Glide.with(this).load(R.drawable.back_to).override(50, 50).fitCenter().into(imageViewback);
        imageViewback.setLayoutParams(params);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlbar.setLeftView(imageViewback);
    }

    private void setupStatusBar() {

        // The status-bar colour is applied only on API 21 (Lollipop) and up, while
        // setStatusBarLightMode and the title-bar background run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titlbar.setBackground(ContextCompat.getDrawable(getSelf(), R.color.personal_color));
    }

    private void showVideoInfo() {
        // The background and header paths in the bean are relative, so the media host is put in
        // front of each one.
        String imagepath = "http://www.media.example:81/" + videoBean
                .getVideoInfo().getBackground();
        String imagepath_header = "http://www.media.example:81/" + videoBean
                .getUserInfo().getHeader();

        Glide.with(getSelf()).load(imagepath).into(imageHeader);
        Glide.with(getSelf()).load(imagepath_header).into(headerImg);
        titlecontetn.setText(videoBean.getVideoInfo().getTitle());
        // Points get the 积分 suffix and the watch count gets 人, so 30 points shows as "30积分".
        score.setText(videoBean.getVideoInfo().getPoints() + "积分");
        peopleNumber.setText(videoBean.getVideoInfo().getWatch_num() + "人");
        tvName.setText(videoBean.getUserInfo().getName());
        postion.setText(videoBean.getUserInfo().getDesc());
        titil.setText(videoBean.getVideoInfo().getDescription());
        // Only the exact string "1" shows the file-open label; null or any other value hides it.
        if ("1".equals(videoBean.getFile_open())) {
            tvFileopten.setVisibility(View.VISIBLE);
        } else {
            tvFileopten.setVisibility(View.GONE);
        }
        // getInt defaults to 0 when the extra is absent, so isWatchMode is false unless the
        // launcher passed 65282.
        isWatchMode=getIntent().getExtras().getInt("type")==65282;
        // A non-empty stream URL means the video has been bought, so the button reads 观看; with an
        // empty URL the layout's own text stays. A null URL also passes this test, because
        // "".equals(null) is false.
        if (!"".equals(videoBean.getVideoInfo().getStreamUrl()))
            tvBtn.setText("观看");

    }

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        // An empty stream URL opens the purchase dialog; a bought stream plays over the cover.
        if ("".equals(videoBean.getVideoInfo().getStreamUrl())) {//如果marl不为空 表示已购买该直播
            // The dialog is built with create() so the title, message and buttons can be set
            // before it is shown.
            AlertDialog dialog=new AlertDialog.Builder(this).create();
            dialog.setTitle("温馨提示!");
            dialog.setMessage("你还没有购买过该视频,\n是否花"+videoBean.getVideoInfo().getPoints()+"积分购买?");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int whichButton){
                    // The prompt closes before the request is sent; toggleDialog is paired with
                    // the hideDialog calls in both onResponse and onSuccess.
                    dialog.dismiss();
                    toggleDialog();
                    LrLogger.getInstance().log("LiveDetailActivity", videoBean.getVideoInfo().getStreamId());
                    // The request sends the login token and the stream id logged on the line
                    // above.
                    addSubscription(Network.
                                    getHomeSimpleApi().payVideo(token, videoBean.getVideoInfo().getStreamId())
                            , new SubscriberCallBack<BaseList>() {
                                @Override
                                protected void onResponse(ResultResponse response) {
                                    // super runs first; then the progress is hidden and the
                                    // server's msg is shown as a toast.
                                    super.onResponse(response);
                                    hideDialog();
                                    showToast(response.msg);
                                }

                                @Override
                                protected void onResponse2(ResultResponse response) {

                                }

                                @Override
                                protected void onSuccess(BaseList result) {
                                    hideDialog();
                                    tvBtn.setText("观看");
                                    // The returned URL is copied only when it is non-empty and the
                                    // bean still has none, so the next tap on the button goes to
                                    // playStream instead of reopening this dialog.
                                    if(!"".equals(result.getStreamUrl())&&"".equals(videoBean.getVideoInfo().getStreamUrl())){
                                        videoBean.getVideoInfo().setStreamUrl(result.getStreamUrl());
                                    }
                                }
                            });
                }
            });
            // Cancel only closes the dialog; because of setCancelable(false) below, the back key
            // cannot close it.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (dialog1, i) -> LiveDetailActivity.dismissDialog(dialog1, i));
            dialog.setCancelable(false);
            dialog.show();
            // An AlertDialog's buttons exist only after show(), so the cancel button's colour has
            // to be set after that call.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getSelf(), R.color.home_blue));
        } else {
            playStream();
        }

    }

    /**
     * 观看：plays the bought stream in the cover's frame, with the player's controls over it.
     */
    private void playStream() {
        DataSource dataSource = new DataSource(videoBean.getVideoInfo().getStreamUrl());
        dataSource.setTitle(videoBean.getVideoInfo().getTitle());
        AssistPlayer.getInstance().setReceiverGroup(ReceiverGroupManager.getInstance().getReceiverGroup(this));
        // The receiver group is set before play so the new playback uses it.
        AssistPlayer.getInstance().play((ViewGroup) imageHeader.getParent(), dataSource);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AssistPlayer is one shared instance, so it is paused here whenever this screen leaves
        // the foreground.
        AssistPlayer.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is destroyed together with this screen so that playback does not
        // outlive it.
        AssistPlayer.getInstance().destroy();
    }

    private static void dismissDialog(DialogInterface dialog1, int i) {
        dialog1.dismiss();
    }

    /**
     * Returns the field set in initView, not this; it is null until initView has run.
     */
    private LiveDetailActivity getSelf() {
        return activity;
    }

}
