/*
 * Lists incoming friend requests page by page and lets the user accept or refuse each pending one.
 * initView sets up the title bar and status bar, asks the presenter for page 1 and builds the
 * list. The presenter answers through the BaseView callbacks: showResultCode sets the next page,
 * showLoading sets whether more pages exist and showList fills the adapter. Pull-to-refresh resets
 * to page 1 and load-more asks for the current pageIndex, so the order of these callbacks decides
 * what the next request fetches. Accept and refuse send the request's id and a status code to the
 * presenter.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.allezo.test720.allezo.comutil.DialogUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.NewApply;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.ui.search.SearchClassActivity;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.hyphenate.easeui.Constant;
import com.jaeger.library.StatusBarUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsActivity extends BaseMvpActivity implements BaseView<NewApply>{
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    @BindView(R.id.m_status_view)
    MultipleStatusView MstauView;

    /**
     * Empty backing list that initRecycler hands to the adapter.
     */
    private List<NewApply> applyList = new ArrayList<>();

    /**
     *  开启新朋友界面
     *
     * @param activity
     */
    public  static void openNewFriends(Activity activity) {
        Intent intent = new Intent(activity, NewFriendsActivity.class);
        // Started for a result, so the caller gets request code 1000 back in its onActivityResult
        // when this screen finishes.
        activity.startActivityForResult(intent, 1000);
    }

    private BaseRecyclerAdapter<NewApply> adapter;
    /**
     * selectedPosition and selectedStatus start at -1 and "-1", values no row holds, until an
     * accept or refuse button records a row and its new status.
     */
    private int selectedPosition = -1;
    private String selectedStatus = "-1";
    /**
     * Pages count from 1. Page 1 replaces the list and any higher page is appended to it.
     */
    private int pageIndex = 1;
    private boolean hasMore = true;
    private void onAddClick(View view) {
        // Opens the search screen with a fixed type value. The add icon in the title bar is its
        // only caller here.
        SearchClassActivity.startWithType(this, 65281);
    }

    private void onItemClick(RecyclerView parent, View view, int position) {
        // The click position is one above the adapter index, so position 1 reads the first item.
        // The request's description is shown in an alert with surrounding whitespace trimmed.
        NewApply apply = adapter.getItems().get(position - 1);
        DialogUtils.showAlertDialog(this, apply.getDesc().trim());
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.newfridends, R.color.logintextcolor);
        // The icon's touch area is 60dp square. The image is loaded at 70 pixels and padded by 40
        // pixels on each side, so the drawn image sits inside that area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(60.0F), PixelUtils.dp2px(60.0F));
        ImageView add = new ImageView(this);
        Glide.with(this).load(R.drawable.ic_add).override(70,70).into(add);
        add.setPadding(40,40,40,40);
        add.setLayoutParams(layoutParams);
        add.setOnClickListener(this::onAddClick);
        mTitleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        mTitleBar.setRightView(add);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_newfriends);
    }

    @Override
    public void showList(List<NewApply> data) {
        // Both indicators are ended because the same callback answers a pull-to-refresh and a
        // load-more.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
        // Example: after refreshApplies sets pageIndex to 1, the data replaces the list; once
        // showResultCode sets it to 2, the next result is appended.
        if(pageIndex == 1) {
            adapter.setItems(data);
        } else {
            adapter.appendItems(data);
        }
    }

    /**
     * The flag is stored unchanged in hasMore, and loadMoreApplies reads it to decide whether to
     * request another page.
     */
    @Override
    public void showLoading(boolean lastpage) {
        hasMore = lastpage;
    }


    /**
     * The code becomes the page index that the next loadMoreApplies call requests. It also decides
     * whether showList replaces or appends.
     */
    @Override
    public void showResultCode(int code) {
        pageIndex = code;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showTip(String erro) {
        showToast(erro);
    }

    @Override
    public void initView() {
        initTitleBar();
        // The status bar colour is set only from Lollipop on, and an alpha of 0 adds no
        // translucent overlay on top of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        ((IBasePersenter) presenter).loadApplies(1);
        initRecycler();
        // Clears the shared NEW_FRIENDS flag each time this screen sets up its view.
        Constant.NEW_FRIENDS = false;
    }

    private void refreshApplies() {
        // Resetting to 1 before the request makes showList replace the whole list with the fresh
        // first page.
        pageIndex = 1;
        ((IBasePersenter) presenter).loadApplies(pageIndex);
    }

    private void loadMoreApplies() {
        // hasMore and pageIndex come from showLoading and showResultCode. A load-more before any
        // result has arrived therefore asks for page 1 again, and that result replaces the list.
        if (hasMore) {
            ((IBasePersenter) presenter).loadApplies(pageIndex);
        } else {
            showToast(getString(R.string.has_no_more_data));
            // Marks the list as exhausted so it stops offering further load-more.
            recycler.setNoMore(true);
        }
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }
    @Override
    protected BasePresenter createPresenter() {
        return createPresenter2();
    }


    @Override
    public void onRefresh() {
        // Same reset as refreshApplies, with the page fixed at 1.
        pageIndex = 1;
        ((IBasePersenter) presenter).loadApplies(1);
    }

    @Override
    public void onLoadMore() {
        // Only ends the list's refresh and load-more indicators; no page is requested here.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    protected IBasePersenter createPresenter2() {
        return new IBasePersenter<NewFriendsActivity>(this);
    }

    /**
     * 初始化RecyclerView
     *
     */
    void initRecycler() {
        // Pull-to-refresh and load-more report to refreshApplies and loadMoreApplies. BaseView's
        // onRefresh and onLoadMore are the presenter's calls, not the list's.
        recycler.setPullRefreshEnabled(true);
        recycler.setLoadingMoreEnabled(true);
        recycler.setRefreshProgressStyle(0);
        recycler.setLoadingMoreProgressStyle(0);
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshApplies();
            }

            @Override
            public void onLoadMore() {
                loadMoreApplies();
            }
        });
        // Returning 300 extra pixels of layout space makes the manager lay out rows beyond the
        // visible area ahead of scrolling.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<NewApply>(this, applyList, R.layout.item_aply) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, NewApply data, int position, boolean isScrolling) {
                // The avatar is loaded from a fixed host address with the user's header path
                // appended, so getUser must not be null for any row.
                Glide.with(recycler.getContext())
                        .load("http://www.ecg-host.example:81/"+data.getUser().getHeader()).into((CircleImageView)holder.findView(R.id.image));
                holder.setText2(R.id.tv_name, data.getUser().getName());
                holder.setText2(R.id.tv_context, data.getDesc().replaceAll("\r","").trim());
                Button btnAgree = (Button) holder.findView(R.id.btn_ok);
                Button btnRefuse = (Button) holder.findView(R.id.btn_no);
                // Status "0" marks a pending request and shows both buttons wired to it. "1" and
                // "2" show a grey agree button with no listener and their final label, and hide
                // refuse. The listeners are cleared because rows are recycled, and a row last
                // bound as pending would otherwise keep its old listeners.
                if ("0".equals(data.getStatus())) {
                    btnAgree.setText(getString(R.string.pass));
                    btnAgree.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.drawobleblu));
                    btnAgree.setOnClickListener(view -> acceptApply(position, data, view));
                    btnRefuse.setOnClickListener(v -> refuseApply(position, data, v));
                    btnRefuse.setVisibility(View.VISIBLE);
                } else if ("1".equals(data.getStatus())) {
                    btnAgree.setText(getString(R.string.passed));
                    btnAgree.setOnClickListener(null);
                    btnAgree.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.drawoblegary));
                    btnRefuse.setVisibility(View.GONE);
                } else if ("2".equals(data.getStatus())) {
                    btnAgree.setText(getString(R.string.refused));
                    btnAgree.setOnClickListener(null);
                    btnAgree.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.drawoblegary));
                    btnRefuse.setVisibility(View.GONE);
                }
            }

            private void refuseApply(int position, NewApply data, View view) {
                selectedPosition = position;
                // Records the row and status "2", then submits code 2 for this request's id.
                // acceptApply does the same with "1" and 1.
                selectedStatus = "2";
                ((IBasePersenter) presenter).submitApply(data.getAp_id(), 2);
            }
            private void acceptApply(int position, NewApply data, View view) {
                selectedPosition = position;
                selectedStatus = "1";
                ((IBasePersenter) presenter).submitApply(data.getAp_id(), 1);
            }
        };

        // The animating adapter wraps the list adapter. The click listener is set on the inner
        // adapter, which still builds the rows.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter(adapter, recycler);
        recycler.setAdapter(animatorAdapter);
        adapter.setOnItemClickListener((parent, view, position) -> onItemClick(parent, view, position));
    }
}
