/*
 * Shows search results. start passes a type and a query as extras, and onCreate shows the query in
 * editText and hosts a ForumSimpleFragment built from both. On first creation the fragment is
 * added to frame_layout; after recreation the fragment manager has restored it, so it is looked up
 * instead. BugOutApi is handed each dispatched touch event and the pause and resume callbacks, and
 * the back bar finishes the activity.
 */
package com.allezo.test720.allezo.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.testin.analysis.bug.BugOutApi;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.ui.usermode.ForumSimpleFragment;
import com.jaeger.library.StatusBarUtil;

public class SearchActivity extends AppCompatActivity {

    private ForumSimpleFragment fragment;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.editText)
    TextView editText;
    @BindView(R.id.back)
    RelativeLayout back;

    /**
     * Both extras are put on every launch through start, so onCreate can read them from getExtras;
     * a null argument is stored as a null extra.
     */
    public static void start(Activity activity, String type, String search) {
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("type", type).putExtra("search", search));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        BugOutApi.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(SearchActivity.this, ContextCompat.getColor(SearchActivity.this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        Glide.with(this)
                .load(R.drawable.back_to)
                .override(60, 60)
                .fitCenter()
                .into(ivBack);
        editText.setText(getIntent().getExtras().getString("search"));
        // savedInstanceState is null only on a fresh start, and adding again after recreation
        // would stack a second fragment on top of the restored one in frame_layout.
        if (savedInstanceState == null) {
            fragment = ForumSimpleFragment.newWithSearch(getIntent().getExtras().getString("type"), getIntent().getExtras().getString("search"));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        } else {
            fragment = (ForumSimpleFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        BugOutApi.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }



}
