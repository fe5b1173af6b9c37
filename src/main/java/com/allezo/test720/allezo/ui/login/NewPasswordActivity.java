/*
 * Shows the change-password screen: a title bar with a back button that closes the activity, and
 * two password inputs with their wrapping layouts bound by view injection. A static instance
 * points at the live activity from initView until onDestroy, and initView and initTitleBar reach
 * the context through it. The tap handler on the logout view does nothing.
 */
package com.allezo.test720.allezo.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;
import com.jaeger.library.StatusBarUtil;

/**
 * @Description: 设置新密码界面
 */

public class NewPasswordActivity extends BaseTitleActivity {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.code_login_vernum)
    AppCompatEditText password;
    @BindView(R.id.til_password)
    TextInputLayout til_password;
    @BindView(R.id.set_password)
    AppCompatEditText setPassword;
    @BindView(R.id.set_til_password)
    TextInputLayout setTilPassword;
    /**
     * Static; it holds whichever instance ran initView last, and is cleared when that one is
     * destroyed.
     */
    private static NewPasswordActivity instance;

    /**
     * Returns null before initView has run or after the last instance is destroyed.
     */
    private static NewPasswordActivity getInstance() {
        return instance;
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_new_password);
    }

    @Override
    public void initView() {
        // Must run before getInstance is used below, or the status-bar and background calls
        // receive null.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getInstance(),ContextCompat.getColor(getInstance(), R.color.home_blue),0);
        }
        initTitleBar();
    }

    private void initTitleBar() {
        titlbar.setTitle(R.string.change_password);

        // The back icon is 30 dp wide and centred in its parent, with 5 px padding; Glide loads
        // the drawable resized to 100 by 100 and fitted inside.
        RelativeLayout.LayoutParams mf = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        mf.addRule(RelativeLayout.CENTER_IN_PARENT);
        //加载本地背景图片
        Glide.with(this).
                load(Integer.valueOf(R.drawable.back_tomove)).
                override(100, 100).
                fitCenter().
                into(imageView);
        imageView.setBackground(ContextCompat.getDrawable(getInstance(),R.drawable.shape_bg_click));
        imageView.setPadding(5,5,5,5);
        imageView.setLayoutParams(mf);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlbar.setLeftView(imageView);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.mine_fragment_logout_tv)
    public void onViewClicked() {

    }

    @Override
    protected void onDestroy() {
        // The check stops an older instance being destroyed from clearing a newer one that has
        // already replaced the field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
