package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseCustomActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.MyFileProvider;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ThreadPoolProxyFactory;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.update.AppUtils;
import com.allezo.test720.allezo.comutil.update.StorageUtils;
import com.allezo.test720.allezo.comutil.update.UpdateDialog;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.comutil.utils.inputmethodmanagerleak.IMMLeaks;
import com.allezo.test720.allezo.database.AllUserInfoBeanDao;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.db.InviteMessgeDao;
import com.allezo.test720.allezo.db.UserDao;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.event.DownloadProgressEvent;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.AndroidVersion;
import com.allezo.test720.allezo.model.MainUser;
import com.allezo.test720.allezo.model.Messagebean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.UserBean;
import com.allezo.test720.allezo.presenter.IUserhomePersenter;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.ui.login.login.LoginActivity;
import com.allezo.test720.allezo.ui.model.AddFragment;
import com.allezo.test720.allezo.ui.model.SARCHfreagment;
import com.allezo.test720.allezo.ui.search.SearchClassActivity;
import com.allezo.test720.allezo.view.IUserhomeView;
import com.allezo.test720.allezo.widget.TabBarMains;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.Constant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.runtimepermissions.PermissionsResultAction;
import com.hyphenate.util.EMLog;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMainActivity extends BaseCustomActivity implements IUserhomeView {
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.layout_message)
    RelativeLayout layoutMessage;
    @BindView(R.id.froum_layout)
    RelativeLayout froumLayout;
    @BindView(R.id.layout_me)
    RelativeLayout layoutMe;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.id_drawerLayout)
    DrawerLayout idDrawerLayout;
    @BindView(R.id.icon_header)
    CircleImageView iconHeader;
    @BindView(R.id.icon_add)
    ImageView iconAdd;
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.audit_mains)
    TabBarMains auditMains;
    @BindView(R.id.ecg_academy_mains)
    TabBarMains ecgAcademyMains;
    @BindView(R.id.me_mains)
    TabBarMains meMains;
    @BindView(R.id.diagnosis_mains)
    TabBarMains diagnosisMains;
    @BindView(R.id.forum_mains)
    TabBarMains forumMains;
    @BindView(R.id.add_mains)
    LinearLayout addMains;
    @BindView(R.id.search_mains)
    TabBarMains searchMains;
    @BindView(R.id.ecg_circle_mains)
    TabBarMains ecgCircleMains;
    @BindView(R.id.unreadLabel)
    TextView unreadLabel;
    @BindView(R.id.unLabel)
    View unLabel;
    @BindView(R.id.friendlable)
    View friendlable;
    DrawerLayout drawerLayout;
    public boolean conflict=false;
    public boolean accountRemoved=false;
    public String token = "";
    private UserMainActivity activity;
    private FragmentManager fragmentManager3;
    private ECGAcademyFragment ecgAcademyFragment;
    private DiagnosisFragment diagnosisFragment;
    private AddFragment addFragment;
    private ForumFragment forumFragment;
    private ECGCircleFragment ecgCircleFragment;
    private AuditoriumFragment auditoriumFragment;
    private PopupWindow signPopup;
    private String currentIndex;
    private SARCHfreagment searchFragment;
    boolean fragmentSwitching = false;
    public static boolean newSysMsg;
    public static boolean newPostMsg;
    public static boolean newApplyMsg;
    public UserMainActivity self = null;
    private boolean exceptionShown = false;
    private AlertDialog.Builder conflictDialogBuilder;
    private long lastBackPressedTime = 0L;
    private UserDao userDao;
    public User user;
    public UserBeanDao userBeanDao;
    private AllUserInfoBeanDao allUserInfoDao;
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && token != null && !"".equals(token) && ecgCircleFragment != null) {
                ecgCircleFragment.refreshConversationList();
            }
        }
    };
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserMainActivity.class));
    }

    void showSearchFragment() {
        if (!searchMains.isSelected()) {
            searchMains.setSelected(true);
        }
        if (searchFragment == null) {
            searchFragment = SARCHfreagment.isActive();
            addFragment(com.allezo.test720.allezo.R.id.container, searchFragment, "serach_Fragment");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(searchFragment).commit();
        }
        froumLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
    }

    public class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {

        }

        @Override
        public void onContactDeleted(final String contact) {
            runOnUiThread(() -> handleRemoved(contact));
            refreshUnreadUi();
        }

        private void handleRemoved(String contact) {
            if (ChatActivity.instance != null && contact.equals(ChatActivity.instance.userId)) {
                String removedYouText = getResources().getString(com.allezo.test720.allezo.R.string.have_you_removed);
                Toast.makeText(UserMainActivity.this,ChatActivity.instance.getToChatUsername() + removedYouText , Toast.LENGTH_LONG).show();
                ChatActivity.instance.finish();
            }
        }

        @Override
        public void onContactInvited(String username, String reason) {

        }

        @Override
        public void onFriendRequestAccepted(String username) {

        }

        @Override
        public void onFriendRequestDeclined(String username) {

        }
    }

    EMMessageListener messageListener = new EMMessageListener(){
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
                String chatUsername = null;
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    chatUsername = message.getTo();
                } else {
                    chatUsername = message.getFrom();
                }
                String from=message.getFrom();
                if("系统管理员".equals(from)){
                    continue;
                }
                //强制判定防止有id中不满足条件抛出异常
                if(from.length()<7){
                    continue;
                }
                String id=from.substring(6);
                Logger.d("消息id"+id);
                if(allUserInfoDao.queryById(Long.valueOf(id))==null){
                    //获取消息就拿到发送人信息
                    ThreadPoolProxyFactory.getInstance().execute(()->{
                        sendUserInfoForMessage(id);
                    });
                }
            }

            refreshUiAsync();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage msg : messages) {
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) msg.getBody();
                    cmdMsgBody.action();
                }
            refreshUiAsync();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }
        @Override
        public void onMessageChanged(EMMessage message, Object change) {}
        @Override
        public void onMessageRecalled(final List<EMMessage> messages) {
            refreshUiAsync();
        }};
    private void refreshUiAsync() {
        runOnUiThread(()-> {
            refreshUnreadAndCircle();
        });
    }

    private void refreshUnreadAndCircle() {
        refreshUnreadBadge();
        if (token != null && !"".equals(token)) {
            if (ecgCircleFragment != null) {
                ecgCircleFragment.refreshConversationList();
            }
        }
    }

    public int getUnreadMessageCount() {
        return  EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    EMClientListener clientListener = new EMClientListener(){
        @Override
        public void onMigrate2x(boolean success) {
            Toast.makeText(UserMainActivity.this, "onUpgradeFrom 2.x to 3.x " + (success ? "success" : "fail"), Toast.LENGTH_LONG).show();
            if (success) {
                refreshUiAsync();
            }
        }
    };

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    public UserMainActivity getActivity() {
        return activity;
    }

    public void showForcedUpdateDialog(Context context, String title, final String url) {
        if (!UpdateDialog.isActivityAlive(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.android_auto_update_dialog_title);
        builder.setMessage(title)
                .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                        (dialog, which) -> startDownload(context, url, dialog, which));
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    String downloadUrl;
    String updateContent;

    private void startDownload(Context context, final String url, DialogInterface dialog, int which) {
        UpdateDialog.startDownload(context, url);
        showDownloadProgress(context,getString(com.allezo.test720.allezo.R.string.android_auto_update_download_progress, 0),0);
    }

    private void startDownloadInBackground(Context context, final String url, DialogInterface dialog, int which) {
        UpdateDialog.startDownload(context, url);
        showDownloadProgress(context,getString(com.allezo.test720.allezo.R.string.android_auto_update_download_progress, 0),0);
    }

    private ProgressDialog progressDialog2;
    int newVersionCode = 0;
    int forceUpdate = 0;
    boolean pendingUpdate = true;
    int downloadProgress = 0;

    public void onDownloadProgress(int progress) {
        downloadProgress = progress;
        if (progressDialog2 != null) {
            progressDialog2.setProgress(progress);
        }
        if (progress == 100) {
            showDownloadProgress(getActivity(), getString(R.string.android_auto_update_download_progress, progress),progress);
        }
    }

    public void showDownloadProgress(Context context,String text, int progress) {
        closeActivity();
        initDownloadDialog(context,text);
        if (progressDialog2 != null && !progressDialog2.isShowing()) {
            progressDialog2.show();
        } else if (progressDialog2 == null || !progressDialog2.isShowing()) {
            return;
        }
        progressDialog2.setProgress(progress);
    }

    private void initDownloadDialog(Context context,String msg) {
        progressDialog2 = new ProgressDialog(context);
        if (forceUpdate == 1) {
            progressDialog2.setCancelable(false);
        }
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog2.setMessage(msg.substring(0,4));
        progressDialog2.setMax(100);
        progressDialog2.setProgress(0);
        if (forceUpdate == 1) {
            progressDialog2.setCanceledOnTouchOutside(false);
        }
        UserMainActivity activity = this;
        progressDialog2.setOnCancelListener(dialog -> activity.onProgressDialogCancel(dialog));
        if (downloadProgress == 100) {
            progressDialog2.setButton(DialogInterface.BUTTON_POSITIVE, "安装", (dialog, which) -> activity.installDownloadedApk(dialog, which));
        }
    }

    private void onProgressDialogCancel(DialogInterface dialog) {
        progressDialog2 = null;
    }

    private void installDownloadedApk(DialogInterface alert, int which) {
        try {
            Field field = alert.getClass().getSuperclass().getDeclaredField(
                    "安装");
            field.setAccessible(true);
            field.set(alert, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File cacheDir = StorageUtils.getCacheDirectory(getActivity());
        File apkFile = new File(cacheDir,
                downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1) + ".apk");
        if (apkFile.exists()) {
            openApkInstaller(apkFile);
            if (forceUpdate == 1) {
                showDownloadProgress(getActivity(), getString(R.string.android_auto_update_download_progress, 100),100);
            }
        } else {
            showToast("请重新下载！");
        }
    }

    private void openApkInstaller(File apkFile) {
        Uri data;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = MyFileProvider.getUriForFile(APP.context,
                    "com.allezo.test720.allezo.comutil.MyFileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    public void showUpdateDialog(Context context, String title, final String url) {
        if (!UpdateDialog.isActivityAlive(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.android_auto_update_dialog_title);
        builder.setMessage(title)
                .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                        (dialog, which) -> startDownloadInBackground(context, url, dialog, which))
                .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                        (dialog, which) -> ignoreDialog(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    private void checkUpdate(Context context, String title, String url, int newVersionCode, int forceUpdate) {
        if (newVersionCode > AppUtils.getVersionCode(APP.context)) {
            if (forceUpdate == 1) {
                showForcedUpdateDialog(context, title, url);
                downloadUrl = url;
                updateContent = title;
                pendingUpdate = true;
            } else {
                showUpdateDialog(context, title, url);
                pendingUpdate = false;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        self = this;
        fragmentManager3 = this.obtainFragmentManager();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            showFragmentByTag("ECG_ACADEMY_FRAGMENT");
            showFragmentByTag("ECG_CIRCLE_FRAGMENT");
            currentIndex = "ECG_CIRCLE_FRAGMENT";
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        currentIndex = savedInstanceState.getString("mCurrentIndex");
        fragmentSwitching = true;
        LrLogger.getInstance().log("UserMainActivity", "恢复状态：" + currentIndex);
        ecgAcademyFragment = (ECGAcademyFragment) fragmentManager3.findFragmentByTag("ECG_ACADEMY_FRAGMENT");
        diagnosisFragment = (DiagnosisFragment) fragmentManager3.findFragmentByTag("DIAGNOSIS_FRAGMENT");
        addFragment = (AddFragment) fragmentManager3.findFragmentByTag("ADD_FRAGMENT");
        forumFragment = (ForumFragment) fragmentManager3.findFragmentByTag("Forum_Fragment");
        ecgCircleFragment = (ECGCircleFragment) fragmentManager3.findFragmentByTag("ECG_CIRCLE_FRAGMENT");
        auditoriumFragment = (AuditoriumFragment) fragmentManager3.findFragmentByTag("AUDIT_Frament");
        mineFragment = (MineFragment) fragmentManager3.findFragmentByTag("Mine_Fragment");
        searchFragment= (SARCHfreagment) fragmentManager3.findFragmentByTag("serach_Fragment");
        showFragmentByTag(currentIndex);
    }

    @Override
    public void initParams() {
        activity = this;
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), com.allezo.test720.allezo.R.color.home_blue), 0);
        }
        setContentView(com.allezo.test720.allezo.R.layout.activity_user_main);
        initBjcaSdk();
    }

    @Override
    public void showUser(MainUser mainUser) {
        if (ecgAcademyFragment != null) {
            ecgAcademyFragment.showUser(mainUser);
        }
    }

    @OnClick({R.id.icon_add, R.id.icon_search, R.id.icon_contacts,  R.id.icon_search_message,  R.id.layout_search, R.id.add_mains, R.id.ecg_circle_mains, R.id.search_mains, R.id.ecg_academy_mains, R.id.audit_mains, R.id.diagnosis_mains, R.id.forum_mains,  R.id.img_sign, R.id.me_mains,R.id.icon_sher})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.add_mains:
                if (CertifiedUtils.getInstance().withActivity(this).withFragmentManager(getSupportFragmentManager()).interceptIfUncertified(this)) {
                    return;
                }
                UserMainActivityPermissionsDispatcher.runWithFeaturePPermission(this);
                break;
            case R.id.audit_mains:
                if (currentIndex.equals("AUDIT_Frament")) {
                    return;
                }
                showFragmentByTag("AUDIT_Frament");

                break;
            case R.id.diagnosis_mains:
                if (currentIndex.equals("DIAGNOSIS_FRAGMENT")) {
                    return;
                }
                showFragmentByTag("DIAGNOSIS_FRAGMENT");
                break;
            case R.id.forum_mains:
                if (currentIndex.equals("Forum_Fragment")) {
                    return;
                }
                showFragmentByTag("Forum_Fragment");
                break;
            case R.id.me_mains:
                if (currentIndex.equals("Mine_Fragment")) {
                    return;
                }
                showFragmentByTag("Mine_Fragment");
                break;
            case R.id.ecg_circle_mains:
                if (currentIndex.equals("ECG_CIRCLE_FRAGMENT")) {
                    return;
                }
                showFragmentByTag("ECG_CIRCLE_FRAGMENT");
                break;
            case R.id.search_mains:
                if (currentIndex.equals("serach_Fragment")) {
                    return;
                }
                showFragmentByTag("serach_Fragment");
                break;
            case R.id.ecg_academy_mains:
                if (currentIndex.equals("ECG_ACADEMY_FRAGMENT")) {
                    return;
                }
                showFragmentByTag("ECG_ACADEMY_FRAGMENT");
                break;
            case R.id.img_sign:
                signIn();
                break;
            case R.id.icon_sher:
                mineFragment.showSharePopup();
                break;
            case R.id.layout_search:
                Intent intent3 = new Intent(this.getActivity(), SearchClassActivity.class);
                startActivity(intent3);
                break;
            case R.id.icon_add:
                if (CertifiedUtils.getInstance().withActivity(this).withFragmentManager(getSupportFragmentManager()).interceptIfUncertified(this)) {
                    return;
                }
                if (currentIndex.equals("DIAGNOSIS_FRAGMENT")) {
                    CreateGroupActivity.startActivity(this);
                    return;
                }
                AnswerActivity.start(getActivity(), 65284, "");
                break;
            case R.id.icon_contacts:
                ContactActivity.startContactActivity(getActivity());
                break;
            case R.id.icon_search_message:
                Intent intent = new Intent(this.getActivity(), SearchClassActivity.class);
                startActivity(intent);
                break;
            case R.id.icon_search:
                Intent intent2 = new Intent(this.getActivity(), SearchClassActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 初始化大类导航栏，设为非选状态
     */
    private void resetTabs() {
        if (ecgAcademyFragment != null) {
            hideFragment(ecgAcademyFragment);
        }
        if (addFragment != null) {
            hideFragment(addFragment);
        }
        if (diagnosisFragment != null) {
            hideFragment(diagnosisFragment);
        }
        if (forumFragment != null) {
            hideFragment(forumFragment);
        }
        if (ecgCircleFragment != null) {
            hideFragment(ecgCircleFragment);
        }
        if (auditoriumFragment != null) {
            hideFragment(auditoriumFragment);
        }
        if (mineFragment != null) {
            hideFragment(mineFragment);
        }
        if(searchFragment!=null){
            hideFragment(searchFragment);
        }
        searchMains.setSelected(false);
        auditMains.setSelected(false);
        ecgAcademyMains.setSelected(false);
        diagnosisMains.setSelected(false);
        meMains.setSelected(false);
        addMains.setSelected(false);
        forumMains.setSelected(false);
        ecgCircleMains.setSelected(false);
        layout.setVisibility(View.GONE);
        layoutMessage.setVisibility(View.GONE);
        froumLayout.setVisibility(View.GONE);
        layoutMe.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
    }

    private void showFragmentByTag(String tag) {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), com.allezo.test720.allezo.R.color.home_blue), 0);
        }
        ValidUtils.setStatusBarLightMode(this, false);
        resetTabs();
        if (newSysMsg) {
            unLabel.setVisibility(View.VISIBLE);
        }
        switch (tag) {
            case "ECG_ACADEMY_FRAGMENT":
                showEcgAcademyFragment();
                break;
            case "ADD_FRAGMENT":
                showAddPage();
                break;
            case "AUDIT_Frament":
                showAuditFragment();
                break;
            case "DIAGNOSIS_FRAGMENT":
                showDiagnosisFragment();
                break;
            case "Forum_Fragment":
                showForumFragment();
                break;
            case "ECG_CIRCLE_FRAGMENT":
                showEcgCircleFragment();
                break;
            case "Mine_Fragment":
                showMineFragment();
                break;
            case "serach_Fragment":
                UserMainActivityPermissionsDispatcher.runWithFeatureFPermission(this);
                break;
        }
        currentIndex = tag;

    }

    private void showLogoffDialog(String message) {
        exceptionShown = true;
        conflict=true;
        String st = getResources().getString(com.allezo.test720.allezo.R.string.Logoff_notification);

        if (isFinishing()) {
            return;
        }
        try {
            if (conflictDialogBuilder == null) {
                conflictDialogBuilder = new AlertDialog.Builder(this);
                conflictDialogBuilder.setTitle(st);
                conflictDialogBuilder.setMessage(getErrorStringRes(message));
                UserMainActivity activity = this;
                conflictDialogBuilder.setPositiveButton(com.allezo.test720.allezo.R.string.ok, (dialog, which) -> activity.logout(dialog, which));
                conflictDialogBuilder.setCancelable(false);
                AlertDialog conflictDialog = conflictDialogBuilder.create();
                conflictDialog.show();
            }
        } catch (Exception e) {
            LrLogger.getInstance().log("UserMainActivity", "---------color conflictBuilder error" + e.getMessage());
        }
    }

    private void logout(DialogInterface dialog, int which){
        dialog.dismiss();
        CertifiedUtils.getInstance().clear();
        APP.getUserBeanDao().deleteAll();
        SPUtils.put(APP.context, "user_id", "");
        Intent intent = new Intent(getActivity(), SimpleLoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private int getErrorStringRes(String message) {
        if (message.equals("conflict")) {
            return com.allezo.test720.allezo.R.string.connect_conflict;
        }
        if (message.equals("account_removed")) {
            return com.allezo.test720.allezo.R.string.em_user_remove;
        }
        if (message.equals("user_forbidden")) {
            return com.allezo.test720.allezo.R.string.user_forbidden;
        }
        return com.allezo.test720.allezo.R.string.Network_error;
    }

    void clearSessionLocally() {
        APP.getUserBeanDao().deleteAll();
        SPUtils.put(APP.context, "user_id", "");
        DemoHelper.getInstance().logout(false, null);
    }

    private void showAddPage() {
        if (!addMains.isSelected()) {
            addMains.setSelected(true);
        }

        startActivity(new Intent(this, TypeActivity2.class));
        headerLayout.setVisibility(View.GONE);
    }

    private void showAuditFragment() {
        if (!auditMains.isSelected()) {
            auditMains.setSelected(true);
        }
        if (auditoriumFragment == null) {
            auditoriumFragment = AuditoriumFragment.create();
            addFragment(com.allezo.test720.allezo.R.id.container, auditoriumFragment, "AUDIT_Frament");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(auditoriumFragment).commit();
        }
        froumLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        title.setText(R.string.auditname);
    }

    private void showForumFragment() {
        if (!forumMains.isSelected()) {
            forumMains.setSelected(true);
        }
        if (forumFragment == null) {
            forumFragment = ForumFragment.isActive();
            addFragment(com.allezo.test720.allezo.R.id.container, forumFragment, "Forum_Fragment");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(forumFragment).commit();
        }
        froumLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.forum));
    }

    private void showEcgCircleFragment() {
        if (!ecgCircleMains.isSelected()) {
            ecgCircleMains.setSelected(true);
        }
        if (ecgCircleFragment == null) {

            ecgCircleFragment = ECGCircleFragment.newInstance();
            addFragment(com.allezo.test720.allezo.R.id.container, ecgCircleFragment, "ECG_CIRCLE_FRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(ecgCircleFragment).commit();
        }
        layoutMessage.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.ecg_circle));
    }

    private void showEcgAcademyFragment() {
        if (!ecgAcademyMains.isSelected()) {
            ecgAcademyMains.setSelected(true);
        }
        if (ecgAcademyFragment == null) {
            ecgAcademyFragment = ECGAcademyFragment.newInstance();
            addFragment(com.allezo.test720.allezo.R.id.container, ecgAcademyFragment, "ECG_ACADEMY_FRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(ecgAcademyFragment).commit();
        }
        layout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.ecg_academy));

    }

    private void showDiagnosisFragment() {
        if (!diagnosisMains.isSelected()) {
            diagnosisMains.setSelected(true);
        }
        if (diagnosisFragment == null) {
            diagnosisFragment = DiagnosisFragment.newInstance();
            addFragment(com.allezo.test720.allezo.R.id.container, diagnosisFragment, "DIAGNOSIS_FRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(diagnosisFragment).commit();
        }
        headerLayout.setVisibility(View.VISIBLE);
        froumLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.real_time_consultation));
    }
    private MineFragment mineFragment;
    private void showMineFragment() {
        if (!meMains.isSelected()) {
            meMains.setSelected(true);
        }
        if (mineFragment == null) {
            mineFragment = MineFragment.loadUser();
            addFragment(com.allezo.test720.allezo.R.id.container, mineFragment, "Mine_Fragment");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            this.beginTransaction().show(mineFragment).commit();

        }
        ValidUtils.setStatusBarLightMode(this, false);
        layoutMe.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.home_tab_mine));

    }

    @OnClick(R.id.icon_header)
    public void onViewClicked() {

    }

    IUserhomePersenter presenter;

    private void signIn() {
        if (presenter == null) {
            presenter = new IUserhomePersenter(this);
        }


        if (ECGAcademyFragment.signState == 0) {
            presenter.loadReward();
        } else {
            showNickname(getString(com.allezo.test720.allezo.R.string.you_already_signed));
        }
    }

    @Override
    public void showToast2(String reward) {
        user.setPoints((Long.valueOf(user.getPoints()) + Long.valueOf(reward))+"");
        userBeanDao.updateUser(user);
        EventBus.getDefault().post(new CommonEvent(1004));
        showSignSuccess(reward);
    }

    private void showSignSuccess(String rewardPoits) {
        View popView = LayoutInflater.from(getActivity()).inflate(com.allezo.test720.allezo.R.layout.pop_sign, null);
        signPopup = new PopupWindow(getActivity());
        signPopup.setWidth(PixelUtils.dp2px(120));
        signPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setAlpha(0.9f);
        signPopup.setContentView(popView);
        signPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_num = (TextView) popView.findViewById(com.allezo.test720.allezo.R.id.tv_num);
        tv_num.setText(String.format(getString(com.allezo.test720.allezo.R.string.today_sign_in_success_format),rewardPoits));
        signPopup.setOutsideTouchable(false);
        UserMainActivity activity = this;
        signPopup.setOnDismissListener(() -> activity.onSignPopupDismissed());
        signPopup.setFocusable(true);
        signPopup.showAtLocation(container, Gravity.CENTER, 0, 0);
        imgSign.postDelayed(() -> activity.hideSignPopup(), 2000L);
    }

    private void onSignPopupDismissed() {
        signPopup.dismiss();
    }

    private void hideSignPopup() {
        signPopup.dismiss();
    }

    @Override
    public void showNickname(String nickname) {
        Toast.makeText(getActivity(), nickname, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void showLoading2() {

    }

    @Override
    public void closeActivity() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public void stopRefresh() {
        if (ecgAcademyFragment != null) {
            ecgAcademyFragment.stopRefresh();
        }
    }

    public void refreshEcgCircle() {
        ecgCircleFragment.refreshConversationList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonEvent event) {
        if (event.getCode() == 1001) {
            refreshEcgCircle();
        } else if (event.getCode() == 1002) {
            finish();
        }
    }

    public void sendUserInfoForMessage(String id) {
        if (token == null || "".equals(token)) {
            return;
        }
        addSubscription(Network.getMessageApi().getGroupUserInfo(HttpUtils.encryptTokenTargetUid(token, id)), new SubscriberCallBack<UserBean>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            @Override
            protected void onSuccess(UserBean userBean) {
                Logger.d("前台消息id"+id+"message"+userBean.toString());
                AllUserInfo allUserInfo=new AllUserInfo();
                allUserInfo.setHeader("http://www.cardio-host.example:81/"+userBean.getUser().getHeader());
                allUserInfo.setName(userBean.getUser().getName());
                allUserInfo.setUid(id);
                SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
                allUserInfo.setTime(format.format(new Date()));
                allUserInfo.setId(Long.valueOf(id));
                allUserInfoDao.insert(allUserInfo);
                runOnUiThread(this::refreshCircle);
            }

            private void refreshCircle() {
                if(ecgCircleFragment!=null) {
                    ecgCircleFragment.refreshConversationList();
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {

            }

            @Override
            protected void onResponse(ResultResponse resultResponse) {
                super.onResponse(resultResponse);

            }

        });
    }

    private void initBjcaSdk(){
        BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
    }
    private BroadcastReceiver debugReceiver;
    private BroadcastReceiver contactReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private MyContactListener contactListener;
    private MyMultiDeviceListener multiDeviceListener;
    //debugmode 调试模式
    private void registerDebugReceiver() {
        debugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DemoHelper.getInstance().logout( false, new EMCallBack(){

                    @Override
                    public void onSuccess() {
                        runOnUiThread(()->{
                            returnToLogin();
                        });
                    }
                    private void returnToLogin() {
                        finish();
                        Intent intent = new Intent(UserMainActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        };
        IntentFilter debugFilter = new IntentFilter(getPackageName() + ".em_internal_debug");
        ContextCompat.registerReceiver(this, debugReceiver, debugFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (Exception i) {
                    i.printStackTrace();
                }
            }
        }

        // registered before the early returns below, since onDestroy unregisters them
        registerContactReceiver();
        registerDebugReceiver();
        //make sure activity will not in background if user is logged into another device or removed
        if (getIntent() != null && (getIntent().getBooleanExtra("account_removed", false) ||
                getIntent().getBooleanExtra("kicked_by_change_password", false) ||
                getIntent().getBooleanExtra("kicked_by_another_device", false))) {
            DemoHelper.getInstance().logout(false,null);
            finish();
            startActivity(new Intent(UserMainActivity.this,SimpleLoginActivity.class));
            return;
        } else if (getIntent() != null && getIntent().getBooleanExtra("isConflict", false)) {
            finish();
            startActivity(new Intent(UserMainActivity.this,SimpleLoginActivity.class));
            return;
        }
        requestPermissions();
        inviteMessgeDao = new InviteMessgeDao(UserMainActivity.this );
        userDao = new UserDao(APP.context);
        if(userBeanDao==null){
            userBeanDao = APP.getUserBeanDao();
            allUserInfoDao = APP.getAllUserInfoBeanDao();
            user = userBeanDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
            if(user!=null){
                token = user.getToken();
            }
        }

        syncContactInfo();
        contactListener = new MyContactListener();
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        multiDeviceListener = new MyMultiDeviceListener();
        EMClient.getInstance().addMultiDeviceListener(multiDeviceListener);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    //多设备
    public class MyMultiDeviceListener implements EMMultiDeviceListener {

        @Override
        public void onContactEvent(int i, String s, String s1) {

        }

        @Override
        public void onGroupEvent(int event, String target, final List<String> username) {

            if(event == 13 && ChatActivity.instance != null){
                ChatActivity.instance.finish();
            }

        }
    }
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    private void registerContactReceiver(){
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUnreadBadge();
                refreshUnreadUi();
                if(token!=null&&!"".equals(token)) {
                    if(ecgCircleFragment!=null) {
                        ecgCircleFragment.refreshConversationList();
                    }
                    if(intent.getAction().equals("action_group_changed")){
                    }

                }

            }
        };
        localBroadcastManager.registerReceiver(contactReceiver, intentFilter);
    }
    private void syncContactInfo() {
        Map<String, EaseUser> contactList = DemoHelper.getInstance().getContactList();
        if (contactList instanceof Hashtable) {
            contactList = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>)contactList).clone();
        }
        synchronized (UserMainActivity.class) {
            Iterator<Map.Entry<String, EaseUser>> iterator = contactList.entrySet().iterator();
            List<String> blackListUsernames = EMClient.getInstance().contactManager().getBlackListUsernames();

            while (iterator.hasNext()) {
                Map.Entry<String, EaseUser> entry = iterator.next();

                if (!"item_new_friends".equals(entry.getKey())
                        &&!"item_groups".equals(entry.getKey())&&!"item_chatroom".equals(entry.getKey())
                        &&!"item_robots".equals(entry.getKey())&&!blackListUsernames.contains(entry.getKey())
                        ) {

                    EaseUser easeUser=entry.getValue();

                    ThreadPoolProxyFactory.getInstance().execute(()->{
                        fetchUserInfoIfActive(easeUser);
                    });
                }
            }
        }
    }

    private void fetchUserInfoIfActive(EaseUser value) {
        if(!exceptionShown){
            fetchUserInfo(value);
        }
    }

    //检索用户头像信息
    private void fetchUserInfo(EaseUser value) {
        if(token !=null&&!"".equals(token)) {
            if("系统管理员".equals(value.getUsername())) {
                return;
            }

            if(value.getUsername().length()<7){
                return;
            }
            String id=value.getUsername().substring(6);
            addSubscription(Network.getMessageApi().getGroupUserInfo(HttpUtils.encryptTokenTargetUid(token,id)), new SubscriberCallBack<UserBean>() {
                @Override
                protected void onSuccess(UserBean userBean) {
                    Logger.d("获取数据："+userBean.getUser().toString());
                    AllUserInfo allUserInfo=new AllUserInfo();
                    allUserInfo.setHeader("http://www.cardio-host.example:81/"+userBean.getUser().getHeader());
                    allUserInfo.setName(userBean.getUser().getName());
                    allUserInfo.setUid(id);
                    SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
                    allUserInfo.setTime(format.format(new Date()));
                    allUserInfo.setId(Long.valueOf(id));
                    allUserInfoDao.insert(allUserInfo);
                    runOnUiThread(this::refreshCircle);
                }

                private void refreshCircle() {
                    if(ecgCircleFragment!=null) {
                        ecgCircleFragment.refreshConversationList();
                    }

                }

                @Override
                protected void onResponse2(ResultResponse resultResponse) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Fragment fragment : UserMainActivity.this.obtainFragmentManager().getFragments()) {
            beginTransaction().remove(fragment);
        }
        if (presenter != null) {
           presenter.detach();
        }
        IMMLeaks.fixFocusedViewLeak(getApplication());
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler=null;
        unregisterReceiver(debugReceiver);
        localBroadcastManager.unregisterReceiver(contactReceiver);
        if (contactListener != null) {
            EMClient.getInstance().contactManager().removeContactListener(contactListener);
        }
        if (multiDeviceListener != null) {
            EMClient.getInstance().removeMultiDeviceListener(multiDeviceListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(DownloadProgressEvent event) {
        onDownloadProgress(event.getProgress());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
                ToastUtils.show(getString(R.string.btn_back_twice_exit));
                lastBackPressedTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void refreshUnreadBadge() {
        // refresh unread count
        int count = getUnreadMessageCount();
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }
    public void refreshUnreadUi(){
        runOnUiThread(()->refreshInviteBadge());
    }
    private void refreshInviteBadge() {
        getInviteMessageCount();
    }
    public int getInviteMessageCount(){
        return inviteMessgeDao.getUnreadMessageCount();
    }
    private InviteMessgeDao inviteMessgeDao;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserMainActivityPermissionsDispatcher.onFeaturePermissionsResult(this, requestCode, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    void runWithFeaturePPermission() {
        LocalImageHelper.init(APP.context);
        if (!currentIndex.equals("ADD_FRAGMENT")) {
            showFragmentByTag("ADD_FRAGMENT");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                showFragmentByTag("ECG_CIRCLE_FRAGMENT");
                currentIndex = "ECG_CIRCLE_FRAGMENT";
                removeFragment(searchFragment);
                searchFragment=null;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleKickIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", conflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentIndex",currentIndex);
        LrLogger.getInstance().log("UserMainActivity","保存状态");
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeClientListener(clientListener);
        DemoHelper.getInstance().popActivity(this);
        super.onStop();

    }
    @Override
    protected void onResume() {
        super.onResume();
            if (userBeanDao == null) {
                userBeanDao = APP.getUserBeanDao();
                allUserInfoDao = APP.getAllUserInfoBeanDao();
                user = userBeanDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
            }
            user = userBeanDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if(user!=null) {
            Glide.with(getApplicationContext()).load(user.getHeader()).into(iconHeader);
            token = user.getToken();
        }
        if (!conflict && !accountRemoved) {
            refreshUnreadBadge();
            refreshUnreadUi();
        }
        if (!exceptionShown) {
            fetchMessageAndVersion();
        }
        DemoHelper.getInstance().pushActivity(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addClientListener(clientListener);
    }

    private void handleKickIntent(Intent intent) {
        EMLog.e("UserMainActivity","showExceptionDialogFromIntent");
        if (!exceptionShown && intent.getBooleanExtra("conflict", false)) {
            clearSessionLocally();
            showLogoffDialog("conflict");
            return;
        } else if (!exceptionShown && intent.getBooleanExtra("account_removed", false)) {
            clearSessionLocally();
            showLogoffDialog("account_removed");
            return;
        } else if (!exceptionShown && intent.getBooleanExtra("user_forbidden", false)) {
            clearSessionLocally();
            showLogoffDialog("user_forbidden");
            return;
        } else if (intent.getBooleanExtra("kicked_by_change_password", false) ||
                intent.getBooleanExtra("kicked_by_another_device", false)) {
            clearSessionLocally();
            Intent goLoginIntent = new Intent(getActivity(), SimpleLoginActivity.class);
            startActivity(goLoginIntent);
            getActivity().finish();
            return;
        }

    }
    public void fetchMessageAndVersion() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        addSubscription(Network.getMessageApi().getUnreadNews(token), new SubscriberCallBack<Messagebean>() {
            @Override
            protected void onSuccess(Messagebean messagebean) {
                LrLogger.getInstance().log("UserMainActivity","msg"+newSysMsg+newPostMsg+newApplyMsg);
                newSysMsg = "1".equals(messagebean.getSysNewMsg());
                newPostMsg =  "1".equals(messagebean.getPostNewMsg());
                newApplyMsg = "1".equals(messagebean.getApplyNewMsg());
                if (newSysMsg) {
                    if (!meMains.isSelected()) {
                        unLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    unLabel.setVisibility(View.INVISIBLE);
                }
                Constant.NEW_FRIENDS = newApplyMsg;
                if (newApplyMsg) {
                    friendlable.setVisibility(View.VISIBLE);

                } else {
                    friendlable.setVisibility(View.INVISIBLE);
                }

                if (ecgCircleFragment != null) {
                    ecgCircleFragment.refreshMessageLabels();
                }
                User userInfo = messagebean.getUser();
                userInfo.setId(getActivity().user.getId());
                userInfo.setToken(getActivity().user.getToken());
                userInfo.setHeader("http://www.cardio-host.example:81/" + messagebean.getUser().getHeader());
                getActivity().userBeanDao.updateUser(userInfo);
                if (meMains.isSelected()) {
                    EventBus.getDefault().post(new CommonEvent(1004));
                }
                AndroidVersion v = messagebean.getVersion();
                if (v.getAndroid() == null) {
                    return;
                }
                if (v.getAndroid().getVersion() == 0) {
                    return;
                }
                updateContent = v.getAndroid().getContent();
                downloadUrl = v.getAndroid().getUrl();
                newVersionCode = v.getAndroid().getVersion();
                forceUpdate = v.getAndroid().getForce();
                if (pendingUpdate) {
                    if (forceUpdate != 1) {
                        pendingUpdate = false;
                    }
                    checkUpdate(getActivity(), updateContent, downloadUrl, newVersionCode, forceUpdate);
                }
            }

            @Override
            protected void onResponse2(ResultResponse resultResponse) {

            }
        });

    }


}
