/*
 * Shows the details of one announcement. openNotice checks the user and the item, packs the
 * HeadLine into a nested Bundle and starts the screen. initView unpacks it, passes its id to the
 * presenter's deleteItem and fills the title, content and time views. The pinned label appears
 * only when the item's top value is "1". The BaseView list and status callbacks are empty here, so
 * nothing the presenter reports back changes the screen.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class NoticeActivity extends BaseMvpActivity implements BaseView<HeadLine> {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public static void openNotice(Activity activity, HeadLine headLine) {
        // Returns without starting anything when the user check reports a missing user, or when
        // there is no item to show.
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        if (headLine == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The item travels under the key "HeadLine" inside an extra named "bundle". initView reads
        // the same two keys, so both places must change together.
        bundle.putParcelable("HeadLine", headLine);
        Intent intent = new Intent(activity, NoticeActivity.class).putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    private void initTitleBar() {
        titlbar.setTitleText("公告详情", R.color.logintextcolor);
        // The back icon is 20dp wide, full height and centred, and tapping it finishes the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView titleleft = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleleft.setPadding(12, 12, 12, 12);
        Glide.with(this).load(R.drawable.back_to).override(50, 50).into(titleleft);
        titleleft.setLayoutParams(layoutParams);
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlbar.setLeftView(titleleft);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    public void showList(List<HeadLine> data) {

    }

    @Override
    public void showLoading(boolean lastPage) {

    }

    @Override
    public void initView() {
        initTitleBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        // Expects the screen to have been started through openNotice. Without the "bundle" extra,
        // the extras or the bundle is null and this line or the next throws.
        Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
        HeadLine headLine = bundle.getParcelable("HeadLine");
        ((IBasePersenter) presenter).deleteItem(headLine.getId());
        // Only a top value of exactly "1" shows the pinned label, and any other value, null
        // included, hides it.
        if ("1".equals(headLine.getTop())) {
            tvFollow.setVisibility(View.VISIBLE);
        } else {
            tvFollow.setVisibility(View.GONE);
        }
        tvTitle.setText(headLine.getTitle());
        tvContent.setText(headLine.getContent());
        tvTime.setText(headLine.getCreate_time());
    }

    @Override
    public void showResultCode(int code) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showTip(String erro) {

    }

    /**
     * Each call builds a new presenter bound to this activity.
     */
    protected IBasePersenter newPresenter() {
        return new IBasePersenter<NoticeActivity>(this);
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenter comes from newPresenter, which builds an IBasePersenter bound to this
     * activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }
}
