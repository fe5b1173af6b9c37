/*
 * Displays a detail screen through two hooks of its base activity: initParams sets the layout, and
 * initView styles the title bar and status bar. A static field holds the live instance so that
 * setupStatusBar can fetch it through getInstance. That field is set in initView and released in
 * onDestroy.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class AcademicDetailActivity extends BaseTitleActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;


    @Override
    public void initParams() {
        setContentView(R.layout.activity_academic_detail);
    }

    /**
     * Returns null before initView runs and after the holding screen is destroyed.
     */
    private static AcademicDetailActivity getInstance() {
        return instance;
    }


    @Override
    public void initView() {
        // instance must be set before setupStatusBar, which reads it through getInstance. Swapping
        // these lines would hand null to ContextCompat.
        instance = this;
        setupStatusBar();
        initTitleBar();
    }

    private static AcademicDetailActivity instance;

    private void initTitleBar() {
        titleBar.setTitleText(getString(R.string.conference), R.color.logintextcolor);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }
    /**
     * The tint is applied only on API 21 and later; light mode and the title bar background are
     * applied on every version. titleBar must already be bound when this runs.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getInstance(), ContextCompat.getColor(getInstance(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titleBar.setBackground(ContextCompat.getDrawable(getInstance(), R.color.personal_color));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Clearing only while the field still points at this screen means destroying an older
        // screen never wipes a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
