/*
 * Shows a static case page whose title and image depend on the integer forumType extra: 1 picks
 * one title and image, and any other value picks the other pair. start returns without launching
 * when CertifiedUtils reports the user missing. initParams sets the layout, and initView tints the
 * status bar, picks the title and image, and adds a back button that finishes the activity.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class CaseActivity extends BaseTitleActivity {
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.image_bing)
    ImageView imageBing;

    private CaseActivity self;
    private int forumType;

    /**
     * Launch is skipped when isUserMissing is true; otherwise the forum type is passed under
     * "forumType".
     */
    public static void start(Activity activity, int typeforum) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) return;
        Intent intent = new Intent(activity, CaseActivity.class).putExtra("forumType",typeforum);
        activity.startActivity(intent);
    }



    private CaseActivity getSelf() {
        return self;
    }

    private void initTitleBar() {
        // The back icon is 20 dp wide, fills the bar's height and is centered; Glide loads the
        // drawable at 100 by 100.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Glide.with(this).load(R.drawable.back_to).override(100, 100).fitCenter().into(imageView);
        imageView.setLayoutParams(layoutParams);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titlbar.setLeftView(imageView);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_casectivity);

    }

    @Override
    public void initView() {
        // self must be set before getSelf is used for the status-bar tint below.
        self = this;

//        设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        // start always puts this extra. If the key is missing, getInt returns 0, which takes the
        // else branch.
        forumType = getIntent().getExtras().getInt("forumType");
        if (forumType == 1) {
            titlbar.setTitle(R.string.weifu, R.color.logintextcolor);
            imageBing.setImageResource(R.drawable.img_bing_no);
        }else {
            imageBing.setImageResource(R.drawable.im_bing);
            titlbar.setTitle(R.string.shengyubingli, R.color.logintextcolor);
        }
        initTitleBar();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
