/*
 * Shows a description of the exam rules fetched from the server for the stored user, with three
 * buttons. Two of them open HomeSampleActivity with type 65289, a title and an id, and the third
 * starts an online exam. initView sets the activity reference, colours the status and title bars,
 * sends the rule request and sets the title text. A successful response fills the description and
 * makes the ordinary and difficulty buttons visible. The simpleness button's visibility is not
 * changed here.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.Messagebean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class TitleQuestionBankActivity extends BaseTitleActivity {


    private TitleQuestionBankActivity activity;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_ordinary)
    TextView btnOrdinary;
    @BindView(R.id.btn_simpleness)
    TextView btnSimpleness;
    @BindView(R.id.btn_difficulty)
    TextView btnDifficulty;
    @BindView(R.id.titlebar)
    TitleBar titlbar;


    /**
     * Returns without launching when CertifiedUtils reports that no user is present.
     */
    public static void start(Activity activity) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        activity.startActivity(new Intent(activity, TitleQuestionBankActivity.class));
    }


    /**
     * The status bar colour is applied only on Lollipop and later. The title bar background is set
     * to the same colour resource on every version.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titlbar.setBackground(ContextCompat.getDrawable(activity, R.color.personal_color));

    }

    private void initTitleBar() {
        titlbar.setTitleText("职称题库", R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }

    /**
     * Finds the user by the id stored under "user_id", defaulting to "", in the local user table.
     * With no matching user no request is sent, and the description and buttons stay as laid out.
     */
    private void loadExamRule() {
        String id = (String) SPUtils.get(APP.context, "user_id", "");
        User user = APP.getUserBeanDao().queryUserById(id);
        if (user == null)
            return;
        String token = user.getToken();
        // The request carries the user's token and is registered through addSubscription, with the
        // callbacks below handling its outcome.
        addSubscription(Network.getMessageApi().getExamRule(token), new SubscriberCallBack<Messagebean>() {
            @Override
            protected void onSuccess(Messagebean o) {
                tvDesc.setText(o.getDesc());
                btnOrdinary.setVisibility(View.VISIBLE);
                btnDifficulty.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onResponse(ResultResponse resultResponse) {

            }

            // The base handling runs first, then the loading indicator is hidden. onResponse above
            // does nothing.
            @Override
            protected void onResponse2(ResultResponse resultResponse) {
                super.onResponse2(resultResponse);
                hideLoading();
            }
        });
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_examination);
    }

    @Override
    public void initView() {
        // Must be set before setupStatusBar, which reads it.
        activity = this;
        setupStatusBar();
        loadExamRule();
        initTitleBar();
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * Difficulty opens the selection list with id "2" and ordinary opens the mock-paper list with
     * id "1", both under type 65289. Simpleness starts the exam with argument 1.
     */
    @OnClick({R.id.btn_difficulty, R.id.btn_ordinary, R.id.btn_simpleness})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_difficulty:
                HomeSampleActivity.startWithTypeAndId(this, 65289,
                        "习题精选", "2");
                break;
            case R.id.btn_ordinary:
                HomeSampleActivity.startWithTypeAndId(this, 65289,
                        "模拟试卷", "1");
                break;
            case R.id.btn_simpleness:
                OnlineTestAnswerActivity.startExam(this, 1);
                break;
        }
    }
}
