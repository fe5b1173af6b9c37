/*
 * Shows and edits the signed-in user's profile screen. loadUser looks up the user row by the
 * stored user_id and sets user7, token7 and the DAOs; the click handler, the certification label
 * and the upload all read these later. Tapping a profile row opens FeedbackActivity with a request
 * number and the token. Tapping the avatar starts a take-or-pick flow whose result reaches
 * takeSuccess. That posts a handler message which uploads the photo as a multipart form and, on
 * success, writes the new header path into both user tables and rebinds the layout.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.AuthenticationActivity;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.TakeOrPickPhotoManager;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.database.AllUserInfoBeanDao;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.databinding.ActivityPersonalBinding;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.login.login.RegisterActivity;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseTitleActivity implements TakePhoto.TakeResultListener, InvokeListener {


    /**
     * Filled in by PersonalActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.imgheader)
    CircleImageView imgheader;
    @BindView(R.id.at_ps_tv_cert_status)
    TextView mCertStatus;
    /**
     * The row for the stored user_id, or null when none matches; set in loadUser and given the new
     * header path after a successful upload.
     */
    private User user7;
    /**
     * 照相显示的hedadr
     */
    private String photoPath;

    private TakePhoto takePhoto;

    /**
     * Held only while a permission request is pending, so onRequestPermissionsResult can resume
     * that TakePhoto call.
     */
    private InvokeParam invokeParam;

    /**
     * Stays a single space when loadUser finds no user, and that value is then what
     * FeedbackActivity receives.
     */
    public String token7 = " ";

    private AllUserInfoBeanDao allUserInfoDao;

    private UserBeanDao userDao;

    /**
     * Null until initView runs; getSelf returns it.
     */
    private PersonalActivity self;

    ActivityPersonalBinding binding;

    // 4368: a photo was taken or picked, upload it as the new header
    Handler handler = new Handler() {
        // msg.obj is not read here; uploadHeader takes the path from photoPath, which takeSuccess
        // sets before sending the message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4368:
                    uploadHeader(65281);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private TakeOrPickPhotoManager photoManager;

    /**
     * Each profile row passes its own request number to FeedbackActivity; the numbers are only
     * passed through and are not read in this class.
     */
    @OnClick({R.id.tv_name, R.id.tv_phone, R.id.tv_title, R.id.tv_hosptil, R.id.tv_department,
            R.id.tv_province, R.id.clock, R.id.change_password, R.id.imgheader, R.id.user_certification_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                FeedbackActivity.start(getSelf(), 65283, token7);
                break;
            case R.id.tv_phone:
                FeedbackActivity.start(getSelf(), 65284, token7);
                break;
            case R.id.tv_title:
                FeedbackActivity.start(getSelf(), 65285, token7);
                break;
            case R.id.tv_hosptil:
                FeedbackActivity.start(getSelf(), 65286, token7);
                break;
            case R.id.tv_department:
                FeedbackActivity.start(getSelf(), 65287, token7);
                break;
            case R.id.tv_province:
                FeedbackActivity.start(getSelf(), 65288, token7);
                break;
            case R.id.clock:
                // This needs user7 to be set, but loadUser sets it only when the stored
                // user_id resolves to a user.
                FeedbackActivity.start(getSelf(), 65282, token7,user7.getIntro());
                break;
            case R.id.change_password:
                // Stops here when CertifiedUtils reports no user; otherwise opens RegisterActivity
                // with type 2.
                if (CertifiedUtils.getInstance().withActivity(getSelf()).isUserMissing()) return;
                RegisterActivity.startWithType(getSelf(), 2);
                break;
            case R.id.imgheader:
                showPhotoChoiceDialog();
                break;
            case R.id.user_certification_ll:
                // Status "1" with a local cert flag of 0 opens AuthenticationActivity under
                // request 100, which onActivityResult handles; status "1" with any other flag
                // shows a please-wait toast; any other status, "3" included, does nothing.
                User user = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
                if (null == user) break;
                int userCert = SPUtils.getCert(user.getUid());
                if (null != user && "1".equals(user.getStatus())) {
                    if (userCert == 0) {
                        startActivityForResult(new Intent(this, AuthenticationActivity.class), 100);
                    } else {
                        showToast("正在认证中，请耐心等待。");
                    }
                } else if ("3".equals(user.getStatus())) {
                }
                break;
            default:
                break;
        }
    }

    public void HeaderClick(View view) {
        showPhotoChoiceDialog();
    }

    private void showPhotoChoiceDialog() {
        // Item index 0 is the camera and 1 the gallery; the index reaches onPhotoSourceChosen as
        // which.
        final String[] items = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片");
        builder.setItems(items, (dialog, which) -> {
            onPhotoSourceChosen(dialog, which);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void onPhotoSourceChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A new manager is created for each choice, but it wraps the single TakePhoto from
        // getTakePhoto, which also receives onActivityResult.
        photoManager = new TakeOrPickPhotoManager(getTakePhoto(), this);
        photoManager.setCropEnabled(true);
        // which 0 asks for a camera capture and any other index for a gallery pick; cropping is
        // enabled in both cases.
        photoManager.startCompressedPick(which==0?true:false);
    }





    @Override
    public void initParams() {
        // Sets the content view through data binding, so the layout's user variable shows
        // ModelUtils' current user data.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal);
        binding.setUser(ModelUtils.getCurrentUserData());
    }

    @Override
    public void initView() {
        // self must be set before getSelf() is used just below, because it returns this
        // field.
        self = this;
        // The status bar colour is applied only on API 21 and above, with a status bar alpha of 0.
        if (Build.VERSION.SDK_INT >= 21) {
            int color = ContextCompat.getColor(getSelf(), R.color.personal_color);
            StatusBarUtil.setColor(getSelf(), color, 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);

        // This must run before refreshCertStatus, which reads userDao, and userDao is assigned in
        // loadUser.
        loadUser();
        refreshCertStatus();
    }

    @Override
    public void initData() {
    }

    public PersonalActivity getSelf() {
        return self;
    }




    public TakePhoto getTakePhoto() {
        // Created once and reused; the invocation handler binds it to this InvokeListener, so its
        // calls are first checked through invoke.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        // Asks PermissionManager whether the TakePhoto method may run now; only a WAIT answer
        // stores the call, so it can be replayed after the user answers the permission prompt.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the AuthenticationActivity launch; result code 1 stores a cert flag of 1
        // for this uid, the same value refreshCertStatus shows as the just-certified text while
        // status is "1".
        if (requestCode == 100) {
            if (resultCode == 1) {
                SPUtils.putCert(user7.getUid(), 1);
                mCertStatus.setText(getString(R.string.just_certification));
            }
        } else {
            // Every other request code is passed to TakePhoto, which reports back through
            // takeSuccess, takeFail or takeCancel; the layout is then rebound.
            PersonalActivity.this.getTakePhoto().onActivityResult(requestCode, resultCode, data);
            binding.setUser(ModelUtils.getCurrentUserData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved bundle before super.onCreate, restoring the state written by
        // both onSaveInstanceState overloads.
        PersonalActivity.this.getTakePhoto().onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any queued upload message so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(CommonEvent messageEvent) {
        // Code 1000 closes this screen and other codes are ignored; delivery happens on the
        // posting thread.
        if (messageEvent.getCode() == 1000) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to PermissionManager with the stored invokeParam, so a waiting TakePhoto
        // call can go on or be abandoned.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(PersonalActivity.this, type, invokeParam, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state for onCreate to restore.
        PersonalActivity.this.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        PersonalActivity.this.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    private void refreshCertStatus() {
        // Also sets the title bar text and back icon. Status "2" shows the certified text whatever
        // the local flag is. Status "1" shows un-certified for flag 0 and just-certified for flag
        // 1. Any other status or flag leaves the label unchanged; for example, status "1" with
        // flag 1 shows just_certification.
        titlbar.setTitle(R.string.personal_info, R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));

        User user = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (null == user) return;
        int userCert = SPUtils.getCert(user.getUid());
        if ("1".equals(user.getStatus())) {
            if (userCert == 0) {
                mCertStatus.setText(getString(R.string.un_certification));
            } else if (userCert == 1) {
                mCertStatus.setText(getString(R.string.just_certification));
            }
        } else if ("2".equals(user.getStatus())) {
            mCertStatus.setText(getString(R.string.already_certification));
        }

    }

    private void loadUser() {
        // Both DAOs are assigned here, and the click handler, refreshCertStatus and the upload
        // callback all rely on them.
        userDao = APP.getUserBeanDao();
        allUserInfoDao = APP.getAllUserInfoBeanDao();
        user7 = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (null != user7) {
            token7 = user7.getToken();
        }
    }

    @Override
    public void takeSuccess(TResult result) {

        LrLogger.getInstance().log("PersonalActivity", "返回");
        // Only the first returned image is used, and its compressed path rather than the original.
        File file = new File(result.getImages().get(0).getCompressPath());

        photoPath = file.getAbsolutePath();
        Message msg = handler.obtainMessage();
        msg.what = 4368;
        msg.obj = file;
        handler.sendMessage(msg);

        imgheader.setEnabled(true);

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure and cancel only log and enable the avatar again; nothing is uploaded.
        LrLogger.getInstance().log("PersonalActivity", "takeFail:" + msg);
        imgheader.setEnabled(true);
    }

    @Override
    public void takeCancel() {
        imgheader.setEnabled(true);
        LrLogger.getInstance().log("PersonalActivity", "takecancel:");
    }


    private void uploadHeader(int type) {
        // The only caller passes 65281, so the photoPath null guard applies just when type is 1;
        // an upload also needs user7.
        if (type == 1) {
            if (null == photoPath) return;
        }
        if (null == user7) return;
        File file = new File(photoPath);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token7);
        // The form's type field is the constant "1", independent of the type argument.
        builder.addFormDataPart("type", String.valueOf(1));
        builder.addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();

        addSubscription(Network.getIPerModeApi().editUser(body),
                new SubscriberCallBack<ResultResponse>() {
                    @Override
                    protected void onSuccess(ResultResponse data) {
                        // The local file path, not a server URL, is stored as the header in both
                        // the user and all-user-info tables before the layout is rebound.
                        showToast("修改成功！");
                        user7.setHeader(photoPath);
                        userDao.updateUser(user7);
                        AllUserInfo allUserInfo = allUserInfoDao.queryById(Long.valueOf(user7.getUid()));
                        allUserInfo.setHeader(photoPath);
                        allUserInfoDao.updateUserInfo(allUserInfo);
                        binding.setUser(ModelUtils.getCurrentUserData());
                    }

                    @Override
                    protected void onResponse2(ResultResponse data) {

                    }

                    @Override
                    protected void onResponse(ResultResponse t) {
                        // Runs the base response handling first, then shows the failure toast.
                        super.onResponse(t);
                        showToast("修改失败！");
                    }
                });
    }
}
