/*
 * Shows one user's profile page. onCreate reads the signed-in user from the local database, asks
 * the server for the target user's info, fills the header, counters and buttons from the reply,
 * and then builds one tab and fragment per forum category plus a lecture tab. When the target uid
 * equals the signed-in user's own uid it is replaced by an empty string, and that empty value
 * selects the self-profile path from then on: the reply is saved into the local user record
 * instead of setting friend state, and the follow request is skipped. The follow and friend
 * buttons keep their state in `following` and `friendStatus`, which server replies set and the
 * click handler reads. All three network calls go through addSubscription, so onDestroy can cancel
 * any that are still running.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.testin.analysis.bug.BugOutApi;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ThreadPoolProxyFactory;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.database.AllUserInfoBeanDao;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.UserInfo;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.ui.usermode.adapter.MarkPagerAdapterH;
import com.google.android.material.tabs.TabLayout;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalHomeActivity extends AppCompatActivity {

    /**
     * Bound by PersonalHomeActivity_ViewBinding when ButterKnife.bind runs in onCreate; these
     * fields are null before that call and again after unbind.
     */
    @BindView(R.id.main_backdrop)
    RelativeLayout mainBackdrop;
    @BindView(R.id.cirImage)
    CircleImageView cirImage;
    @BindView(R.id.tv_hosptil)
    TextView tvHosptil;
    @BindView(R.id.tv_kesaddzhiwu)
    TextView tvKesaddzhiwu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_bg_header)
    ImageView ivBgHeader;
    @BindView(R.id.ivlayout)
    FrameLayout ivlayout;
    @BindView(R.id.iv_renzheng)
    ImageView ivRenzheng;
    @BindView(R.id.tv_add_attention)
    TextView tvAddAttention;
    @BindView(R.id.tv_adduser)
    TextView tvAdduser;
    @BindView(R.id.tv_guanz)
    TextView tvGuanz;
    @BindView(R.id.tv_beguanz)
    TextView tvBeguanz;
    /**
     * Shows the points counter, despite the field name; it is bound to R.id.tv_score.
     */
    @BindView(R.id.tv_score)
    TextView tvCore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intor)
    AppCompatTextView tvIntor;

    /**
     * Points at the same R.id.viewpager view as the bound `viewpager` field, but it is only
     * assigned by findViewById late in onCreate; initTabs and the friend dialog's delayed
     * dismissals use this reference.
     */
    ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Taken from APP in initData; each load of a profile inserts a row for the viewed user.
     */
    public AllUserInfoBeanDao allUserInfoDao;
    /**
     * Taken from APP in initData; used to find the signed-in user and, on the self profile, to
     * write the refreshed fields back.
     */
    public UserBeanDao userDao;
    /**
     * The signed-in user, looked up by the stored "user_id". When it is null, onCreate stops
     * before any loading, so the page stays empty.
     */
    public User user;
    private MarkPagerAdapterH pagerAdapter;

    protected Subscription subscription;
    /**
     * Created lazily by the first addSubscription call and holds every request this page starts,
     * so unsubscribeAll can cancel them together.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Kept in tab order: entry i is the page for tab i. The two listeners in initTabs depend on
     * this when they map a tab position to a page and back.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String token;
    /**
     * The target user's id from the "uid" extra, or "" once onCreate finds it equals the signed-in
     * user's id.
     */
    private String uid;
    /**
     * Created on the first friend request and then reused for later ones.
     */
    private ProgressDialog progressDialog;


    /**
     * 个人好友状态，-1为未知，0为非好友，1为好友
     */
    protected int friendStatus = -1;
    /**
     * Matches what the follow button currently shows. Only showFollowState and showFollowedState
     * set it, and toggleAttention's reply reads it to pick the opposite state.
     */
    boolean following = false;

    /**
     * Opens the page for uid. Nothing happens when CertifiedUtils reports a missing user, or when
     * uid is null, so onCreate can count on the "uid" extra being present.
     */
    public static void start(Activity activity, String uid) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()){
            return;
        }
        if (uid != null) {
            Intent intent = new Intent(activity, PersonalHomeActivity.class);
            intent.putExtra("uid", uid);
            activity.startActivity(intent);
        }

    }


    /**
     * Takes a View only so it can be used as a click listener method reference; the background
     * image uses it to hide the overlay.
     */
    private void hideOverlay(View v) {
        ivlayout.setVisibility(View.GONE);
    }

    /**
     * Called through post in bindEvaluateDialog, so the keyboard request waits until the dialog's
     * field has been attached.
     */
    private void showKeyboard(EditText edt) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(edt, 0);
    }

    /**
     * Fills the friend-request dialog: the shown profile's name, read from tvName, goes into the
     * default message format, and the keyboard opens on the text field.
     */
    private void bindEvaluateDialog(BindViewHolder holder) {
        final EditText edt = holder.getView(R.id.editText);
        TextView tvname = holder.getView(R.id.tv_username);
        tvname.setText(String.format(getString(R.string.default_add_friend_msg_format), tvName.getText().toString().trim()));
        edt.post(() -> showKeyboard(edt));
    }

    /**
     * Sends one follow-toggle request for tgtUid. The same call is used to follow and to unfollow.
     * When offline it only shows a toast. An empty uid, which means the self profile, sends
     * nothing.
     */
    private void toggleAttention(String tgtUid) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            ToastUtils.show(getString(R.string.current_network_diable));
            return;
        }
        if ("".equals(tgtUid)) {
            return;
        }
        // The token and the target uid are combined by the HttpUtils helper into the request's
        // only parameter.
        String signtoken = HttpUtils.encryptTokenTargetUidAlt(token, tgtUid);
        addSubscription(Network.getIPerModeApi().setAttention(signtoken),
                new SubscriberCallBack<ResultResponse>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                    }

                    @Override
                    protected void onSuccess(ResultResponse baseInfo) {
                    }

                    @Override
                    protected void onResponse2(ResultResponse data) {
                        // Only code 1 flips the button. Any other code leaves both the button and
                        // `following` as they were.
                        if (data.code == 1) {
                            if (following) {
                                // 说明需要取消关注
                                showFollowState();
                            } else {
                                showFollowedState();
                            }
                        }
                    }

                    @Override
                    protected void onResponse(ResultResponse data) {
                        super.onResponse(data);
                    }
                });
    }

    /**
     * 加载指定用户信息
     *
     * @param token 请求令牌
     * @param type  类型
     * @param tgtid 目标用户 id，为空时表示当前用户自身
     */
    private void loadUserInfo(String token, String type, String tgtid) {


        // Builds a multipart form with token, type and tgt_uid fields. tgt_uid is "" for the self
        // profile, and onCreate always passes type "2".
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token).
                addFormDataPart("type", type).
                addFormDataPart("tgt_uid", tgtid);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();

        addSubscription(Network.getIPerModeApi().getUserInfo(body), new SubscriberCallBack<BaseInfo<UserInfo>>() {

            @Override
            protected void onSuccess(BaseInfo<UserInfo> baseInfo) {
                // Runs on the main thread because addSubscription observes on it. Views are
                // updated here, and the database work is handed to a pool thread.
                final UserInfo userinfo = baseInfo.getUser();

                updateHeader(userinfo.getHeader(), userinfo.getHospital(), userinfo.getDepartment(), userinfo.getTitle(), userinfo.getName(), userinfo.getIntro());

                // Each counter is shown as a label followed by the number; for example, an
                // attention count of 12 shows "关注12".
                tvGuanz.setText("关注" + userinfo.getAttention_count());
                tvBeguanz.setText("粉丝" + userinfo.getBe_attention_count());
                tvCore.setText("积分" + userinfo.getPoints());

                // Only the status string "1" selects user_icon_auth_not. Any other value,
                // including null, selects user_icon_auth.
                if (!"1".equals(userinfo.getStatus())) {
                    ivRenzheng.setImageResource(R.drawable.user_icon_auth);
                } else {
                    ivRenzheng.setImageResource(R.drawable.user_icon_auth_not);
                }

                // saveUserInfo runs off the main thread, so any view change it makes has to go
                // through runOnUiThread.
                ThreadPoolProxyFactory.getInstance().execute(() -> saveUserInfo(tgtid, userinfo));

            }

            // For the self profile (tgtid ""), copies the reply into the local user, persists it,
            // and takes the stored user_id as the current uid. For another user, it sets
            // friendStatus and refreshes the buttons. In both cases it then inserts an AllUserInfo
            // row for the viewed user.
            private void saveUserInfo(String tgtid, UserInfo userinfo) {
                String currentUid = tgtid;
                if ("".equals(currentUid)) {
                    currentUid = (String) SPUtils.get(APP.context, "user_id", "");
                    user.setHeader("http://www.app-server.example:81/" + userinfo.getHeader());
                    user.setName(userinfo.getName());
                    user.setDepartment(userinfo.getDepartment());
                    user.setHospital(userinfo.getHospital());
                    user.setBe_attention_count(userinfo.getBe_attention_count());
                    user.setAttention_count(userinfo.getAttention_count());
                    user.setStatus(userinfo.getStatus());
                    user.setPoints(userinfo.getPoints());
                    user.setTitle(userinfo.getTitle());
                    user.setProvince(userinfo.getProvince());
                    user.setIntro(userinfo.getIntro());
                    userDao.updateUser(user);
                } else {
                    try {
                        // Parses isFriend: "1" gives 1 and "0" gives 0. A null or non-numeric
                        // value throws NumberFormatException and is stored as 0. Another number,
                        // such as "2", is kept as it is, and then a tap on the add-user button
                        // does nothing.
                        friendStatus = Integer.parseInt(userinfo.getIsFriend());
                    } catch (NumberFormatException e) {
                        friendStatus = 0;
                    }
                    // The buttons are views, so this worker-thread code must post the change back
                    // to the main thread.
                    runOnUiThread(() -> updateButtons(userinfo));
                }

                AllUserInfo userInfob = new AllUserInfo();
                userInfob.setHeader("http://www.app-server.example:81/" + userinfo.getHeader());
                userInfob.setName(userinfo.getName());
                userInfob.setUid(userinfo.getUid());
                // The uid becomes the numeric row id, so it must parse as a long; a non-numeric
                // uid throws here on the pool thread before the insert.
                userInfob.setId(Long.valueOf(userinfo.getUid()));
                // The visit timestamp is 14 digits running from the year down to the second.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                userInfob.setTime(simpleDateFormat.format(new Date()));
                allUserInfoDao.insert(userInfob);
                allUserInfoDao.queryById(Long.valueOf(currentUid));

            }

            // Shows the message button when isFriend is "1" and the add-friend button otherwise.
            // Shows the followed state when isAttention is "1" and the follow state otherwise. It
            // is only reached for other users' profiles.
            private void updateButtons(UserInfo userinfo) {
                String isFriend = userinfo.getIsFriend();
                if ("1".equals(isFriend)) {
                    showMessageState();
                } else {
                    showAddFriendState();
                }

                String isAttention = userinfo.getIsAttention();
                if (!"1".equals(isAttention)) {
                    showFollowState();
                } else {
                    showFollowedState();
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {
            }

            @Override
            protected void onResponse(ResultResponse data) {
                super.onResponse(data);
            }
        });


    }

    private void showOverlay(View v) {
        ivlayout.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the button into its "not following" look, so the next successful toggle shows the
     * followed state.
     */
    private void showFollowState() {
        tvAddAttention.setVisibility(View.VISIBLE);
        tvAddAttention.setBackground(ContextCompat.getDrawable(this, R.drawable.backguang_lable_w));
        tvAddAttention.setText("+关注");
        tvAddAttention.setTextColor(ContextCompat.getColor(this, R.color.white));
        following = false;
    }

    /**
     * Puts the button into its "following" look, so the next successful toggle returns it to the
     * follow state.
     */
    private void showFollowedState() {
        tvAddAttention.setBackground(ContextCompat.getDrawable(this, R.drawable.drawoble2witel));
        tvAddAttention.setVisibility(View.VISIBLE);
        tvAddAttention.setTextColor(ContextCompat.getColor(this, R.color.home_blue));
        tvAddAttention.setText("✓关注");
        following = true;
    }

    /**
     * Must run before onCreate compares uids. The token stays null when no local user matches the
     * stored "user_id".
     */
    private void initData() {

        userDao = APP.getUserBeanDao();
        allUserInfoDao = APP.getAllUserInfoBeanDao();
        user = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user != null) {
            this.token = user.getToken();
        }
    }

    /**
     * Adds one ForumSimpleFragment per forum category, where the category "杂志" is labelled "资料",
     * and then the lecture tab last. For example, three categories give four fragments, with the
     * lecture page at index 3.
     */
    private void initTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        for (String category : ModelUtils.getForumCategories()) {
            ForumSimpleFragment spreadForumFragment = ForumSimpleFragment.newWithUid(category, uid, 1);
            fragments.add(spreadForumFragment);
            tabLayout.addTab(tabLayout.newTab().setText("杂志".equals(category) ? "资料" : category));
        }
        fragments.add(AuditoriumFragment.newInstance("1", uid));
        tabLayout.addTab(tabLayout.newTab().setText("讲座"));

        // Child 0 of the TabLayout is the strip that holds the tab views; setting a divider on it
        // draws lines between the tabs.
        LinearLayout view = (LinearLayout) tabLayout.getChildAt(0);
        view.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        view.setDividerDrawable(ContextCompat.getDrawable(
                this, R.drawable.layout_divider_vertical));


        pagerAdapter = new MarkPagerAdapterH(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The limit equals the page count, so every fragment is kept alive and none reloads when
        // the user swipes back to it.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This listener and the page listener below keep tab and page in step both ways. Selecting
        // a tab that is already selected, or the page already shown, fires no further selection
        // event, so the two do not loop.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 显示编辑好友信息界面
     */
    public void showEvaluateDialog() {
        // Opens a dialog at 70% of the screen width. btn_evluate sends the friend request; any
        // other registered click, which here is btn_clen, only closes the dialog.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_evaluate)
                .setScreenWidthAspect(this, 0.7f)
                .setGravity(Gravity.CENTER)
                .addOnClickListener(new int[]{R.id.btn_evluate, R.id.btn_clen})
                .setOnBindViewListener(this::bindEvaluateDialog)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.btn_evluate:
                                EditText edt = viewHolder.getView(R.id.editText);
                                String message = edt.getText().toString().trim();
                                // An empty message falls back to i_am_str filled with the
                                // signed-in user's name.
                                if ("".equals(message)) {
                                    message = String.format(getString(R.string.i_am_str), user.getName().trim());
                                }
                                tDialog.dismiss();
                                // The dialog cannot be cancelled, so the user waits for the
                                // result, which is shown for 600 ms before the dialog closes.
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialog(PersonalHomeActivity.this);
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setMessage("发送好友请求");
                                }
                                progressDialog.show();
                                String token = PersonalHomeActivity.this.token;
                                // Sends the stored token, the target uid and the message.
                                addSubscription(Network.getMessageApi().addFriend(token, uid, message),
                                        new SubscriberCallBack<ResultResponse>() {
                                            @Override
                                            protected void onNetworkFailure() {
                                                super.onNetworkFailure();
                                                // Replaces the progress text with a retry notice,
                                                // then closes the dialog after 600 ms on the main
                                                // thread through viewPager's handler.
                                                progressDialog.setMessage(getString(R.string.cur_net_bad_plz_retry_latter));
                                                progressDialog.show();
                                                viewPager.postDelayed(() -> hideProgressAfterError(), 600);
                                            }

                                            @Override
                                            protected void onSuccess(ResultResponse baseInfo) {
                                            }

                                            @Override
                                            protected void onResponse2(ResultResponse resultResponse) {
                                                // Code 1 shows "发送成功". Any other code shows "发送失败"
                                                // followed by the server's msg. Either way the
                                                // dialog closes after 600 ms.
                                                if (resultResponse.code == 1) {
                                                    progressDialog.setMessage("发送成功");
                                                } else {
                                                    progressDialog.setMessage("发送失败\n" + resultResponse.msg);
                                                }
                                                progressDialog.show();
                                                viewPager.postDelayed(() -> hideProgressAfterSuccess(), 600);
                                            }

                                            private void hideProgressAfterSuccess() {
                                                progressDialog.dismiss();
                                            }

                                            private void hideProgressAfterError() {
                                                progressDialog.dismiss();
                                            }
                                        });
                                break;
                            default:
                                tDialog.dismiss();
                        }
                    }
                }).create()
                .show();
    }

    /**
     * Loads the same server image into both the avatar and the background. Blank text falls back
     * to placeholder strings. area, level, name and desc are trimmed first, so they must not be
     * null; locality is not trimmed, and TextUtils.isEmpty treats null as empty.
     */
    public void updateHeader(String head_url, String locality, String area, String level, String name, String desc) {
        Glide.with(this).load("http://www.app-server.example:81/" + head_url).into(cirImage);
        Glide.with(this).load("http://www.app-server.example:81/" + head_url).into(ivBgHeader);
        tvHosptil.setText(TextUtils.isEmpty(locality) ? getString(R.string.hospital) : locality);
        String departmentString = area.trim();
        tvKesaddzhiwu.setText(TextUtils.isEmpty(departmentString) ? getString(R.string.department) : departmentString);
        String userName = name.trim();
        tvName.setText(TextUtils.isEmpty(userName) ? getString(R.string.new_user) : userName);
        String titleString = level.trim();
        tvTitle.setText(TextUtils.isEmpty(titleString) ? getString(R.string.pro_title) : titleString);
        tvIntor.setText(desc.trim());
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. The cast lets any subscriber
     * type be passed in, and each subscription is added to the shared composite so it can be
     * cancelled.
     */
    public void addSubscription(Observable<?> observable, Subscriber<?> subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Subscriber<? super Object>) subscriber));

    }

    public void showAddFriendState() {
        tvAdduser.setBackground(ContextCompat.getDrawable(this, R.drawable.backguang_lable_w));
        tvAdduser.setText("+好友");
        tvAdduser.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvAdduser.setVisibility(View.VISIBLE);
    }

    public void showMessageState() {
        tvAdduser.setBackground(ContextCompat.getDrawable(this, R.drawable.drawoble2witel));
        tvAdduser.setText("+消息");
        tvAdduser.setTextColor(ContextCompat.getColor(this, R.color.home_blue));
        tvAdduser.setVisibility(View.VISIBLE);
    }

    /**
     * Read by other code that needs the signed-in user's token, which is null when no local user
     * was found.
     */
    public String getToken() {
        return token;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        BugOutApi.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Cancels every tracked request. An RxJava CompositeSubscription also cancels anything added
     * after this call, so it belongs only at the end of the page's life.
     */
    public void unsubscribeAll() {
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Order matters here. Views are bound first, then initData loads the user; the uid is read,
     * and the request starts before the view pager and tabs are set up. The request's reply
     * arrives later on the main thread, after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home);
        ButterKnife.bind(this);

        initData();
        // Needs the extras that start always sets; launching without them fails here.
        uid = getIntent().getExtras().getString("uid");
        if (user == null) {
            return;
        }

        // Opening one's own profile switches uid to "", which selects the self path in
        // loadUserInfo and toggleAttention.
        if (user.getUid().equals(uid)) {
            uid = "";
        }
        loadUserInfo(user.getToken(), String.valueOf(2),uid);

        // Tapping the avatar shows the ivlayout overlay, and tapping the background image hides
        // it.
        cirImage.setOnClickListener(this::showOverlay);
        ivBgHeader.setOnClickListener(this::hideOverlay);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        initTabs();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so that no reply updates views after the activity is destroyed.
        unsubscribeAll();
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to BugOutApi after the normal lifecycle step.
        BugOutApi.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }

    /**
     * The back view finishes the page, and the follow view toggles following. On the add-user
     * view, friendStatus 0 opens the request dialog and 1 opens the chat. At -1, which is the
     * value before the info loads and always on the self profile, nothing happens.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_attention, R.id.tv_adduser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_attention:
                toggleAttention(uid);
                break;
            case R.id.tv_adduser:
                if (this.friendStatus == 0) {
                    showEvaluateDialog();
                } else if (this.friendStatus == 1) {
                    Intent intent = new Intent(this, ChatActivity.class);

                    // The chat id is the target uid with "LrUser" in front; for example, uid "42"
                    // gives "LrUser42".
                    intent.putExtra("userId", "LrUser" + uid);
                    startActivity(intent);
                }
                break;
        }
    }
}
