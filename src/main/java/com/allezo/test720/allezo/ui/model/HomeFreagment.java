/*
 * Shows a paged, filterable list of submitted items in a pull-to-refresh XRecyclerView, with three
 * sort tabs that each drop down a popup menu. Each popup stores the chosen entry's index; picking
 * a new entry resets page to 1 and calls loadList with all three filter values. loadList encrypts
 * the parameters, then replaces or appends adapter items on success. The refresh and load-more
 * listeners move page and reuse loadList. resetSortTabs closes every popup and clears tab
 * highlights; it runs after menu picks, on an idle stop near the top, and when a selected tab is
 * tapped again. A row tap opens a detail screen whose result can mark that row locked.
 */
package com.allezo.test720.allezo.ui.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.base.XRBeaseFragment;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.databinding.HomeFragmentLayoutBinding;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SubmitModel;
import com.allezo.test720.allezo.ui.login.PersonalCenterActivity;
import com.allezo.test720.allezo.ui.login.search.SearchActivity;
import com.allezo.test720.allezo.ui.model.casemodel.CaseDetailActivity;
import com.allezo.test720.allezo.ui.model.view.INewsView;
import com.allezo.test720.allezo.widget.alipay.APBarView;
import com.allezo.test720.allezo.widget.alipay.APHeaderView;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFreagment extends XRBeaseFragment implements INewsView, XRecyclerView.LoadingListener {

    @BindView(R.id.recycler_wechat)
    XRecyclerView mRecyclerWechat;
    @BindView(R.id.alipay_header)
    APHeaderView alipayHeader;
    @BindView(R.id.alipay_grid_menu)
    LinearLayout alipayGridMenu;
    @BindView(R.id.alipay_bar)
    APBarView alipayBar;


    @BindView(R.id.coodinlayout)
    CoordinatorLayout coodinlayout;
    /**
     * Data-binding handle for the same root that ButterKnife binds, so binding.recyclerWechat and
     * mRecyclerWechat name one view; resetSortTabs uses it to find the tabs again.
     */
    private HomeFragmentLayoutBinding binding;
    Unbinder unbinder;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_wei)
    TextView tvWei;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ib_titlebar)
    LinearLayout ibTitlebar;

    @BindView(R.id.bar1)
    ImageView bar1;
    @BindView(R.id.bar2)
    RelativeLayout bar2;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_toporbtn)
    RelativeLayout layoutToporbtn;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    private List<String> labels = new ArrayList<>();

    /**
     * Rebuilt by loadArrows on every tab change; arrowDown marks the open tab and arrowUp the
     * closed ones.
     */
    Drawable arrowDown, arrowUp;
    /**
     * Created lazily by the show*Popup methods on first open and reused after that; each stays
     * null until then, which dismissPopups checks.
     */
    PopupWindow timePopup, topPopup, statePopup;
    /**
     * Index of the chosen entry in the time popup, where entry n is child 2n of its layout; sent
     * as Range.
     */
    int timeIndex = 0;
    /**
     * Index chosen in the top popup, sent as Critval.
     */
    int topIndex = 0;
    /**
     * Status value sent to the server, derived from stateIndex: 4 becomes 6 and the others pass
     * through.
     */
    int statusFilter = 0;
    /**
     * Index chosen in the state popup.
     */
    int stateIndex = 0;
    /**
     * 1-based page of the current request; reset to 1 when a filter changes or on refresh.
     */
    int page = 1;
    private int scrollState;
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the list is near the
     * top.
     */
    private int firstVisiblePosition;

    public static HomeFreagment newInstance() {
        HomeFreagment fragment = new HomeFreagment();

        return fragment;
    }

    private HomeAdapter adapter;

    /**
     * Builds the request JSON from the current time in seconds, the tokens and the four arguments,
     * then encrypts and submits it. Page 1 replaces the adapter's items and any other page appends
     * to them. A null LrSaasToken is sent as a single space.
     */
    private void loadList(int page, int timeIndex, int topIndex, int statusFilter) {
        // request parameters are sent as AES-encrypted JSON
        String info = "{\"TimeStamp\":\"" + (System.currentTimeMillis() / 1000) + "\",\"LrSaasToken\":\"" + (user.getLrSaasToken() == null ? " " : user.getLrSaasToken()) + "\",\"token\":\"" + token + "\",\"p\":\"" + page + "\",\"Range\":\"" + timeIndex + "\",\"Critval\":\"" + topIndex + "\",\"Status\":\"" + statusFilter + "\"}";
        String str = null;
        try {
            // If encryption throws, the trace is printed and str stays null.
            str = CXAESUtils.encrypt("AES_KEY_16_BYTES", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addSubscription(NetworkSaas.getSaasApi().submitList(str), new SubscriberCallBack<BaseList<SubmitModel>>() {


            @Override
            protected void onSuccess(BaseList<SubmitModel> mode) {
                // page here is this method's parameter, captured when the request was made, not
                // the field.
                if (page == 1) {
                    adapter.setListAll(mode.getLists());

                } else {
                    adapter.addItemsToLast(mode.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // Both indicators are ended, so whichever gesture started the request stops
                // spinning.
                binding.recyclerWechat.refreshComplete();
                binding.recyclerWechat.loadMoreComplete();

            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; the qualifier is needed because plain page means the parameter.
                HomeFreagment.this.page--;
                showMessage(response.msg);
            }
        });
    }

    /**
     * Marks only the given tab as selected with a down arrow, gives the other two up arrows, then
     * shows that tab's popup. The arrows are reloaded first so fresh drawables with bounds are
     * used.
     */
    private void selectSortTab(TextView selectedTab) {
        loadArrows();

        int id = selectedTab.getId();
        if (id == R.id.tv_time) {
            tvWei.setSelected(false);
            tvState.setSelected(false);
            tvTime.setSelected(true);
            tvState.setCompoundDrawables(null, null, arrowUp, null);
            tvWei.setCompoundDrawables(null, null, arrowUp, null);
            tvTime.setCompoundDrawables(null, null, arrowDown, null);
            showTimeMenu();
        }
        if (id == R.id.tv_state) {
            tvWei.setSelected(false);
            tvState.setSelected(true);
            tvTime.setSelected(false);
            tvState.setCompoundDrawables(null, null, arrowDown, null);
            tvWei.setCompoundDrawables(null, null, arrowUp, null);
            tvTime.setCompoundDrawables(null, null, arrowUp, null);
            showStateMenu();
        }
        if (id == R.id.tv_wei) {
            tvWei.setSelected(true);
            tvState.setSelected(false);
            tvTime.setSelected(false);
            tvState.setCompoundDrawables(null, null, arrowUp, null);
            tvWei.setCompoundDrawables(null, null, arrowDown, null);
            tvTime.setCompoundDrawables(null, null, arrowUp, null);
            showTopMenu();
        }
    }

    /**
     * Tapping the selected tab again closes everything through resetSortTabs. Tapping another tab
     * first closes any open popup, so only one shows at a time.
     */
    private void toggleSortTab(TextView targetTab) {
        if (targetTab.isSelected()) {
            targetTab.setSelected(false);
            resetSortTabs();
        } else {
            dismissPopups();
            selectSortTab(targetTab);
        }
    }

    private void loadArrows() {
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // its minimum size.
        arrowDown = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_don_sanjiaoxin);
        //这一步必须要做,否则不会显示.
        if (arrowDown != null) {
            arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        }

        arrowUp = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_top_sanjiaoxin);
        if (arrowUp != null) {
            arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        }
    }

    /**
     * Inflates the time menu and wires each TextView child once; later openings reuse timePopup
     * through showTimeMenu.
     */
    private void showTimePopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_window, null);
        timePopup = new PopupWindow(getActivity());
        timePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        timePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setContentView(layout);
        // The background is transparent and the popup is neither focusable nor outside-touchable;
        // it is closed through dismissPopups.
        timePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        timePopup.setOutsideTouchable(false);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                // Options are expected at even child positions, so i / 2 gives the option index.
                // For example, child 4 gets tag 2, and a timeIndex of 2 highlights child 4.
                layout.getChildAt(i).setTag(i / 2);
                layout.getChildAt(timeIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the old highlight before the new one is applied. A reload happens
                        // only when the pick differs from the current one, and it starts again at
                        // page 1.
                        layout.getChildAt(timeIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        if (timeIndex != (int) v.getTag()) {
                            timeIndex = (int) v.getTag();
                            page = 1;
                            loadList(page, timeIndex, topIndex, statusFilter);
                        }
                        v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                        // Closes the popup and restores all tab arrows after any pick, even an
                        // unchanged one.
                        resetSortTabs();
                        ToastUtils.show(((TextView) v).getText().toString());
                    }
                });
            }
        }
        timePopup.setFocusable(false);
        timePopup.showAsDropDown(layoutTime);
    }

    /**
     * Follows the same pattern as showTimePopup for the top menu; the selection goes to topIndex
     * and is sent as Critval.
     */
    private void showTopPopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_window_top, null);
        topPopup = new PopupWindow(getActivity());
        topPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        topPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        topPopup.setContentView(layout);
        topPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        topPopup.setOutsideTouchable(false);
        topPopup.setFocusable(false);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                layout.getChildAt(i).setTag(i / 2);
                layout.getChildAt(topIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.getChildAt(topIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        if (topIndex != (int) v.getTag()) {
                            topIndex = (int) v.getTag();
                            page = 1;
                            loadList(page, timeIndex, topIndex, statusFilter);
                        }
                        v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                        resetSortTabs();
                        ToastUtils.show(((TextView) v).getText().toString());
                    }
                });
            }
        }
        topPopup.showAsDropDown(layoutTime);
    }

    /**
     * Follows the same pattern for the state menu, but the picked index is also translated into
     * statusFilter.
     */
    private void showStatePopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_window_state, null);
        statePopup = new PopupWindow(getActivity());
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setContentView(layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                layout.getChildAt(i).setTag(i / 2);
                layout.getChildAt(stateIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.getChildAt(stateIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        if (stateIndex != (int) v.getTag()) {
                            // For example, tapping child 8 gives tag 4, so stateIndex becomes 4
                            // and statusFilter becomes 6; child 2 gives 1 for both.
                            stateIndex = (int) v.getTag();
                            // the fifth entry maps to status 6
                            statusFilter = (stateIndex == 4 ? 6 : stateIndex);
                            page = 1;
                            loadList(page, timeIndex, topIndex, statusFilter);
                        }
                        v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                        resetSortTabs();
                        ToastUtils.show(((TextView) v).getText().toString());
                    }
                });
            }
        }
        statePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        statePopup.setOutsideTouchable(false);
        statePopup.setFocusable(false);
        statePopup.showAsDropDown(layoutTime);
    }

    /**
     * Closes whichever popups have been created; a null popup was never opened.
     */
    private void dismissPopups() {
        if (topPopup != null) {
            topPopup.dismiss();
        }
        if (timePopup != null) {
            timePopup.dismiss();
        }
        if (statePopup != null) {
            statePopup.dismiss();
        }
    }

    /**
     * The first call builds the popup, which shows itself; later calls show the stored one again.
     * All three popups anchor under layoutTime.
     */
    private void showTimeMenu() {
        if (timePopup == null) {
            showTimePopup();
        } else {
            timePopup.showAsDropDown(layoutTime);
        }
    }

    private void showTopMenu() {
        if (topPopup == null) {
            showTopPopup();
        } else {
            topPopup.showAsDropDown(layoutTime);
        }
    }

    private void showStateMenu() {
        if (statePopup == null) {
            showStatePopup();
        } else {
            statePopup.showAsDropDown(layoutTime);
        }
    }

    /**
     * Sets up pull-to-refresh and load-more with this fragment as the listener, a vertical
     * LinearLayoutManager and a new HomeAdapter.
     */
    private void setupRecycler() {
        binding.recyclerWechat.setRefreshProgressStyle(22);
        binding.recyclerWechat.setLoadingListener(this);
        binding.recyclerWechat.setFootViewText("加载更多", "没有更多了");
        binding.recyclerWechat.setEnabled(true);
        binding.recyclerWechat.setPullRefreshEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerWechat.setLayoutManager(layoutManager);


        adapter = new HomeAdapter(getActivity());
        binding.recyclerWechat.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object d, int position) {
                SubmitModel submitModel = (SubmitModel) d;
                // Passes 65281 and the row position to the detail screen; onActivityResult uses
                // the returned position to update this row.
                CaseDetailActivity.start(HomeFreagment.this, submitModel.getExamID(), 65281, position);
            }
        });

        binding.recyclerWechat.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // With no laid-out children there is nothing to check.
                if (recyclerView.getLayoutManager().getChildCount() == 0)
                    return;
                // Once scrolling stops with the first or second row at the top, the tabs and
                // popups are reset.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition <= 1) {
                    resetSortTabs();
                }
            }

            @Override
            public void onScrolled(RecyclerView _recyclerView, int dx, int dy) {
                super.onScrolled(_recyclerView, dx, dy);
                final RecyclerView.LayoutManager layoutManager = _recyclerView.getLayoutManager();
                // The cast holds because setupRecycler installs a LinearLayoutManager.
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {
        tvSearch.setText("我的发布");
        loadArrows();
        tvWei.setSelected(false);
        tvState.setSelected(false);
        tvTime.setSelected(false);
        loadList(page, timeIndex, topIndex, statusFilter);
        setupRecycler();
    }

    @Override
    protected void handleArguments() {

    }

    @Override
    public void onRefresh() {

        page = 1;
        loadList(page, timeIndex, topIndex, statusFilter);
    }

    /**
     * Returns all three tabs to unselected with up arrows and closes every popup. The tabs are
     * looked up again through binding when the ButterKnife fields are null, as they are after
     * unbind.
     */
    public void resetSortTabs() {
        loadArrows();
        if (tvWei == null) {
            tvWei = binding.getRoot().findViewById(R.id.tv_wei);
        }
        if (tvState == null) {
            tvState = binding.getRoot().findViewById(R.id.tv_state);
        }
        if (tvTime == null) {
            tvTime = binding.getRoot().findViewById(R.id.tv_time);
        }
        // Skipped if the up arrow could not be loaded, but the popups are still dismissed.
        if (arrowUp != null) {
            tvState.setCompoundDrawables(null, null, arrowUp, null);
            tvWei.setCompoundDrawables(null, null, arrowUp, null);
            tvTime.setCompoundDrawables(null, null, arrowUp, null);
            tvWei.setSelected(false);
            tvState.setSelected(false);
            tvTime.setSelected(false);
        }
        dismissPopups();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponse decrements it again.
        page++;

        loadList(page, timeIndex, topIndex, statusFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65281 (the detail screen answers with the type it was opened with; from here only the
        // lock action does) with a "position" extra marks that row locked. Status "6" is the same
        // value sent as statusFilter for the fifth state entry. pos must still be a valid index
        // into the adapter's list.
        if (resultCode == 65281 && data != null) {
            // Bundle.getInt returns 0 when position is absent, which would update the first row.
            Bundle extras = data.getExtras();
            int pos = extras.getInt("position");
            List<SubmitModel> lists = adapter.getList();
            SubmitModel submitModel = lists.get(pos);
            submitModel.setStatus("6");
            submitModel.setStatusName("已锁定");
            adapter.alterObj(lists.get(pos), submitModel);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data binding and ButterKnife both attach to this one inflated root.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        // Unbinding nulls the ButterKnife fields; resetSortTabs looks the tabs up again when that
        // has happened.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Opens the search screen with the same 65281 code used for the detail screen.
        SearchActivity.start(getActivity(), 65281);

    }

    @OnClick({R.id.layout_jiaji, R.id.layout_state, R.id.layout_time, R.id.layout_toporbtn, R.id.icon_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_time:
                toggleSortTab(tvTime);
                break;
            case R.id.layout_state:
                toggleSortTab(tvState);
                break;
            case R.id.layout_jiaji:
                toggleSortTab(tvWei);
                break;
            case R.id.layout_toporbtn:
                resetSortTabs();
                showTopMenu();
                break;
            case R.id.icon_header:
                PersonalCenterActivity.start(getActivity());
                break;
        }
    }

    //viewpager中的View
    class LocalImageHolderView implements Holder<String> {
        /**
         * Assigned in createView and reused by UpdateUI, so createView must run first.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads data with Glide through the application context, skipping the memory cache but
            // caching on disk; FIT_XY stretches the image to fill the view.
            Glide.with(APP.getContext()).load(data)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
}
