/*
 * Serves one of two purposes, chosen by the integer type extra: sending free-text feedback, or
 * editing one profile field such as name, phone, title, hospital, department, intro or province.
 * initView reads the type, token and optional key_data extras. It then sets the hint, length limit
 * and title, and keeps either the bottom button or a save item in the title bar. Feedback is sent
 * through the home API's submitFeedback. A field edit is posted as a multipart form to the
 * per-mode API, and when the server returns code 1 it is also written into the locally stored user
 * record before the screen closes. mode, token3 and feedbackType carry the extras from initView to
 * the click handlers.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MultipartBody;

/***
 * 修改个人信息界面
 */
public class FeedbackActivity extends BaseTitleActivity{

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.btn)
    Button btn;

    /**
     * mode holds the raw type extra. feedbackType is the smaller code sent to the server; it is
     * set only for profile-edit modes and stays 0 for feedback.
     */
    private int mode = 0;
    private String token3;
    private String keyData;

    @BindView(R.id.feedback_activity_input_et)
    EditText mInputEt;
    private FeedbackActivity currentActivity;
    private int feedbackType = 0;

    /**
     * Both overloads return early when CertifiedUtils reports the user missing, and they launch
     * with request code 0 so the caller's onActivityResult runs when this screen finishes. The
     * second overload also passes key_data, which prefills the intro.
     */
    public static void start(Activity activity, int type, String token) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("token", token);
        activity.startActivityForResult(intent,0);
    }
    public static void start(Activity activity, int type, String token,String key_data) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("token", token);
        intent.putExtra("key_data",key_data);
        activity.startActivityForResult(intent,0);
    }


    private void onSaveClicked(View view) {
        // The text is trimmed before the empty check, so input made only of spaces counts as
        // empty.
        submitFeedback(token3, feedbackType,mInputEt.getText().toString().trim());
    }

    private void submitFeedback(String token, int type, String content){
        // Empty content is checked before a null token, so the missing-content toast wins when
        // both apply; neither case sends a request.
        if(content.isEmpty()){
            showToast("请添加内容！");

        }else if(token == null){
            showToast("抱歉您没有身份识别信息！");

        }else{
            showLoading();
            MultipartBody body ;
            // The form fields are token, type as its decimal string, and the trimmed content;
            // setType FORM makes the body multipart/form-data.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("token", token)
                    .addFormDataPart("type", String.valueOf(type))
                    .addFormDataPart("content", content.trim());

            builder.setType(MultipartBody.FORM);
            body = builder.build();
            addSubscription(Network.getIPerModeApi().editUser(body), new SubscriberCallBack<ResultResponse>() {
                @Override
                protected void onSuccess(ResultResponse t) {

                }

                @Override
                protected void onResponse2(ResultResponse response) {
                    // Only code 1 updates the local copy and closes the screen; any other code
                    // just hides the progress and keeps the text for another try.
                    if (response.code == 1) {
                        UserBeanDao userBeanDao = APP.getUserBeanDao();
                        // The local user is found by the id stored under user_id in SPUtils, with
                        // an empty string as the default.
                        User userBean = userBeanDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
                        // Each case writes one field and saves it. Type 8 has no case, so a
                        // province edit changes no local record but still closes the screen.
                        switch (type) {
                            case 2://姓名
                                userBean.setName(content.trim());
                                userBeanDao.updateUser(userBean);
                                break;
                            case 3://手机号
                                userBean.setPhone(content.trim());
                                userBeanDao.updateUser(userBean);
                                break;
                            case 4://职称
                                userBean.setTitle(content.trim());
                                userBeanDao.updateUser(userBean);
                                break;
                            case 5://医院
                                userBean.setHospital(content.trim());
                                userBeanDao.updateUser(userBean);
                                break;
                            case 6://科室
                                userBean.setDepartment(content.trim());
                                userBeanDao.updateUser(userBean);
                                break;
                            case 7://个人简介
                                userBean.setIntro(content.trim());
                                userBeanDao.updateUser(userBean);
                                break;
                        }
                        hideLoading();
                        finish();
                    }else {
                        hideLoading();
                    }

                }
            });
        }



    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_feedback);

    }

    private FeedbackActivity getCurrentActivity(){
        return currentActivity;
    }

    @Override
    public void initView() {
        currentActivity = this;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getCurrentActivity(), ContextCompat.getColor(getCurrentActivity(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        // getExtras is read with no null check, so the screen must be started through one of the
        // start methods, which always add these extras.
        mode = getIntent().getExtras().getInt("type");
        token3 = getIntent().getExtras().getString("token");
        keyData = getIntent().getExtras().getString("key_data");
        // num is used only in the name mode, where it caps input at 9 characters.
        int num = 0;

        switch (mode) {
            case 65281://意见反馈
                initTitleBar();
                // Feedback mode keeps the bottom button and sets its label; every other listed
                // mode hides it through initSaveButton.
                btn.setText(getString(R.string.submit_with_space));
                break;
            case 65283://姓名
                mInputEt.setHint("请输入您的姓名！");
                mInputEt.setMaxLines(1);
                num = 9;//姓名9个字限制
                mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
                titlbar.setTitleText("姓名",R.color.logintextcolor);
                mInputEt.getLayoutParams().height = 160;
                feedbackType = 2;
                initSaveButton();
                break;

            case 65284://手机号
                mInputEt.setHint("请输入您的手机号！");
                titlbar.setTitleText("手机号",R.color.logintextcolor);
                mInputEt.getLayoutParams().height = 160;
                feedbackType = 3;
                initSaveButton();
                break;

            case 65285://职称
                mInputEt.setHint("请输入您的职称！");
                titlbar.setTitleText("职称",R.color.logintextcolor);
                mInputEt.getLayoutParams().height = 160;
                feedbackType = 4;
                initSaveButton();
                break;
            case 65286://医院
                mInputEt.setHint("请输入您就职的医院！");
                titlbar.setTitleText("医院",R.color.logintextcolor);
                mInputEt.getLayoutParams().height = 160;
                feedbackType = 5;
                initSaveButton();
                break;
            case 65287://科室
                mInputEt.setHint("请输入您所在的科室！");
                titlbar.setTitleText("科室",R.color.logintextcolor);
                mInputEt.getLayoutParams().height = 160;
                feedbackType = 6;
                initSaveButton();
                break;
            case 65282://个人简介
                // With key_data, the existing intro is shown and the cursor is placed at its end;
                // without it, a hint is shown. In both cases input is capped at 255 characters.
                if(TextUtils.isEmpty(keyData)){
                    mInputEt.setHint("个性的简介可以让你在人群中更加突出哦！");
                }else {
                    mInputEt.setText(keyData);
                    mInputEt.setSelection(keyData.length());

                }
                mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
                titlbar.setTitleText("个人简介",R.color.logintextcolor);
                initSaveButton();
                // feedbackType is read only when save is tapped, so setting it after
                // initSaveButton does not matter.
                feedbackType = 7;
                break;
            case 65288://省份
                mInputEt.setHint("请输入您所在的省！");
                titlbar.setTitleText("省",R.color.logintextcolor);
                mInputEt.getLayoutParams().height = 160;
                feedbackType = 8;
                initSaveButton();
                break;

        }
    }

    private void initTitleBar(){
        titlbar.setTitle(R.string.feedback,R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));

    }

    /**
     * Builds a 50dp-wide text item as the title bar's right view, wires it to onSaveClicked and
     * hides the bottom button, so profile edits are submitted only from the title bar.
     */
    private void initSaveButton(){
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(this);
        textView.setText(R.string.btn_save_image);
        textView.setTextSize(18);
        textView.setBackground(ContextCompat.getDrawable(getCurrentActivity(), R.drawable.shape_bg_click_w));
        textView.setTextColor(ContextCompat.getColor(getCurrentActivity(), R.color.logintextcolor));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(getCurrentActivity(), R.color.logintextcolor));
        textView.setLayoutParams(lp);
        textView.setOnClickListener(this::onSaveClicked);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titlbar.setRightView(textView);


        btn.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // The bottom button submits only in feedback mode; the other modes hide it anyway.
        if (mode == 65281) {
            initUserInfo();
        }
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initUserInfo(){
        showLoading("提交中");
        // Logs only whether a token exists, and masks its value.
        Logger.d("token", token3 == null ? "null" : "***");
        addSubscription(Network.getHomeApi().submitFeedback(token3, mInputEt.getText().toString().trim()), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse t) {
                showLoading("提交成功");
                // The success message stays up for 500 ms on the main handler before the progress
                // is hidden and the screen closes.
                APP.getMainHandler().postDelayed(() -> closeAfterSubmit(), 500);
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }
        });

    }

    /**
     * 提交之后关闭当前activity
     */
    private void closeAfterSubmit(){
        hideLoading();
        finish();
    }
}
