/*
 * Lets a user write and publish a notice for a group. start opens the screen only when a user is
 * present and passes the group id along as an extra. Tapping the title bar's right-hand text
 * gathers the title, the body and the checkbox flag and hands them to the presenter built in
 * createPresenter. Callbacks then drive the rest: onBindSuccess shows an uploading dialog,
 * onLoginSuccess hides it and onRefresh closes the screen.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class AddNoticeActivity extends BaseMvpActivity implements BaseView {


    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.tv_title)
    EditText tvTitle;
    @BindView(R.id.im_box2)
    CheckBox imBox2;
    @BindView(R.id.tv_context)
    EditText tvContext;


    /**
     * Returns without navigating when CertifiedUtils reports the user missing. The newsId argument
     * becomes the group_id extra that publishNotice later reads back.
     */
    public static void start(Activity context, String newsId) {
        if (CertifiedUtils.getInstance().withActivity(context).isUserMissing()) return;
        context.startActivity(new Intent(context, AddNoticeActivity.class).putExtra("group_id", newsId));
    }

    /**
     * Expects the launching intent to carry extras with group_id, as start provides. The checkbox
     * becomes the string "1" when checked and "0" otherwise. Title and body are trimmed, so input
     * made only of spaces is sent as an empty string.
     */
    private void publishNotice(View view) {

        String isNeedSign = "0";
        if (this.imBox2.isChecked()) {
            isNeedSign = "1";
        } else {
            isNeedSign = "0";
        }

        String content=tvContext.getText().toString().trim();
        ((IBasePersenter) presenter).submitArticle(getIntent().getExtras().getString("group_id"),this.tvTitle.getText().toString().trim(), content, isNeedSign);

    }


    @Override
    public void initParams() {
        setContentView(R.layout.activity_add_notice);
    }

    @Override
    public void showList(List list) {
    }

    @Override
    public void showLoading(boolean isShowDialog) {

    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(AddNoticeActivity.this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        initTitleBar();
    }

    @Override
    public void showResultCode(int code) {

    }

    private void initTitleBar() {
        titlbar.setTitleText("添加公告", R.color.logintextcolor);
        RelativeLayout.LayoutParams flParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView rightView = new TextView(this);
        flParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightView.setTextSize(17);
        rightView.setText("发布");
        // This plain text view acts as the publish button. Each tap calls publishNotice, which
        // submits whatever the form holds at that moment.
        rightView.setOnClickListener(v -> publishNotice(v));

        // The left view is an icon button and the right view is the publish text.
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titlbar.setRightView(rightView);

    }

    @Override
    public void initData() {

    }

    @Override
    public void showTip(String message) {
        showToast(message);
    }

    protected IBasePersenter newPresenter() {
        return new IBasePersenter(this);
    }


    @Override
    public void onBindSuccess() {
        // Opens the uploading dialog that onLoginSuccess closes.
        showLoading(getString(R.string.uploading));
    }

    @Override
    public void onLoginSuccess() {
        // Closes the dialog opened in onBindSuccess.
        hideLoading();
    }

    @Override
    public void onLoadMore() {

    }


    /**
     * The presenter is the one built by newPresenter, so publishNotice's cast to IBasePersenter
     * holds.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRefresh() {
        // Finishes the screen, returning to whatever launched it.
        this.finish();

    }
}
