/*
 * Activity that shows a title bar and an AuditoriumFragment in R.id.container. It tints the status
 * bar and forwards touch events, onPause and onResume to BugOutApi.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.testin.analysis.bug.BugOutApi;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class ECGAcademyActivity extends AppCompatActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;


    private void initTitleBar() {
        mTitleBar.setTitleText("心电学院", R.color.logintextcolor);
        mTitleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }
    public static void startActivity(Activity activity) {
          activity.startActivity(new Intent(activity, ECGAcademyActivity.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to BugOutApi before normal dispatch, and the dispatch result is
        // returned unchanged.
        BugOutApi.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ecg_academy);
            // Binding right after setContentView fills mTitleBar before initTitleBar uses it.
            ButterKnife.bind(this);
            // A new fragment instance is created on every onCreate, but it is added only when
            // there is no saved state.
            AuditoriumFragment auditoriumFragment = AuditoriumFragment.create();
           // Only Lollipop and later get the tint, with alpha 0; light-mode status bar icons are
           // set on every version.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
            }
            ValidUtils.setStatusBarLightMode(this, true);
            initTitleBar();
            // The fragment is added only on first creation; after recreation the restored one is kept.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container,auditoriumFragment).commit();
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BugOutApi is told about pause after super.onPause and about resume after super.onResume.
        BugOutApi.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }

}
