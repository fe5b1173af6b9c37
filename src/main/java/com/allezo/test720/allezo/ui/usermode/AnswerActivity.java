/*
 * Runs one text-entry screen whose title, visible widgets and submit action are chosen by a
 * numeric type code passed in the launching Intent. initView reads the code and case id, then
 * always builds the title bar submit button and the image grid. Picked photos go from TakePhoto's
 * takeSuccess into selectedUris, and the grid shows them through displayUris plus a trailing add
 * tile. A recorded voice clip is kept in voicePath and voiceDuration. Submitting sends the text,
 * images and voice to the presenter method for the current code. The showCommentCount callback
 * then posts an event or sets a result and closes the screen.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.TakeOrPickPhotoManager;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.DetailInfoBean;
import com.allezo.test720.allezo.presenter.IDetailViewPresenter;
import com.allezo.test720.allezo.ui.bigimg.ImageViewPagerActivity2;
import com.allezo.test720.allezo.ui.model.casemodel.ChouseActivity;
import com.allezo.test720.allezo.view.IDetailView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.jaeger.library.StatusBarUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.jalnelor.audiotools.IMAudioManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseMvpActivity implements IDetailView, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.bttn)
    LinearLayout bttn;
    @BindView(R.id.tv_hosptil_content)
    ImageView tvHosptilContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.lv_gridview)
    GridView lvGridview;
    @BindView(R.id.TakeOrPick)
    ImageView TakeOrPick;
    @BindView(R.id.tv_addreply)
    EditText tvAddreply;
    @BindView(R.id.img_voic)
    ImageView imgVoic;
    @BindView(R.id.iv_cut)
    ImageView ivCut;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_voice_length)
    TextView tvVoiceLength;
    @BindView(R.id.rt_voice)
    LinearLayout rtVoice;
    @BindView(R.id.divider)
    View divider;
    private EaseVoiceRecorderView voiceRecorder;
    private Uri addImageUri;
    private List<Uri> displayUris;
    private List<Uri> selectedUris;
    private MyAdapter adapter;
    private TakeOrPickPhotoManager takePhotoManager;
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private int forumType = 0;
    private AnswerActivity self;
    private TextView submitView;
    private int maxImageCount = 2;
    private String caseId;
    private String voicePath = "";
    private int voiceDuration;

    /**
     * Codes 65281, 65282, 65283 and 65287 are launched for a result with request code 1000,
     * matching the setResult in showCommentCount. Any other code is a plain start, so that screen
     * reports back only through EventBus, or not at all.
     */
    public static void start(Activity aty, int type, String cid) {
        Intent intent = new Intent(aty, AnswerActivity.class);
        intent.putExtra("forumType", type);
        intent.putExtra("case_id", cid);

        switch (type) {
            case 65282:
            case 65281:
            case 65283:
            case 65287:
                aty.startActivityForResult(intent, 1000);
                break;
            default:
                aty.startActivity(intent);
                break;
        }
    }

    /**
     * Always launches for a result. The two lists are passed under "listpic" and "listcut", which
     * the iv_cut click later hands to the image viewer. Both must really be ArrayList instances,
     * because of the casts.
     */
    public static void startWithPictures(Activity aty,int type, String cid, List<String> localPictures, List<String> netUrlPictures) {
        Intent intent = new Intent(aty, AnswerActivity.class);
        intent.putExtra("forumType", type);
        intent.putExtra("case_id", cid);
        intent.putStringArrayListExtra("listpic", (ArrayList<String>) localPictures);
        intent.putStringArrayListExtra("listcut", (ArrayList<String>) netUrlPictures);

        aty.startActivityForResult(intent, 1000);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_answer);
    }

    @Override
    public void initView() {
        LocalImageHelper.init(this);
        voiceRecorder = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);
        self = this;

        // The status bar color call is guarded to API 21 and up. The light-mode call runs on every
        // version.
        if (Build.VERSION.SDK_INT >= 21)
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        ValidUtils.setStatusBarLightMode(this, true);

        Bundle bundle = getIntent().getExtras();
        forumType = bundle.getInt("forumType");
        caseId = bundle.getString("case_id");

        titleBar.setTitleText(getString(R.string.answer), R.color.logintextcolor);
        // Every branch calls both initTitleBar and initImageGrid. Later handlers such as
        // showImageChooser, takeSuccess and onSubmitClicked use submitView, selectedUris and
        // adapter, which exist only after these run. Code 65282 hides only ivCut and the picker
        // button. 65283, 65285, 65286 and 65287 hide the bottom bar, divider and image grid. 65284
        // also shows the extra tvAddreply field.
        switch (forumType) {
            case 65283:                 // 回复
                titleBar.setTitleText(getString(R.string.reply_str), R.color.logintextcolor);
                bttn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                lvGridview.setVisibility(View.GONE);
                initTitleBar();
                initImageGrid();
                break;
            case 65282:
                titleBar.setTitleText(getString(R.string.answer), R.color.logintextcolor);
                ivCut.setVisibility(View.GONE);
                tvHosptilContent.setVisibility(View.GONE);
                initTitleBar();
                initImageGrid();
                break;
            case 65287:                 // 回复
                titleBar.setTitleText(getString(R.string.reply_str), R.color.logintextcolor);
                bttn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                lvGridview.setVisibility(View.GONE);
                initTitleBar();
                initImageGrid();

                break;
            case 65285:
            case 65286:                 // 举报
                titleBar.setTitleText(getString(R.string.tip_off), R.color.logintextcolor);
                bttn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                lvGridview.setVisibility(View.GONE);
                initTitleBar();
                initImageGrid();
                break;
            case 65284:                 // 发帖
                titleBar.setTitleText(getString(R.string.add_post), R.color.logintextcolor);
                bttn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                tvAddreply.setVisibility(View.VISIBLE);
                initTitleBar();
                initImageGrid();
                break;
            default:
                initTitleBar();
                initImageGrid();
                break;
        }
    }

    @Override
    public void initData() {
        // The recorder receives every raw touch on this view, so press, hold and release drive
        // recording.
        imgVoic.setOnTouchListener(this::onVoiceTouch);
    }

    protected IDetailViewPresenter newPresenter() {
        return new IDetailViewPresenter(this);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showLoading(boolean isNeedHandler) {

    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showDetail(DetailInfoBean bean) {

    }

    @Override
    public void onLoginSuccess() {
    }

    /**
     * The screen closes after every call, whatever the code. 65284 notifies other screens with a
     * CommonEvent(1001) instead of a result. The four for-result codes put "type" into the
     * original Intent and return it with result code 1000. Other codes just finish.
     */
    @Override
    public void showCommentCount(int count) {
        switch (forumType) {
            case 65284: {
                EventBus.getDefault().post(new CommonEvent(1001));
            }
            break;
            case 65281:
            case 65282:
            case 65283:
            case 65287:
                Intent intent = getIntent();
                intent.putExtra("type", forumType);
                setResult(1000, intent);
                break;
        }
        finish();
    }

    @Override
    public void showLikeCount(int count) {

    }

    @Override
    public void showComments(List<Comment> comments) {

    }

    @Override
    public void onBindSuccess() {

    }


    @OnClick({R.id.key_btn, R.id.TakeOrPick, R.id.iv_cut, R.id.iv_voice, R.id.tv_hosptil_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.key_btn: {
                showKeyboard();
            }
            break;
            case R.id.TakeOrPick: {
                showImageChooser();
            }
            break;
            case R.id.iv_cut: {//显示大图
                // The "listpic" and "listcut" extras come only from startWithPictures. Under start
                // they are absent, and the viewer gets nulls.
                startActivity(new Intent(getSelf(), ImageViewPagerActivity2.class)
                        .putExtra("type", 0)
                        .putStringArrayListExtra("listpic", getIntent().getExtras().getStringArrayList("listpic"))
                        .putStringArrayListExtra("listcut", getIntent().getExtras().getStringArrayList("listcut")));
                overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
            }
            break;
            case R.id.iv_voice: {
                // Plays the clip stored by showVoiceClip. The completion callback does nothing.
                IMAudioManager.getInstance().playSound(voicePath,
                        AnswerActivity::onVoicePlayer,
                        ivVoice);
            }
            break;
            case R.id.tv_hosptil_content:
                startActivityForResult(new Intent(getSelf(), ChouseActivity.class), 1999);
                break;
        }
    }


    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhoto implementation is created lazily and wrapped in a proxy. Calls to it
            // first go through this activity's invoke, so permissions are checked before camera or
            // album access.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1999 returns from ChouseActivity with a "title" extra. It is appended to
        // etContent after a tab, or used alone if the field is empty. For example, "abc" plus
        // title "X" gives "abc\tX" with the cursor at 5, the end. Every other request code goes to
        // TakePhoto, and its exceptions are only printed. super is called in both cases.
        if (requestCode == 1999) {
            if (data != null) {
                String text;
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    text = data.getStringExtra("title");
                } else {
                    text = etContent.getText().toString() + "\t" + data.getStringExtra("title");
                }
                etContent.setText(text);
                etContent.setSelection(text.length());
            }
        } else {
            try {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before super.onCreate is called.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh messages are dropped so none reach the adapter after the activity is
        // gone.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the invokeParam saved by invoke when the check returned WAIT, so the pending
        // TakePhoto action can be resumed or failed.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void takeSuccess(TResult result) {
        Uri uri;
        // Camera shots use the compressed file and album picks use the original. The grid list is
        // rebuilt after each image. With a maximum of 2 and nothing selected, one picked image
        // gives selected [a] and display [a, add]. A second gives [a, b] with no add tile.
        for (TImage image : result.getImages()) {
            Logger.d("" + image.getFromType());
            //拍照取压缩图，相册取原图
            if (image.getFromType() == TImage.FromType.CAMERA) {
                uri = Uri.fromFile(new File(image.getCompressPath()));
            } else {
                uri = Uri.fromFile(new File(image.getOriginalPath()));
            }
            selectedUris.add(uri);
            displayUris.clear();
            if (selectedUris.size() < maxImageCount) {
                displayUris.addAll(selectedUris);
                displayUris.add(addImageUri);
            } else {
                displayUris.addAll(selectedUris);
            }
        }
        // The adapter refresh goes through uiHandler, so notifyDataSetChanged runs on the thread
        // that created the handler.
        Message msg = this.uiHandler.obtainMessage();
        msg.what = 0x1110;
        msg.obj = displayUris;
        this.uiHandler.sendMessage(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only the WAIT result needs the parameters kept, for onRequestPermissionsResult to finish
        // the call later.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    // 处理从相机或相册中选取图片
    private void onPhotoSourceChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        takePhotoManager = new TakeOrPickPhotoManager(getTakePhoto(), this);
        takePhotoManager.setCropEnabled(false);
        // Index 0 of the dialog items is "take photo", so which == 0 selects the camera and 1 the
        // album. The pick count is the remaining room, for example 2 − 1 = 1 when one image is
        // already chosen.
        takePhotoManager.setPickCount(maxImageCount - selectedUris.size());
        takePhotoManager.startCompressedPick(which == 0);

    }

    /**
     * Created when the activity object is constructed, so it is tied to that thread's looper. Only
     * message 0x1110 is acted on, by refreshing the grid.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1110:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The adapter's uris is the same list object as displayUris, passed in by initImageGrid.
     * Changes made to displayUris appear here once notifyDataSetChanged is called.
     */
    class MyAdapter extends BaseAdapter {
        List<Uri> uris;
        private Context context;

        MyAdapter(Context context, List<Uri> uris) {
            this.context = context;
            this.uris = uris;
        }

        public Uri getUri(int position) {
            return uris.get(position);
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return getUri(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are recycled through the ViewHolder in the tag. A view with no tag is inflated
            // fresh.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.slmple_layout_grdview, null);
                holder.image = (RoundImageView) convertView.findViewById(R.id.imageView);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.checkBox.setOnCheckedChangeListener(new Mycheck());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (uris.size() != 0) {
                // The add tile is recognised by identity with the addImageUri instance, not by
                // equals. Only that tile opens the chooser on click and hides its checkbox. Other
                // tiles clear any leftover click listener from recycling.
                if (uris.get(position) == addImageUri) {
                    holder.image.setOnClickListener(this::onAddImageClick);
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.image.setOnClickListener(null);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                Glide.with(context)
                        .load(uris.get(position))
                        .centerCrop()
                        .into(holder.image);

                // The checkbox tag carries the tile's Uri so Mycheck knows which image to drop.
                holder.checkBox.setTag(uris.get(position));
                holder.checkBox.setChecked(uris.contains(uris.get(position)));
            }
            return convertView;
        }

        private void onAddImageClick(View v) {
            showImageChooser();
        }

        private class ViewHolder {
            RoundImageView image;
            CheckBox checkBox;
        }

        private class Mycheck implements CompoundButton.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking does anything. The Uri is removed from both lists, then the
                // display list is rebuilt from selectedUris. The add tile is appended while there
                // is room for more images.
                if (!isChecked && uris.contains(buttonView.getTag())) {
                    uris.remove(buttonView.getTag());
                    selectedUris.remove(buttonView.getTag());
                    displayUris.clear();
                    if (selectedUris.size() < maxImageCount) {
                        displayUris.addAll(selectedUris);
                        displayUris.add(addImageUri);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initImageGrid() {
        Resources r = getResources();
        addImageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://"
                + r.getResourcePackageName(R.mipmap.oone)
                + '/'
                + r.getResourceTypeName(R.mipmap.oone)
                + '/'
                + r.getResourceEntryName(R.mipmap.oone));

        displayUris = new ArrayList<>();
        selectedUris = new ArrayList<>();
        // The grid starts with only the add tile, so a new screen shows one clickable slot.
        displayUris.add(addImageUri); //add 'add-image' button

        adapter = new MyAdapter(this, displayUris);
        lvGridview.setAdapter(adapter);
    }

    private void initTitleBar() {
        // The submit button is 50dp wide and fills the title bar height. Its click goes to
        // onSubmitClicked.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
        submitView = new TextView(this);
        submitView.setText(getString(R.string.submit));
        submitView.setTextSize(18);
        submitView.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click_w));
        submitView.setTextColor(ContextCompat.getColor(getSelf(), R.color.logintextcolor));
        submitView.setGravity(Gravity.CENTER);
        submitView.setTextColor(ContextCompat.getColor(getSelf(), R.color.logintextcolor));
        submitView.setLayoutParams(lp);
        submitView.setOnClickListener(this::onSubmitClicked);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titleBar.setRightView(submitView);
    }

    private void showImageChooser() {
        // With the limit of 2 reached, a tip is shown instead of the dialog, so the pick count in
        // onPhotoSourceChosen is always at least 1.
        if (selectedUris.size() >= maxImageCount) {
            showTip(getString(R.string.choose_too_many_images));
            return;
        }
        String[] str = new String[2];
        str[0] = getString(R.string.btn_take_photo);
        str[1] = getString(R.string.btn_open_image);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_image));
        builder.setItems(str, this::onPhotoSourceChosen);
        builder.create().show();
    }

    private void showKeyboard() { //调用系统输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(tvAddreply, 0);
    }

    private void onSubmitClicked(View view) {
        // Disabling the button and re-enabling it 800 ms later guards against double submits.
        // Codes with no case below send nothing, but still run the timer.
        submitView.setEnabled(false);

        switch (forumType) {
            // 带图片和语音提交
            case 65281:
            case 65282:
                ((IDetailViewPresenter) presenter).submitWithMedia(etContent.getText().toString().trim(),
                        caseId,
                        forumType,
                        selectedUris,
                        voicePath,
                        voiceDuration);
                break;


            // 回复
            case 65283:
            case 65287:
                ((IDetailViewPresenter) presenter).replyComment(caseId, etContent.getText().toString().trim());
                break;

            case 65284:                     // 发帖
                ((IDetailViewPresenter) presenter).publishPost(tvAddreply.getText().toString().trim(),
                        etContent.getText().toString().trim(),
                        selectedUris);
                break;

            case 65285:
            case 65286:                     // 举报
                ((IDetailViewPresenter) presenter).reportContent(caseId, forumType, etContent.getText().toString().trim());
                break;
        }

        // Re-enabled on a timer rather than on the presenter's reply. A slow request can therefore
        // be resubmitted after 800 ms.
        submitView.postDelayed(this::enableSubmitButton, 800L);
    }

    private void enableSubmitButton() {
        submitView.setEnabled(true);
    }

    private boolean onVoiceTouch(View v, MotionEvent event) {
        // When recording ends, the recorder calls showVoiceClip with the file path and length.
        return voiceRecorder.onPressToSpeakBtnTouch(v, event, this::showVoiceClip);
    }

    private void showVoiceClip(String filePath, int len) {
        this.voicePath = filePath;
        this.voiceDuration = len;
        // Shows the length followed by a double-prime sign, and reveals the playback row that
        // iv_voice clicks use.
        tvVoiceLength.setText(len + " \u2033");
        rtVoice.setVisibility(View.VISIBLE);
    }

    private static void onVoicePlayer(MediaPlayer mp) {

    }

    private AnswerActivity getSelf() {
        return self;
    }
}
