/*
 * Shows a fixed about-us screen. onCreate inflates the layout and has ButterKnife fill the two
 * view fields. It then styles the title bar and status bar and fills the text view from a string
 * resource.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class AboutActivity extends AppCompatActivity {


    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_content)
    TextView tvContent;


    /**
     * The status bar tint is applied only on API 21 and later. Light-mode icons and the title bar
     * background are applied on every version.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(AboutActivity.this, ContextCompat.getColor(AboutActivity.this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        titleBar.setBackground(ContextCompat.getDrawable(AboutActivity.this, R.color.personal_color));
    }
    private void initTitleBar() {
        titleBar.setTitleText(getString(R.string.about_us), R.color.logintextcolor);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(AboutActivity.this, R.drawable.back_to));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, which creates the views it looks up, and precede
        // the init calls, which read titleBar.
        ButterKnife.bind(this);
        initTitleBar();
        initStatusBar();
        tvContent.setText(getString(R.string.fenguixindian_intro));
    }
}
