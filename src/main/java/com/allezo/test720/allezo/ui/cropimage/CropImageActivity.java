/*
 * An Android screen that takes a camera photo or picks a gallery image, shows it in a crop view,
 * runs cropping through the shared CropDemoApp application object, and returns the saved result to
 * the caller. A bottom dialog from initUserInfo or the toolbar buttons builds a
 * TakeOrPickPhotoManager. The TakePhoto callback takeSuccess posts message 4368 to the handler,
 * which opens the file in the app and later calls applyCrop and manualCrop. refreshUi reads
 * app.state, app.image, app.processing and app.cropData to set the buttons, the image and the
 * spinner. Saving asks for storage permission, inserts the bitmap into MediaStore and returns it
 * with result code 1999.
 */
package com.allezo.test720.allezo.ui.cropimage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ImageUtils;
import com.allezo.test720.allezo.comutil.TakeOrPickPhotoManager;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.log.LrLogger;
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

public class CropImageActivity extends BaseTitleActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    CropDemoApp app;

    /**
     * Static handle to the live activity. It is set in initView and cleared in onDestroy only
     * while it still points at this instance.
     */
    public static CropImageActivity instance;

    protected ViewGroup topBar;
    protected ViewGroup cropButtonBar;
    protected CropImageView cropImageView;
    protected ProgressBar progressBar;
    protected Uri imageUri;
    protected RelativeLayout  saveLayout;
    protected Toolbar toolbar;
    protected Bitmap bitmap;
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting for a permission answer, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    private AlertDialog dialog2; //创建对话框
    private TakeOrPickPhotoManager photoManager;
    private File photoFile;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 4368 is the one takeSuccess sends, so both sides must use the same
                // value.
                case 4368: // 拍照/选图完成，msg.obj 为图片文件
                    File file = (File) msg.obj;
                    Uri uri = Uri.fromFile(file);
                    // The source Uri is kept because returnCroppedImage derives the returned
                    // "path" extra from it, not from the saved copy.
                    imageUri=uri;
                    app.openImage(uri);
                    saveLayout.setVisibility(View.VISIBLE);
                    cropImageView.setVisibility(View.VISIBLE);
                    // After a 500 ms delay the current selection is cropped, and then
                    // app.manualCrop runs.
                    cropImageView.postDelayed(()->{
                        applyCrop();
                        app.manualCrop();
                    },500);

                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void closeDialog(View view) {
        // The close button leaves the screen entirely rather than only hiding the chooser.
        finish();
        dialog2.dismiss();
    }
    private void setButtonVisible(final View parentView, final int buttonId, final boolean isVisible) {
        // The button is looked up with the activity's own findViewById by id. A missing id throws
        // instead of failing silently.
        final View button = findViewById(buttonId);

        if (button == null) {
            throw new IllegalStateException("Button is null!");
        }

        button.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获得存储权限后，把图片存入相册并返回结果
     *
     */
    private void saveImageToGallery(String permission, boolean success) {
        // When the permission is refused nothing happens and the activity stays open.
        if(success)
        {
            try {
                Bitmap bitmap = app.image.getBitmap();
                // insertImage stores the app's current bitmap with no title or description and
                // returns its content URL as a string. Any exception along this path shows the
                // toast and keeps the activity open.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                Uri uri = Uri.parse(url);
                returnCroppedImage(uri);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("不可用图片");
            }
        }
    }


    //点击选择相册
    private void onPickPhotoClick(View view) {
        // The save bar is hidden until the handler receives a new image and shows it again.
        saveLayout.setVisibility(View.GONE);
        onBindSuccess();
        dialog2.dismiss();
    }

    //点击选择拍照
    private void onTakePhotoClick(View view) {
        saveLayout.setVisibility(View.GONE);
        photoManager=new TakeOrPickPhotoManager(getTakePhoto(), this);
        //开启拍照
        photoManager.setCropEnabled(false);
        // true starts the camera flow. onBindSuccess passes false for the gallery flow.
        photoManager.startPick(true);
        dialog2.cancel();
    }


    /**
     * 把图片的 Uri 和路径作为结果返回，并回收位图
     */
    public void returnCroppedImage(Uri uri) {
        // The path comes from imageUri, the picked or taken source, while the Intent data is the
        // MediaStore Uri passed in.
        String path = ImageUtils.getRealPathFromUri(CropImageActivity.this, imageUri);
        Log.e("uri", uri.toString() + "filepath:" + photoFile);
        final Intent intent = getIntent();
        intent.setData(uri);
        intent.putExtra("path", path);
        // Result code 1999 is what the caller receives. The getIntent() object is reused as the
        // result Intent.
        setResult(1999, intent);
        // The bitmap last shown by loadImage is recycled here, so it must not be drawn after this
        // point.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }
    private void onBackClick(View view) {
        finish();
    }

    private void onPreviewClick(View view)
    {
        // Preview opens only after loadImage has set a bitmap.
        if(bitmap!=null)
        {
            Intent intent=new Intent(this,BitmapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
        }
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    public void initView() {
        // The status bar is only tinted on Lollipop and newer.
        if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.home_blue),0);
        }
        instance=this;
        app = (CropDemoApp) getApplication();
        // Registers this activity with the application object before any of its crop or permission
        // helpers are used.
        app.activity = this;
        app.onActivityAttached();
        toolbar = (Toolbar) this.findViewById(R.id.app_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        topBar = toolbar;
        topBar.findViewById(R.id.btn_open_image).setOnClickListener(this);
        topBar.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_crop_image).setOnClickListener(this);
        findViewById(R.id.btn_save_image).setOnClickListener(this);
        findViewById(R.id.btn_manuacrop_image).setOnClickListener(this);
        final ViewGroup rootLayout = (ViewGroup) findViewById(R.id.root);
        cropButtonBar = (ViewGroup) rootLayout.findViewById(R.id.crop_button_bar);
        cropButtonBar.findViewById(R.id.btn_rotate_left).setOnClickListener(this);
        cropButtonBar.findViewById(R.id.btn_rotate_right).setOnClickListener(this);
        cropButtonBar.findViewById(R.id.btn_revert_selection).setOnClickListener(this);
        cropButtonBar.findViewById(R.id.btn_expand_selection).setOnClickListener(this);
        cropImageView = (CropImageView) findViewById(R.id.image_holder);
        progressBar = (ProgressBar) findViewById(R.id.progress_wait);
        // Mode 3 is handed to CropDemoApp unchanged.
        app.setMode(3);
        // The crop view stays invisible until the handler delivers the first image.
        cropImageView.setVisibility(View.INVISIBLE);
        findViewById(R.id.imgcooking).setOnClickListener(view -> onPreviewClick(view));
        saveLayout=(RelativeLayout) findViewById(R.id.layout_save);
        findViewById(R.id.tv_fanhui).setOnClickListener(view -> onBackClick(view));
        // The source chooser dialog opens as soon as the views are wired.
        initUserInfo();

    }

    public void showResultToast(int resultCode)
    {
        Toast toast = null;
        // Codes 0, 1, 3, 4 and 5 each map to a message, with 0 shown briefly and the errors shown
        // long. For example, 2 or any other value shows nothing.
        switch (resultCode) {
            case 0:
                toast = Toast.makeText(getApplicationContext(), R.string.msg_processing_complete, Toast.LENGTH_SHORT);
                break;
            case 1:
                toast = Toast.makeText(getApplicationContext(), R.string.msg_out_of_memory, Toast.LENGTH_LONG);
                break;
            case 3:
                toast = Toast.makeText(getApplicationContext(), R.string.msg_processing_error, Toast.LENGTH_LONG);
                break;
            case 4:
                toast = Toast.makeText(getApplicationContext(), R.string.msg_no_doc_corners, Toast.LENGTH_LONG);
                break;
            case 5:
                toast = Toast.makeText(getApplicationContext(), R.string.msg_invalid_corners, Toast.LENGTH_LONG);
                break;
            default:
                break;
        }

        if (toast != null) {
            toast.show();
        }
    }


    @Override
    public void initData() {
    }

    public void initUserInfo() {
        //选择图片来源的dialog
        dialog2 = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is styled, because the window is configured and
        // filled with the custom layout only after show.
        dialog2.show();
        Window window = dialog2.getWindow();
        window.getAttributes().flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.white); // 设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是白色,可以自定义
        View v = View.inflate(this, R.layout.dialog_choose_pic, null); // 加载自定义的布局文件
        // Only the three buttons in the layout can close it: camera, gallery, or close, which
        // finishes the activity.
        dialog2.setCanceledOnTouchOutside(false);// 点击对话框外部不会关闭对话框
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set to the full display width so the dialog spans the bottom of the screen.
        params.width = d.getWidth(); // 宽度
        window.setAttributes(params);
        v.findViewById(R.id.carmer).setOnClickListener(view -> onTakePhotoClick(view));
        v.findViewById(R.id.photo).setOnClickListener(view -> onPickPhotoClick(view));
        v.findViewById(R.id.close).setOnClickListener(view -> closeDialog(view));
        window.setContentView(v);
    }



    /**
     * Starts the gallery pick with cropping turned off, since cropping is done by this screen's
     * own crop view.
     */
    void onBindSuccess() {
        photoManager=new TakeOrPickPhotoManager(getTakePhoto(), this);
        photoManager.setCropEnabled(false);
        photoManager.startPick(false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_open_image:
                onBindSuccess();
                break;
            case R.id.btn_take_photo:
                onLoginSuccess();
                break;
            case R.id.btn_crop_image:

                applyCrop();

                break;

            case R.id.btn_save_image:
                requestStoragePermission();
                break;
            // Runs manual crop on the app with whatever selection it already holds.
            case R.id.btn_manuacrop_image:
                app.manualCrop();
                break;

            case R.id.btn_rotate_left:
                cropImageView.rotateLeft();
                break;

            case R.id.btn_rotate_right:
                cropImageView.rotateRight();
                break;

            case R.id.btn_revert_selection:
                // Restores the selection the app stored as originalSelection.
                cropImageView.revertSelection(app.originalSelection);
                break;

            case R.id.btn_expand_selection:
                cropImageView.expandSelection();
                break;
        }
    }

    void onLoginSuccess() {
        photoManager=new TakeOrPickPhotoManager(getTakePhoto(), this);
        photoManager.setCropEnabled(false);
        photoManager.startPick(true);
    }



    void applyCrop() {
        // Passes the current selection from the view to the app, which does the actual crop.
        app.cropImage(cropImageView.getCropData());
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Every call through the TakePhoto proxy is first checked here. WAIT means the system
        // dialog is pending, so the call is parked in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    void requestStoragePermission() {

        // The lambda runs with the permission outcome, and only a granted permission leads to
        // saving and finishing.
        app.permissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_query_write_storage, (permission, success) -> {
            saveImageToGallery(permission, success);
        });
    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        // TakePhoto handles the result first, which is how takeSuccess, takeFail or takeCancel
        // gets called after the camera or gallery returns.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto's saved state is restored before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The app reference and static instance are dropped so they don't hold a destroyed
        // activity. The instance is cleared only if no newer instance has replaced it.
        app.activity = null;
        if (instance == this) {
            instance = null;
        }
        // Pending 4368 messages are dropped so they are not handled after destroy.
        handler.removeCallbacksAndMessages(null);
        handler=null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press finishes the activity. Back is then consumed by returning true.
        finish();
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to both permission systems: the app helper used for saving, and
        // TakePhoto's manager with the parked invokeParam.
        app.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state so onCreate can restore an in-progress capture.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void refreshUi() {
        // The order is buttons first, then the image, then the spinner, all read from the app's
        // current state.
        updateButtonStates();
        loadImage();
        updateProgress();
    }
    public void updateButtonStates() {
        final boolean applyVisibility
                = app.state == 2 && app.image != null && !app.processing;

        // Crop is offered in states 1 and 2 and save only in state 3. Both require a loaded image
        // and no processing in progress.
        boolean cropVisible =  (  (app.state == 1) || (app.state == 2) ) && app.image != null && !app.processing;

        boolean saveVisible = app.state == 3 && app.image != null && !app.processing;

        if (topBar != null) {
            setButtonVisible(topBar, R.id.btn_crop_image, cropVisible);
            setButtonVisible(topBar, R.id.btn_save_image, saveVisible);
        }


        setButtonVisible(findViewById(R.id.root), R.id.crop_button_bar, false);
        // The crop bar shows when exactly one of crop or save is visible. For example, with state
        // 3, an image loaded and nothing processing, save is on, crop is off and the bar shows.
        if ((cropVisible && !saveVisible) || (!cropVisible && saveVisible)) {
            setButtonVisible(findViewById(R.id.root), R.id.crop_button_bar, true);
        }

        // In the save state, rotation and the title are hidden but keep their space.
        findViewById(R.id.btn_rotate_right).setVisibility(saveVisible?View.INVISIBLE:View.VISIBLE);
        findViewById(R.id.btn_rotate_left).setVisibility(saveVisible?View.INVISIBLE:View.VISIBLE);
        findViewById(R.id.tv_title).setVisibility(saveVisible?View.INVISIBLE:View.VISIBLE);
    }

    public void loadImage() {
        try {
            float rotation = 0.0f;
            if (app.image != null) {
                Bitmap bitmap = app.image.getBitmap();
                // EXIF orientation maps to a rotation angle, so ROTATE_270 gives 270f. Any other
                // orientation leaves 0.
                switch (app.image.getExifOrientation()) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90.0f;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180.0f;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270.0f;
                        break;
                }
                this.bitmap = bitmap;
                cropImageView.setImageBitmap(bitmap);

            } else {
                this.bitmap = null;
                cropImageView.setImageBitmap(null);
            }

            // The EXIF rotation and default selection apply only when the app has no stored crop
            // data. Otherwise the stored selection wins.
            if (app.cropData == null) {
                cropImageView.setImageRotation(rotation);
                cropImageView.setCropData(null); // Default
            } else {
                cropImageView.setCropData(app.cropData);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    public void updateProgress() {
        // The spinner is visible exactly while app.processing is true.
        progressBar.setVisibility(app.processing ? View.VISIBLE : View.INVISIBLE);
    }
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily once and wrapped by TakePhotoInvocationHandler, so every call passes
            // through invoke() for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
    @Override
    public void takeCancel() {
        // Cancelling the camera or gallery closes the whole screen.
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure is only logged, and the activity stays as it is.
        LrLogger.getInstance().log("CropImageActivity","takeFail:" + msg);

    }

    @Override
    public void takeSuccess(TResult result) {
        LrLogger.getInstance().log("CropImageActivity", "返回");
        // Only the first returned image is used, by its original path.
        File fileUtil=new File(result.getImages().get(0).getOriginalPath());
        Message message=handler.obtainMessage();
        message.what= 4368;
        message.obj=fileUtil;

        // The file goes to the handler rather than straight to the UI, so opening and cropping run
        // in the handler's message code.
        handler.sendMessage(message);
    }
}
