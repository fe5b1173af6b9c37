/*
 * Shows the detail page of one file and lets the user read it or pay points to download it.
 * initView sets the title bar from the "forumType" extra and loads the signed-in user's token.
 * initData then uses that token, so it needs initView to have run first, to fetch the detail named
 * by the "uid" extra. The reply fills the page, stores it in bookbean and shows either the read or
 * the download button. Each button click passes the agreement dialog in onViewClicked, then
 * handleClick, which reads bookbean; downloadFile updates bookbean and swaps the buttons.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.UserPermissions;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.FileInfo;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.ui.RemotePDFActivity;
import com.allezo.test720.allezo.widget.AppleStyleDialog;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class MagazineActivity extends BaseTitleActivity {
    /**
     * 0默认 1资料 2课件
     */
    int forumType = 0;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_rad)
    TextView btnRad;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_intor_title)
    TextView tvIntorTitle;

    /**
     * Set at the start of initView and returned by getSelf, so setupStatusBar must run after this
     * assignment, as it does in initView.
     */
    private MagazineActivity self;

    /**
     * Detail of the shown file, assigned only in the detail reply of initData. handleClick and
     * downloadFile read its points, id and collected flag, and downloadFile writes its url and
     * payed state. It is null until that reply arrives.
     */
    private FileInfo bookbean;

    /**
     * Opens the detail page of the file fileId first; reading or buying it goes on from there.
     * collected is not passed on: the detail reply carries the file's collected flag.
     */
    public static void openRemotePdf(Activity context, int forumType, String fileId, String collected) {
        // Only forumType and fileId travel as extras, under the keys "forumType" and "uid";
        // initView and initData read them back by these same keys.
        context.startActivity(new Intent(context, MagazineActivity.class).putExtra("forumType", forumType).putExtra("uid", fileId));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_magazine);

    }

    @Override
    public void initView() {
        self = this;
        setupStatusBar();
        loadUser();
        // The launching intent must carry extras with "forumType". The file lists pass 1 or 2, the
        // file libraries 65284 (资料) or 65288 (课件); any other value leaves the title bar and intro
        // heading as the layout sets them.
        forumType = getIntent().getExtras().getInt("forumType");
        switch (forumType) {
            case 1:
            case 65284:
                showTip("资料详情");
                tvIntorTitle.setText("资料简介");
                break;
            case 2:
            case 65288:
                showTip("课件详情");
                tvIntorTitle.setText("课件简介");
                break;

        }
    }

    /**
     * Sets the title text and puts a back arrow, 20dp wide and centred in its parent, in the title
     * bar's left slot; tapping the arrow finishes the activity. The 12px padding and Glide's 50x50
     * override keep the drawable small inside that slot.
     */
    private void showTip(String title) {
        titlbar.setTitleText(title, R.color.logintextcolor);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(PixelUtils.dp2px(20), RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView view = new ImageView(this);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setPadding(12, 12, 12, 12);

        Glide.with(MagazineActivity.this).load(R.drawable.back_to)
                .override(50, 50)
                .fitCenter()
                .into(view);

        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlbar.setLeftView(view);

    }

    private MagazineActivity getSelf() {
        return self;
    }

    /**
     * On API 21 and above the status bar gets personal_color with alpha 0. Light status bar mode
     * is turned on on every version, and the title bar is painted the same color so it joins the
     * status bar.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titlbar.setBackground(ContextCompat.getDrawable(this, R.color.personal_color));
    }

    public UserBeanDao userBeanDao;
    public User user;
    public String token;

    /**
     * Looks up the local user whose id is stored under "user_id", or "" when none is stored, and
     * keeps its token for both API calls on this page. getToken is called on the query result, so
     * a stored user is a precondition here.
     */
    private void loadUser() {
        userBeanDao = APP.getUserBeanDao();
        user = userBeanDao.queryUserById(
                (String) SPUtils.get(APP.context, "user_id", ""));
        token = user.getToken();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The request sends HttpUtils.encryptTokenFileId of the token and the "uid" extra. The
        // detail arrives in onSuccess, and onResponse shows the server's message as a toast.
        addSubscription(Network.getHomeSimpleApi().getFileDetail(HttpUtils.encryptTokenFileId(token, getIntent().getExtras().getString("uid"))),
                new SubscriberCallBack<BaseInfo<FileInfo>>() {
                    @Override
                    protected void onSuccess(BaseInfo<FileInfo> t) {
                        // The cover URL is the server base joined with the reply's pic path;
                        // thumbnail(0.2f) first shows a copy at 20% size while the full image
                        // loads.
                        Glide.with(MagazineActivity.this)
                                .load("http://www.heartapp.example:81/" + t.getInfo().getPic())
                                .dontAnimate()
                                .thumbnail(0.2f)
                                .into(imageView6);
                        tvTitle.setText(t.getInfo().getTitle().trim());

                        // The intro comes with HTML <br> breaks, which a plain TextView would show
                        // literally, so each one becomes a newline.
                        tvContent.setText(t.getInfo().getIntro().replaceAll("<br>", "\n"));
                        bookbean = t.getInfo();
                        // payed "0" means not yet bought, so the download button shows. Any other
                        // value, null included, shows the read button, because "0".equals(null) is
                        // false.
                        if ("0".equals(t.getInfo().getPayed())) {
                            btnNext.setVisibility(View.VISIBLE);
                        } else {
                            btnRad.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onResponse(ResultResponse info) {
                        showToast(info.msg);
                    }
                });
    }

    @OnClick({R.id.btn_next, R.id.btn_rad})
    public void onViewClicked(final View view) {
        // Until the user has agreed, each click first shows a dialog that cannot be cancelled. Its
        // single button closes it, stores the agreement and then runs the original click.
        if (UserPermissions.isAgreed()) {
            handleClick(view);
        } else {
            final AppleStyleDialog dialog = new AppleStyleDialog(this);
            dialog.setTitle(getString(R.string.tips));
            dialog.setContent(getString(R.string.file_resource_tips));
            dialog.setSingleText(getString(R.string.understood));
            // view is captured from the outer call, so after agreement the original button's id
            // still picks the action in handleClick.
            dialog.setSingleListener(vv -> {
                dialog.dismiss();
                agreeAndHandleClick(view, vv);
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Saves true under the "IS_ARGEE" preference, then runs the click the dialog held back.
     */
    private void agreeAndHandleClick(View view, View vv) {
        SPUtils.put(APP.context, "IS_ARGEE", true);
        handleClick(view);
    }

    /**
     * btn_next asks the user to confirm the point cost; with points 5 the message reads
     * "下载需要扣除5积分". The dialog ignores touches outside it, and only its positive button starts
     * downloadFile. btn_rad opens the reader with the file id and collected flag from bookbean.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("下载需要扣除" + bookbean.getPoints() + "积分")
                        .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                                (dialogInterface, i) -> confirmDownload(dialogInterface, i))
                        .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                                (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.btn_rad:
                RemotePDFActivity.startCollected(MagazineActivity.this, bookbean.getFile_id(), bookbean.getCollected());
                break;

        }
    }

    /**
     * downloadFile only starts an asynchronous request, so the dialog closes at once rather than
     * waiting for the reply.
     */
    private void confirmDownload(DialogInterface dialogInterface, int i) {
        downloadFile();
        dialogInterface.dismiss();
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // The loading indicator is hidden in both callbacks, on success and on a server message.
        showLoading("");
        addSubscription(Network.getHomeSimpleApi().downloadFile(token, bookbean.getFile_id()), new SubscriberCallBack<FileInfo>() {
            @Override
            protected void onSuccess(FileInfo t) {
                // The cached detail takes the returned url and payed "1", the reader opens, and
                // the buttons swap, so a later click reads instead of paying again.
                bookbean.setUrl(t.getUrl());
                bookbean.setPayed("1");
                RemotePDFActivity.startCollected(MagazineActivity.this, bookbean.getFile_id(), bookbean.getCollected());
                btnNext.setVisibility(View.GONE);
                btnRad.setVisibility(View.VISIBLE);
                hideLoading();


            }

            @Override
            protected void onResponse(ResultResponse info) {
                hideLoading();
                showToast(info.msg);

            }
        });


    }

    /**
     * Negative button handler: it only closes the dialog, and no points are charged.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
