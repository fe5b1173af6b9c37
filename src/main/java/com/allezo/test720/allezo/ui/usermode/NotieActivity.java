/*
 * Shows a paged, pull-to-refresh list of HeadLine items for the group id carried in the launching
 * Intent. The presenter is asked for pages by group id and page number, and answers through the
 * BaseView callbacks: showList replaces the list when page is 1 and appends otherwise, showLoading
 * records whether more pages exist, and showResultCode overwrites page. The loading listener
 * drives refresh and load-more from that shared state. Tapping a row marks it read, redraws it and
 * opens it in NoticeActivity.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotieActivity extends BaseMvpActivity implements BaseView<HeadLine> {
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    @BindView(R.id.m_status_view)
    MultipleStatusView MstauView;
    /**
     * Backing list handed to the adapter when initRecyclerView builds it.
     */
    List<HeadLine> headLines = new ArrayList<>();
    private BaseRecyclerAdapter<HeadLine> adapter;
    /**
     * Starts at 1 and is reset to 1 on refresh; otherwise only showResultCode changes it, so
     * load-more requests whatever page was last reported there.
     */
    int page = 1;
    /**
     * Set by showLoading; when false, load-more shows a toast and marks the list as having no more
     * items instead of requesting a page.
     */
    boolean hasMore = true;

    /**
     * Does not launch when the user check fails or groupId is the empty string; a null groupId
     * passes this check. Both extras set here are read later through getIntent().getExtras().
     */
    public static void start(Activity from, String groupId, boolean isOwner) {
        if (CertifiedUtils.getInstance().withActivity(from).isUserMissing()) return;
        if ("".equals(groupId)) return;
        from.startActivity(new Intent(from, NotieActivity.class)
                .putExtra("group_id", groupId).putExtra("isOwner", isOwner));
    }

    /**
     * Uses the same group id extra the list was loaded with; it is reachable only from the icon
     * that initTitleBar adds for owners.
     */
    private void onAddClick(View view) {
        AddNoticeActivity.start(this, getIntent().getExtras().getString("group_id"));
    }

    private void initTitleBar() {
        titlbar.setTitleText("群公告", R.color.logintextcolor);
        RelativeLayout.LayoutParams params_ = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(PixelUtils.dp2px(40.0F), PixelUtils.dp2px(40.0F));
        // The add icon is a 40dp square whose image Glide loads at 60x60, drawn inside 20px of
        // padding on every side.
        ImageView iconView = new ImageView(this);
        params_.addRule(RelativeLayout.CENTER_IN_PARENT);
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_addnoites)).override(60, 60).into(iconView);
        iconView.setPadding(20, 20, 20, 20);
        iconView.setLayoutParams(params1);
        iconView.setOnClickListener(this::onAddClick);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        // getBoolean returns false when the extra is absent, so the add icon appears only when
        // start was called with isOwner true.
        if (getIntent().getExtras().getBoolean("isOwner")) {
            titlbar.setRightView(iconView);
        }
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_notie);
    }

    /**
     * Both loading indicators are closed on every result. Page 1 replaces all items; any other
     * page appends. If this runs before initRecyclerView has created the adapter, the received
     * list is not applied.
     */
    @Override
    public void showList(List<HeadLine> headLineList) {
        recycler.loadMoreComplete();
        recycler.refreshComplete();
        recycler.setLoadingMoreEnabled(true);
        if (adapter != null) {
            if (page == 1)
                adapter.setItems(headLineList);
            else
                adapter.appendItems(headLineList);
        }
    }

    @Override
    public void showLoading(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Requests page 1 for the group before initRecyclerView creates the adapter, so that first
     * result depends on the adapter already existing when showList runs.
     */
    @Override
    public void initView() {
        initTitleBar();
        // The status bar color is set only on API 21 and above; the final argument 0 is the alpha
        // passed to StatusBarUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ((IBasePersenter) presenter).loadHeadLines(getIntent().getExtras().getString("group_id"), 1);
        ValidUtils.setStatusBarLightMode(this, true);
        initRecyclerView();
    }

    /**
     * The result code is stored as the page number. For example, a reported 2 makes the next
     * load-more request page 2, and showList then appends that page because page is not 1.
     */
    @Override
    public void showResultCode(int resultCode) {
        page = resultCode;
    }

    @Override
    public void initData() {
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the request makes showList replace the list rather than
                // append to it.
                page = 1;
                ((IBasePersenter) presenter).loadHeadLines(getIntent().getExtras().getString("group_id"), 1);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    ((IBasePersenter) presenter).loadHeadLines(getIntent().getExtras().getString("group_id"), page);
                } else {
                    showToast("没有更多数据了！");
                    recycler.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    protected IBasePersenter newPresenter() {
        return new IBasePersenter(this);
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * Only closes the two indicators; paging itself is driven by the listener set in initData.
     */
    @Override
    public void onLoadMore() {
        recycler.loadMoreComplete();
        recycler.refreshComplete();

    }

    void initRecyclerView() {
        recycler.setLoadingMoreEnabled(true);
        recycler.setPullRefreshEnabled(true);
        recycler.setRefreshProgressStyle(0);
        recycler.setLoadingMoreProgressStyle(0);
        // The 300px of extra layout space makes the manager lay out rows beyond the visible area
        // ahead of scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<HeadLine>(this, headLines, R.layout.item_noites) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, HeadLine item, int position, boolean invertLayout) {
                // A top value of "1" shows the tv_follow marker. Any other value, including null,
                // hides it.
                if ("1".equals(item.getTop())) {
                    holder.findView(R.id.tv_follow).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.tv_follow).setVisibility(View.GONE);
                }
                holder.setText2(R.id.tv_title, item.getTitle());
                holder.setText2(R.id.tv_name_time, item.getCreate_time());
                holder.setText2(R.id.context, item.getContent());
                boolean isread = "1".equals(item.getRead());
                View view = holder.findView(R.id.good);
                // INVISIBLE, unlike GONE, keeps the marker's space, so read and unread rows keep
                // the same layout.
                if (isread) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        // The alpha-animating wrapper is what the recycler displays, while items are still set,
        // appended and replaced through the inner adapter.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter<>(adapter, recycler);
        recycler.setAdapter(animatorAdapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position1) {
                // clicked position is one ahead of the item index
                int position = position1 - 1;

                List<HeadLine> lists = adapter.getItems();
                HeadLine item = lists.get(position);
                // Setting read to "1" makes bindItem hide the good view when the row is redrawn.
                item.setRead("1");
                List<HeadLine> news = adapter.getItems();
                news.set(position, item);
                // replaceItems takes the item index, so the clicked row is the one redrawn.
                adapter.replaceItems(news, position);
                // Opens the item taken from the adapter after the replacement, so it is passed on
                // already marked read.
                NoticeActivity.openNotice(NotieActivity.this, adapter.getItems().get(position));
            }
        });

    }
}
