/*
 * Shows a remote PDF for a file id passed in the launching intent, with a collect/uncollect toggle
 * in the title bar. initView reads the stored user's token and builds the title bar. initData
 * fetches the file detail with that token and the id. Once the user has agreed to a one-time
 * notice, onInitUserInfo creates a RemotePDFViewPager that downloads the file and reports back
 * through this activity's DownloadFile.Listener methods. When the file is unpaid, a second dialog
 * offers a points-charged download through loadFile. A successful download swaps in a new
 * PDFPagerAdapter and rebuilds the root layout, and adapters are closed both when replaced and
 * when the activity is destroyed.
 */
package com.allezo.test720.allezo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.UserPermissions;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.FileInfo;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.widget.AppleStyleDialog;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFActivity extends BaseTitleActivity implements DownloadFile.Listener {
    RelativeLayout rootLayout;
    RemotePDFViewPager pdfViewPager;
    PDFPagerAdapter pagerAdapter;
    TitleBar titleBar;
    private FileInfo fileInfo;

    private RemotePDFActivity activity;
    /**
     * Holds the "collected" extra: "0" picks the ic_collcen icon, and any other value, including
     * absent, picks ic_cillture.
     */
    String collected=null;


    public UserBeanDao userBeanDao3;
    public User user8;
    /**
     * Stays a single space when no stored user matches the saved user_id; it is sent as the token
     * in every request.
     */
    public String token8 = " ";


    public static void start(Activity activity, String id) {
        // Neither entry point launches anything when CertifiedUtils reports the user missing.
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, RemotePDFActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void startCollected(Activity activity, String id, String collect) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, RemotePDFActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("collected", collect);
        activity.startActivity(intent);
    }
    private void toggleCollect(ImageView collect, View view) {
        // The server toggles the collected state, and the reply text decides the icon. An exact
        // "取消收藏成功" message on code 1 shows ic_collcen, and any other code-1 message shows
        // ic_cillture. The toast appears for every code.
        addSubscription(Network.getHomeSimpleApi().collectFile(token8,getIntent().getExtras().getString("id")), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse data) {

            }

            @Override
            protected void onResponse2(ResultResponse msg) {
                if (msg.code == 1) {
                    if("取消收藏成功".equals(msg.msg)){
                        Glide.with(activity).load(R.drawable.ic_collcen)
                                .override(60, 60).into(collect);
                    }else {
                        Glide.with(activity).load(R.drawable.ic_cillture)
                                .override(60, 60).into(collect);
                    }
                }
                showToast(msg.msg);
            }


        });
    }


    private void setupStatusBar() {
        // The status bar color is set only on Lollipop or later, while light mode and the title
        // bar background are applied on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(activity,ContextCompat.getColor(activity
                    , R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titleBar.setBackground(ContextCompat.getDrawable(activity
                , R.color.personal_color));
    }

    private void setupTitleBar() {
        titleBar.setTitleText("", R.color.logintextcolor);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        // getExtras() may return null, so the lookup is guarded. On any exception collected stays
        // null, which selects the ic_cillture icon.
        try {
            collected = getIntent().getExtras().getString("collected");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtils.dp2px(40),
                PixelUtils.dp2px(40));
        ImageView collect = new ImageView(activity);
        // 20 px of padding on each side inside a 40 dp box; Glide loads the icon at 60 by 60.
        collect.setPadding(20, 20, 20, 20);
        collect.setLayoutParams(params);
        collect.setOnClickListener(view -> toggleCollect(collect, view));
        if("0".equals(collected)){
            Glide.with(activity).load(R.drawable.ic_collcen)
                    .override(60, 60).into(collect);
        }else {
            Glide.with(activity).load(R.drawable.ic_cillture)
                    .override(60, 60).into(collect);
        }
        titleBar.setRightView(collect);
    }
    private void loadUser() {
        //数据持久化
        userBeanDao3 = APP.getUserBeanDao();
        // With no stored user, user8 is null and token8 keeps its single-space default.
        user8 = userBeanDao3.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user8 != null) {
           token8 = user8.getToken();
        }
    } private void loadFile() {
        showLoading("");
        // Relies on fileInfo having been set by initData; it is called only from the paid-download
        // dialog, which initData shows.
        addSubscription(Network.getHomeSimpleApi().downloadFile(token8, fileInfo.getFile_id()), new SubscriberCallBack<FileInfo>() {
            @Override
            protected void onSuccess(FileInfo data) {
                hideLoading();
                showProgress();
                // Builds a fresh viewer, which starts another download of the file URL.
                onInitUserInfo();
            }

            @Override
            protected void onResponse2(ResultResponse msg) {
                hideLoading();
                showToast(msg.msg);

            }
        });
    }


    @Override
    public void initParams() {
        setContentView(R.layout.activity_remote_pdf);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    /**
     * Falls back to toString() when the exception has no message, so the toast is never empty.
     */
    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        hideLoading();
        showToast(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        LrLogger.getInstance().log(RemotePDFActivity.class.getSimpleName(), "Success");

        // The old adapter is closed only after the pager holds the new one, so the pager never
        // keeps a closed adapter.
        PDFPagerAdapter previousAdapter = pagerAdapter;
        // The adapter opens the downloaded file by the name taken from the URL, not by
        // destinationPath.
        pagerAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        pdfViewPager.setAdapter(pagerAdapter);
        rebuildLayout();
        if (previousAdapter != null) {
            previousAdapter.close();
        }
        hideLoading();
    }

    @Override
    public void initView() {
        activity = this;
        loadUser();
        rootLayout = findViewById(R.id.remote_pdf_root);
        titleBar = findViewById(R.id.titlebar);
        setupStatusBar();
        setupTitleBar();
    }

    @Override
    public void initData() {
        addSubscription(Network.getHomeSimpleApi().getFileDetail(
                HttpUtils.encryptTokenFileId(token8,
                        getIntent().getExtras().getString("id"))), new SubscriberCallBack<BaseInfo<FileInfo>>() {
            @Override
            protected void onSuccess(BaseInfo<FileInfo> data) {
                fileInfo = data.getInfo();
                // The dialog cannot be cancelled, so its single button is the only way out. The
                // button stores IS_ARGEE as true and then starts the viewer.
                if (!UserPermissions.isAgreed()) {
                    hideLoading();
                    AppleStyleDialog dialog = new AppleStyleDialog(activity);
                    dialog.setTitle(getString(R.string.tips));
                    dialog.setContent(getString(R.string.file_resource_tips));
                    dialog.setSingleText(getString(R.string.understood));
                    dialog.setSingleListener(view -> {
                        SPUtils.put(APP.context, "IS_ARGEE", true);
                        showProgress();
                        onInitUserInfo();
                        dialog.dismiss();
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    showProgress();
                    onInitUserInfo();
                }
                // This check runs after either agreement branch, so the points dialog can appear
                // on top of the agreement dialog.
                if ("0".equals(data.getInfo().getPayed())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(RemotePDFActivity.this);
                            builder.setTitle("温馨提示");
                    builder.setMessage("下载需要扣除" + fileInfo.getPoints() + "积分")
                            .setPositiveButton(R.string.android_auto_update_dialog_btn_download, (dialog, which) -> {
                                loadFile();
                                dialog.dismiss();
                            })
                            .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                    });
                    AlertDialog tipDialog = builder.create();
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.show();

                }

            }

            @Override
            protected void onResponse2(ResultResponse msg) {

            }

            // Any onResponse result shows its message and closes the activity.
            @Override
            protected void onResponse(ResultResponse msg) {
                super.onResponse(msg);
                showToast(msg.msg + "");
                activity.finish();
            }
        });


    }

    /**
     * The pager is created off-screen; rebuildLayout adds it to the root layout only after
     * onSuccess. onLoginSuccess is an empty hook.
     */
    protected void onInitUserInfo() {
        pdfViewPager = new RemotePDFViewPager(this, onBindSuccess(), this);
        pdfViewPager.setId(R.id.pdfViewPager);
        onLoginSuccess();
    }

    /**
     * Builds the download URL by prefixing fileInfo's relative url with a fixed server base, so
     * fileInfo must already be set.
     */
    protected String onBindSuccess() {
        return "http://www.host.example:81/" + fileInfo.getUrl();
    }


    public void onLoginSuccess() {

    }

    public void rebuildLayout() {
        // Clears the root layout, then re-adds the title bar at 48 dp high and the pager at full
        // width with wrap-content height.
        rootLayout.removeAllViewsInLayout();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PixelUtils.dp2px(48));
        rootLayout.addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(pdfViewPager, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current adapter remains open here, since each earlier one was closed in
        // onSuccess.
        if (pagerAdapter != null) {
            pagerAdapter.close();
        }
    }
}
