/*
 * Screen for creating a group: tapping the round image opens a two-entry dialog, TakePhoto returns
 * a cropped, compressed image whose path is stored and shown through a Handler message, and the
 * button sends the user's token, that file and the trimmed name and info to the presenter. The
 * button is disabled while a request is pending and re-enabled by showGroups, showTip or
 * onBindSuccess. TakePhoto is created lazily and receives onCreate, onSaveInstanceState and
 * onActivityResult before the superclass does. Its permission checks go through invoke, which
 * keeps a waiting InvokeParam so onRequestPermissionsResult can hand it back.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.TakeOrPickPhotoManager;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.presenter.IGroupListPresenter;
import com.allezo.test720.allezo.view.IGroupListView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.jaeger.library.StatusBarUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.List;

public class CreateGroupActivity extends BaseMvpActivity implements IGroupListView, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.imageView1)
    RoundImageView imageView1;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.info)
    EditText info;
    @BindView(R.id.btn)
    Button btn;
    IGroupListPresenter presenter2;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. Only code 4368 is handled; it centre-crops the File in message.obj into
     * imageView1 through getSelf, which needs initView to have run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message){
            if (message.what == 4368) {
                Glide.with(getSelf()).load((File) message.obj).centerCrop().into(imageView1);
            }
            super.handleMessage(message);
        }
    };
    /**
     * Set to this in initView; getSelf returns null until then.
     */
    private CreateGroupActivity hostActivity;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private TakeOrPickPhotoManager photoManager;
    /**
     * Absolute path of the last compressed image; it stays null until takeSuccess runs, and while
     * it is null the button only shows a tip.
     */
    private String photoPath;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CreateGroupActivity.class));
    }

    /**
     * A new manager with cropping enabled is built for every selection. Item 0, the first menu
     * entry, passes true to startCompressedPick and item 1 passes false. Results come back through
     * takeSuccess, takeFail or takeCancel because TakePhotoImpl was given this as listener.
     */
    private void onCoverSourceSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        photoManager = new TakeOrPickPhotoManager(getTakePhoto(), this);
        photoManager.setCropEnabled(true);
        photoManager.startCompressedPick(which == 0);
    }

    private CreateGroupActivity getSelf() {
        return hostActivity;
    }

    private void setupTitleBar() {
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }

    private void showCoverDialog() {
        String[] menu = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择封面");
        builder.setItems(menu, this::onCoverSourceSelected);
        // Only cancelling the dialog re-enables the image here; choosing an item dismisses it
        // without cancelling, so re-enabling then waits for a take callback.
        builder.setOnCancelListener(d -> imageView1.setEnabled(true));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_creategroup);
    }

    /**
     * Success callback for createGroup; both lists are ignored. The button is re-enabled before
     * finishing, and the group list is refreshed only while a GroupActivity is open (none is when
     * this screen was started from the home screen).
     */
    @Override
    public void showGroups(List<GroupData> firstPageData, List<GroupData> nextPageData) {
        btn.setEnabled(true);
        if(GroupActivity.getInstance() != null && !GroupActivity.getInstance().isFinishing()) {
            GroupActivity.getInstance().loadFirstPage();
        }
        finish();

    }

    @Override
    public void initView() {
        hostActivity = this;
        // The status bar is tinted only on Lollipop and later, with alpha 0; light-mode icons are
        // set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titlbar.setTitleText("创建组", R.color.logintextcolor);
        setupTitleBar();
    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void initData() {

    }

    /**
     * Besides showing the tip, re-enables the button, so a failed request lets the user submit
     * again.
     */
    @Override
    public void showTip(String tip) {
        showToast(tip);
        btn.setEnabled(true);
    }

    /**
     * Keeps the presenter in presenter2, typed as IGroupListPresenter, so onViewClicked can call
     * createGroup; createPresenter delegates here.
     */
    protected IGroupListPresenter newPresenter() {
        presenter2 = new IGroupListPresenter(this);
        return presenter2;
    }

    @Override
    public void onBindSuccess() {
        btn.setEnabled(true);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler wraps the implementation so its calls are
            // checked through invoke before running.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending; the parameter is kept so
        // onRequestPermissionsResult can resume the call once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto builds the instance before super.onCreate so saved TakePhoto state is
        // restored first.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a queued Glide load from reaching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable variant also saves TakePhoto state, so either save path keeps it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @OnClick({R.id.btn, R.id.imageView1})
    public void onViewClicked(View view) {
        switch ((view.getId())) {
            case R.id.imageView1:
                showCoverDialog();
                // Disabling the image after showing the dialog blocks a second dialog; the cancel
                // listener or a take callback re-enables it.
                imageView1.setEnabled(false);
                break;
            case R.id.btn:
                if (photoPath != null) {
                    // The user is looked up by the id stored under "user_id" (default empty); with
                    // no matching user the click returns silently and the button stays enabled.
                    User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
                    File file = new File(photoPath);
                    if (user == null)
                        return;
                    // The path is sent both as a File and as a string; the button stays disabled
                    // until a presenter callback re-enables it.
                    presenter2.createGroup(user.getToken(), file, name.getText().toString().trim(), info.getText().toString().trim(), photoPath);
                    btn.setEnabled(false);
                }
                else{
                    showTip("请选择照片");
                }
                break;
        }
    }

    @Override
    public void takeCancel() {
        imageView1.setEnabled(true);
        LrLogger.getInstance().log("CreateGroupActivity","takecancel:");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LrLogger.getInstance().log("CreateGroupActivity","takeFail:"+msg);
        imageView1.setEnabled(true);
    }

    @Override
    public void takeSuccess(TResult result) {

        // Only the compressed path of the first returned image is used, and each successful pick
        // replaces photoPath.
        File file = new File(result.getImages().get(0).getCompressPath());
        photoPath = file.getAbsolutePath();
        Message message = handler.obtainMessage();
        message.obj = file;
        // 0x00001110 is 4368 in decimal, the code handleMessage checks.
        message.what = 0x00001110;

        handler.sendMessage(message);
        imageView1.setEnabled(true);

    }
}
