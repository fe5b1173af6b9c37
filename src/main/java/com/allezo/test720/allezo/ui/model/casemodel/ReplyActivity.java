/*
 * Screen for writing and sending an analysis reply for the activity whose id arrives in the "id"
 * extra. The title bar gets a back arrow and a send button, and send passes the activity id and
 * the typed text to the presenter. onBindSuccess then closes the screen. Two clickable areas open
 * either an image pager over the "listpic" and "listcut" URL lists passed to startReply, or the
 * two-level ChouseActivity picker, whose returned "title" is appended to the text box.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.model.SAASInfo;
import com.allezo.test720.allezo.presenter.ISaaSSDetatilPersenter;
import com.allezo.test720.allezo.ui.bigimg.ImageViewPagerActivity2;
import com.allezo.test720.allezo.view.ISaaSDetailView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复。。。。。
 */
public class ReplyActivity extends BaseMvpActivity implements ISaaSDetailView {
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.ed_content)
    EditText edContent;
    /**
     * Read from the "id" extra in initView and sent with every submission.
     */
    private String activityId;
    /**
     * Set in initView. getActivity returns this field, so any call to getActivity before that
     * point yields null.
     */
    private ReplyActivity instance;

    /**
     * Both URL lists are cast to ArrayList for the intent, so callers must pass ArrayList
     * instances or the cast throws.
     */
    public static void startReply(Activity activity, String id,List<String> largeUrls,List<String> cutUrls) {
        Intent intent = new Intent(activity, ReplyActivity.class);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("listpic", (ArrayList<String>) largeUrls);
        intent.putStringArrayListExtra("listcut", (ArrayList<String>) cutUrls);
        activity.startActivity(intent);
    }

    private ReplyActivity getActivity() {
        return instance;
    }

    /**
     * Requires instance to be set first, because the drawables and colours are fetched through
     * getActivity.
     */
    private void initTitleBar() {
        titlbar.setTitle(R.string.reply);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView iv = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Glide.with(this)
                .load(R.drawable.back_tomove)
                .override(100,100)
                .fitCenter()
                .into(iv);
        iv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_click));
        iv.setPadding(5,5,5,5);
        iv.setLayoutParams(layoutParams);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlbar.setLeftView(iv);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
        TextView  tvRight = new TextView(this);
        tvRight.setText(R.string.send);
        tvRight.setTextSize(16);
        tvRight.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_click));
        tvRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setLayoutParams(layoutParams2);
        tvRight.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_click));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = edContent.getText().toString();
                // Only a completely empty box is rejected; text made only of whitespace is still
                // submitted.
                if ("".equals(content)) {
                    showToast("请输入分析内容！");
                    return;
                }
                ((ISaaSSDetatilPersenter) presenter).submitAnalysis(activityId, content);
            }
        });
        titlbar.setRightView(tvRight);
    }



    @Override
    public void initParams() {
        setContentView(R.layout.activity_reply);
    }

    @Override
    public void initView() {
        // Must be assigned before StatusBarUtil and initTitleBar run, because both reach the
        // context through getActivity.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar tint is applied only from Lollipop onward, using home_blue with alpha
            // 0.
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.home_blue), 0);
        }
        activityId = getIntent().getExtras().getString("id");
        initTitleBar();
    }

    @Override
    public void initData() {

    }

    protected ISaaSSDetatilPersenter newPresenter() {
        return new ISaaSSDetatilPersenter(this);
    }

    @Override
    public void onBindSuccess() {
        // Called after a successful submission; closing here returns the user to the previous
        // screen.
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public void showInfo(SAASInfo saasInfo) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker started with 1999 are used, and resultCode is not checked.
        // A result without data, as when the picker is backed out of, leaves the text unchanged.
        // Otherwise the chosen title is appended to what is already typed, so picking "A" after
        // typing "x" gives "xA".
        if (requestCode == 1999&&data!=null) {
            edContent.setText(edContent.getText().toString()+data.getStringExtra("title"));
        }
    }

    @OnClick({R.id.cloick_img, R.id.cloick_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cloick_img:
                // Forwards the two URL lists received in startReply unchanged to the image pager
                // with type 0, then replaces the screen transition with a fade.
                startActivity(new Intent(getActivity(), ImageViewPagerActivity2.class).putExtra("type", 0).putStringArrayListExtra("listpic",getIntent().getExtras().getStringArrayList("listpic")).putStringArrayListExtra("listcut",getIntent().getExtras().getStringArrayList("listcut")));
                overridePendingTransition(R.anim.umeng_socialize_fade_in,
                        R.anim.umeng_socialize_fade_out);
                break;
            case R.id.cloick_content:
                startActivityForResult(new Intent(getActivity(),ChouseActivity.class),1999);
                break;
        }
    }
}
