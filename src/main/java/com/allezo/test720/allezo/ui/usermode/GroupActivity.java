/*
 * Lists consultation groups with paged loading and lets the user open a group chat or create a
 * group. initView builds the title bar, stores itself in the static instance, requests page 1 from
 * the presenter and sets up the list. The presenter replies through showResultCode, which stores
 * the page; showLoading, which stores whether more pages exist; and showList, which applies the
 * rows. Reaching the list end requests the stored page while hasMore is true.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊群
 */

public class GroupActivity extends BaseMvpActivity implements BaseView<Goupbean> {
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.m_status_view)
    MultipleStatusView MstauView;

    /**
     * Starts the screen with no certification check and no extras.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity, GroupActivity.class);
        activity.startActivity(intent);


    }

    @BindView(R.id.recycler)
    XRecyclerView recycler;
    /**
     * The backing list handed to the adapter in initRecycler.
     */
    List<Goupbean> groups = new ArrayList<>();
    /**
     * The page used for the next load-more request. showResultCode overwrites it with the
     * presenter's code, and showList replaces the rows rather than appending while it is 1.
     */
    int page = 1;
    /**
     * Set in initView and read through getInstance; it holds the most recently initialized
     * GroupActivity until that activity is destroyed.
     */
    public static GroupActivity instance;

    private void onAddGroupClick(View view) {
        // Uses the static instance for the activity and its fragment manager. If the certification
        // helper intercepts, the tap stops here; otherwise CreateGroupActivity opens.
        if (CertifiedUtils.getInstance().withActivity(getInstance())
                .withFragmentManager(getInstance().getSupportFragmentManager())
                .interceptIfUncertified((Context) instance)) {
            return;
        }


        CreateGroupActivity.startActivity(this);


    }

    private void onItemClick(RecyclerView parent, View view, int position) {

        LrLogger.getInstance().log("GroupActivity", "position" + position);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatType", 2);
        // The click position is one ahead of the adapter index, so position 1 reads item 0. The
        // intent carries chat type 2, the group's name and group_id, the picture path prefixed
        // with the media host, and the hx group id as userId.
        intent.putExtra("name", adapter.getItems().get(position-1).getName());
        intent.putExtra("groupID", adapter.getItems().get(position-1).getGroup_id());
        intent.putExtra("pic", "http://www.media-host.example:81/"+adapter.getItems().get(position-1).getPic());
        intent.putExtra("userId", adapter.getItems().get(position-1).getHx_groupid());
        startActivity(intent);

    }

    public static GroupActivity getInstance() {
        return instance;
    }


    private void initTitleBar() {
        titlbar.setTitleText("会诊群", R.color.logintextcolor);

        // The button is 60 by 50 dp with 40 pixels of padding on each side, which shrinks the
        // drawn icon inside the tap area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(PixelUtils.dp2px(60), PixelUtils.dp2px(50));

        ImageView rightButton = new ImageView(this);
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_addnoites)).override(70, 70).into(rightButton);

        rightButton.setLayoutParams(lp);
        rightButton.setPadding(40, 40, 40, 40);


        rightButton.setOnClickListener(view -> onAddGroupClick(view));
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titlbar.setRightView(rightButton);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_group);

    }


    @Override
    public void showList(List<Goupbean> klists) {
        // Both spinners are stopped before the data is applied, whichever kind of load produced
        // it.
        recycler.loadMoreComplete();
        recycler.refreshComplete();

        // Page 1 replaces the existing rows with the new list; any other page value adds the rows
        // after the existing ones. Both branches need the adapter built in initRecycler.
        if (page == 1) {
            adapter.setItems(klists);
        } else {
            adapter.appendItems(klists);
        }
    }

    boolean hasMore = true;

    @Override
    public void showLoading(boolean hasmore) {
        // The load-more listener reads this to choose between another request and the no-more
        // state.
        this.hasMore = hasmore;
    }


    @Override
    public void initView() {
        initTitleBar();
        // Stored here so that getInstance returns this activity for the certification check in
        // onAddGroupClick.
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        ((IBasePersenter) presenter).loadGroups(1);
        initRecycler();
    }

    @Override
    public void showResultCode(int code) {
        // The presenter's result code becomes the page for the next load-more request.
        this.page = code;
    }

    @Override
    public void initData() {


        // Only load-more is handled here; pull-to-refresh is disabled in initRecycler, so
        // onRefresh stays empty.
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // With more data, requests the stored page; otherwise shows a "no more data" toast
                // and switches the list footer to its no-more state.
                if (hasMore) {

                    ((IBasePersenter) presenter).loadGroups(page);


                } else {

                    showToast("没有更多数据了！");
                    recycler.setNoMore(true);

                }

            }

            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    public void showTip(String tip) {

        showToast(tip);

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
    public void onLoadMore() {
        // This BaseView callback only stops the list's spinners; the listener set in initData
        // fetches the next page.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
    }

    /**
     * Requests page 1 from the presenter; the page field itself is not reset here.
     */
    public void loadFirstPage() {
        ((IBasePersenter) presenter).loadGroups(1);
    }


    /**
     * 初始化 Presenter
     */
    protected IBasePersenter newPresenter() {
        return new IBasePersenter<>(this);
    }


    private BaseRecyclerAdapter<Goupbean> adapter;

    void initRecycler() {
        // Pull-to-refresh is off and load-more is on, so the load-more listener is the only paging
        // path.
        recycler.setPullRefreshEnabled(false);
        recycler.setLoadingMoreEnabled(true);
        recycler.setLoadingMoreProgressStyle(0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off screen are
                // ready before they scroll in.
                return 300;
            }
        };
        recycler.setLayoutManager(mLayoutManager);

        adapter = new BaseRecyclerAdapter<Goupbean>(this, groups, R.layout.item_goup) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, Goupbean item, int position, boolean isScrolling) {
                // Each row shows the group picture, with its path prefixed by the media host, and
                // the group name.
                holder.loadImage(R.id.avatar, "http://www.media-host.example:81/"+item.getPic());
                holder.setText2(R.id.name, item.getName());

            }
        };
        // The wrapper that fades rows in is what the list displays; item data and clicks still go
        // through the base adapter.
        AlphaAnimatorAdapter alphaAnimatorAdapter = new AlphaAnimatorAdapter<>(adapter, recycler);
        recycler.setAdapter(alphaAnimatorAdapter);
        adapter.setOnItemClickListener((v, holder, position) -> onItemClick(v, holder, position));


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this activity, so a newer
        // GroupActivity that already replaced it stays registered.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


}
