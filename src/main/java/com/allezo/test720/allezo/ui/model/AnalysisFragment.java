/*
 * Shows a paged list of analysis records fetched from the SaaS API, with a filter bar of three
 * tabs (lower-level hospital, report status and time). Each tab opens a drop-down popup anchored
 * under layoutTime. The filter choices live in fields (hospitalId, statusFilter, timeIndex) that
 * every request reads. Each filter change resets pageNo to 1 and calls loadAnalysis, whose
 * callback replaces the list for page 1 and appends rows for later pages. Pull-to-refresh and
 * load-more move pageNo the same way, and resetFilterTabs deselects all tabs and closes every
 * popup. Tapping a row opens CaseDetailActivity, and a result carrying 65282 removes the row at
 * the returned position.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.base.BaseFragment;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SubHospitalID;
import com.allezo.test720.allezo.model.SubmitModel;
import com.allezo.test720.allezo.ui.login.PersonalCenterActivity;
import com.allezo.test720.allezo.ui.login.search.SearchActivity;
import com.allezo.test720.allezo.ui.model.casemodel.CaseDetailActivity;
import com.allezo.test720.allezo.widget.alipay.APBarView;
import com.allezo.test720.allezo.widget.alipay.APHeaderView;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/****
 * 我的分析
 */
public class AnalysisFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.recycler_wechat)
    XRecyclerView mRecyclerWechat;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private Unbinder unbinder;
    @BindView(R.id.bar1)
    ImageView bar1;
    @BindView(R.id.bar2)
    RelativeLayout bar2;
    @BindView(R.id.alipay_header)
    APHeaderView alipayHeader;
    @BindView(R.id.alipay_grid_menu)
    LinearLayout alipayGridMenu;
    @BindView(R.id.alipay_bar)
    APBarView alipayBar;
    @BindView(R.id.tv_wei)
    TextView tvWei;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_toporbtn)
    RelativeLayout layoutToporbtn;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;

    /**
     * List adapter, created only in initRecycler; the loadAnalysis callbacks read it, so
     * initRecycler must have run before any response arrives.
     */
    private HomeAdapter adapter;
    /**
     * Arrow drawables drawn at the right of the tabs: downArrow marks the open tab and upArrow the
     * others. Both are reloaded with bounds by loadTabDrawables.
     */
    private Drawable upArrow;
    private Drawable downArrow;
    /**
     * Each popup is built on first use and then reused, so its highlighted entry survives between
     * showings; dismissPopups closes all three together.
     */
    private PopupWindow timePopup, hospitalPopup, statePopup;
    private List<String> labels = new ArrayList<String>();
    /**
     * Entries for the hospital popup: a leading "全部" entry with ID "0", followed by
     * MainActivity.subHospitals. The list is filled once, when the popup is first built.
     */
    private List<SubHospitalID> hospitals = new ArrayList<>();
    /**
     * Position of the chosen time entry, sent as Range; the default 0 matches the first entry,
     * which starts highlighted.
     */
    private int timeIndex = 0;
    /**
     * Only read in this class, so every request sends Critval 0.
     */
    private int criticalValue = 0;
    /**
     * ID sent as SubHospitalID. The default "0" is the ID of the "全部" entry. It is kept in step
     * with hospitalIndex, the position of the entry whose check flag is "1".
     */
    private String hospitalId = "0";
    private int hospitalIndex = 0;
    /**
     * Status value sent to the server, derived in showStatePopup from stateIndex, the position of
     * the highlighted state entry.
     */
    private int statusFilter = 0;
    private int stateIndex = 0;
    /**
     * 1-based page to request. Every filter change and refresh sets it to 1, a load-more raises it
     * before the request, and a failed load steps it back.
     */
    private int pageNo = 1;
    private BaseRecyclerAdapter<SubHospitalID> hospitalAdapter;
    /**
     * Updated on every scroll and read when scrolling stops, to decide whether to reset the filter
     * bar.
     */
    private int firstVisiblePosition;//第一条可见的
    private int scrollState;

    /**
     * Builds the request as a JSON string by concatenation: a Unix timestamp in seconds, the
     * user's LrSaasToken (a single space when null), the token, the hospitalId field, and then
     * page, range, critval and status as strings. For example, page 2 with default filters gives p
     * "2", Range "0", Critval "0", Status "0". The string is encrypted with CXAESUtils and posted
     * through analysisList via addSubscription.
     */
    private void loadAnalysis(final int page, final int range, final int critval, final int status) {
        String content = "{" +
                "\"TimeStamp\":\"" + System.currentTimeMillis() / 1000 + "\"," +
                "\"LrSaasToken\":\"" + (null == user.getLrSaasToken() ? " " : user.getLrSaasToken()) + "\"," +
                "\"token\":\"" + token + "\"," +
                "\"SubHospitalID\":\"" + hospitalId + "\"," +
                "\"p\":\"" + page + "\"," +
                "\"Range\":\"" + range + "\"," +
                "\"Critval\":\"" + critval + "\"," +
                "\"Status\":\"" + status + "\"" +
                "}";
        String etenString = null;
        try {
            etenString = CXAESUtils.encrypt("YOUR_AES_KEY_16B", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().analysisList(etenString), new SubscriberCallBack<BaseList<SubmitModel>>() {
            @Override
            protected void onSuccess(BaseList<SubmitModel> baseList) {
                // Page 1 replaces the whole list, so refreshes and filter changes drop the old
                // rows; any later page is appended after the current rows.
                if (page == 1)
                    adapter.setListAll(baseList.getLists());
                else
                    adapter.addItemsToLast(baseList.getLists());
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // Ends both indicators, because the same callback serves refresh requests and
                // load-more requests.
                mRecyclerWechat.refreshComplete();
                mRecyclerWechat.loadMoreComplete();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                // Steps pageNo back by one so that a later load-more asks for this page again,
                // then shows the server's message.
                pageNo--;
                showToast(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // No response comes, so the list's indicators are released here too, and a failed
                // load-more steps pageNo back so that the next one asks for the same page again.
                mRecyclerWechat.refreshComplete();
                mRecyclerWechat.loadMoreComplete();
                if (page > 1) {
                    pageNo--;
                }
            }
        });
    }

    /***
     * 获取网络图片
     */
    class LocalImageHolderView implements Holder<String> {
        /**
         * Holds the view made in createView; UpdateUI draws into it, so createView must run first
         * for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//选择你的填充方式
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide loads the data string into the cell using the application context rather than
            // the fragment.
            Glide.with(APP.getContext())
                    .load(data)
                    .into(imageView);
        }
    }

    /***
     * 选中的tabItem
     */
    private void selectTab(TextView selectedView) {
        // Marks only the tapped tab as selected, gives it the down arrow and the other two the up
        // arrow, then shows that tab's popup. Any view id other than the three tabs changes
        // nothing.
        loadTabDrawables();//加载箭头图片资源

        switch (selectedView.getId()) {
            case R.id.tv_wei:// 医院名称及按钮
                tvWei.setSelected(true);
                tvState.setSelected(false);
                tvTime.setSelected(false);

                tvState.setCompoundDrawables(null, null, upArrow, null);
                tvWei.setCompoundDrawables(null, null, downArrow, null);
                tvTime.setCompoundDrawables(null, null, upArrow, null);
                showHospitalMenu();
                break;
            case R.id.tv_state://状态
                tvWei.setSelected(false);
                tvState.setSelected(true);
                tvTime.setSelected(false);

                tvState.setCompoundDrawables(null, null, downArrow, null);
                tvWei.setCompoundDrawables(null, null, upArrow, null);
                tvTime.setCompoundDrawables(null, null, upArrow, null);
                showStateMenu();//显示状态筛选菜单
                break;
            case R.id.tv_time:
                tvWei.setSelected(false);
                tvState.setSelected(false);
                tvTime.setSelected(true);

                tvState.setCompoundDrawables(null, null, upArrow, null);
                tvWei.setCompoundDrawables(null, null, upArrow, null);
                tvTime.setCompoundDrawables(null, null, downArrow, null);
                showTimeMenu();//显示时间筛选菜单
                break;
        }
    }

    /**
     * 显示\隐藏对应筛选条件的界面
     *
     * @param view 点击的控件
     */
    private void toggleTab(TextView view) {
        // Tapping the open tab again closes it: resetFilterTabs resets all three tabs and dismisses
        // every popup.
        if (view.isSelected()) {// 对应筛选条件已经被选中,则显示默认的首页布局，也就是初始化首页布局
            view.setSelected(false);
            resetFilterTabs();
        } else {// 先消失已经显示的筛选界面，在显示新的筛选界面
            // Closes the popup that is already open first, so the previous tab's popup does not
            // stay under the new one.
            dismissPopups();
            selectTab(view);
        }
    }

    /***
     * 创建自己
     *
     * @return
     */
    public static AnalysisFragment isActive() {
        // Plain factory that returns a new fragment with no arguments set.
        AnalysisFragment analysisFragment = new AnalysisFragment();
        return analysisFragment;
    }

    /***
     *加载筛选的两个箭头图片
     */
    private void loadTabDrawables() {
        // Both drawables are fetched again on each call and given bounds of their minimum size.
        // setCompoundDrawables draws a drawable only within bounds already set on it, so without
        // setBounds the arrows would not show.
        downArrow = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_don_sanjiaoxin);
        if (downArrow != null) {
            downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        }

        upArrow = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_top_sanjiaoxin);
        if (upArrow != null) {
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        }
    }

    /**
     * 显示时间筛选条件
     */
    private void showTimePopup() {
        // Inflates pop_window and treats its TextView children as the time entries. The code
        // expects entries at even child positions: tag i/2 maps child 0 to entry 0, child 2 to
        // entry 1 and child 4 to entry 2, and timeIndex*2 maps back to the child.
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_window, null);
        timePopup = new PopupWindow(getActivity());
        timePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        timePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setContentView(linearLayout);
        // Transparent background, with outside touches and focus disabled: the popup does not
        // close on outside taps or back, only through dismissPopups (for example via
        // resetFilterTabs or toggleTab).
        timePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        timePopup.setOutsideTouchable(false);//点击外键,窗口不在消失
        // 获取linearLayout里包含的TextView
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof TextView) {
                linearLayout.getChildAt(i).setTag(i / 2);
                linearLayout.getChildAt(timeIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                linearLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the old highlight first, then reloads from page 1 only when a
                        // different entry was tapped. Tapping the current entry just highlights it
                        // again and closes the bar.
                        linearLayout.getChildAt(timeIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        if (timeIndex != (int) v.getTag()) {//点击一个TextView的响应事件,点击过处理,没点击过就不处理
                            timeIndex = (int) v.getTag();
                            pageNo = 1;
                            loadAnalysis(pageNo, timeIndex, criticalValue, statusFilter);
                        }
                        v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                        resetFilterTabs();
                        ToastUtils.show(((TextView) v).getText().toString());
                    }
                });
            }
        }
        timePopup.setFocusable(false);
        timePopup.showAsDropDown(layoutTime);
    }

    /**
     * 显示医院筛选条件
     */
    private void showHospitalPopup() {
        // Built only once. Later calls reuse both the popup and the hospitals list, so the "全部"
        // entry is added a single time and the list keeps the MainActivity.subHospitals entries
        // present at that moment. With no subhospitals, the popup holds only "全部".
        if (hospitalPopup == null) {
            // The leading entry has ID "0" and check "1", matching the initial hospitalId and
            // hospitalIndex 0.
            hospitals.add(new SubHospitalID("0", "全部", "1"));
            if (MainActivity.subHospitals != null)
                hospitals.addAll(MainActivity.subHospitals);
            final RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_poprecyler, null);
            hospitalPopup = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            hospitalPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            hospitalPopup.setOutsideTouchable(false);//点击外部不能让popupwindow消失
            hospitalPopup.setFocusable(false);
            //true:点击返回时弹出窗口允许消失,没有背景dismiss不了，,有背景点击返回也能dimiss,设置setOutsideTouchable(true)点击外部也可dismiss;
            // false：不管是点击外部还是点击返回都不能让对话框dismiss;

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {

                    return 300; // 控制RecyclerView的额外布局空间
                }
            });
            hospitalAdapter = new BaseRecyclerAdapter<SubHospitalID>(getActivity(), hospitals, R.layout.item_pop) {

                @Override
                public void bindItem(BaseRecyclerHolder holder, SubHospitalID item, int position, boolean isScrolling) {
                    // The background follows the check flag: "1" is highlighted, and any other
                    // value is white.
                    if ("1".equals(item.getCheck())) {//筛选列表对应的哪一项，背景就修改改项的背景色
                        holder.findView(R.id.tv_all).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                    } else {
                        holder.findView(R.id.tv_all).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                    holder.setText2(R.id.tv_all, item.getName());
                }
            };
            recyclerView.setAdapter(hospitalAdapter);
            hospitalPopup.setContentView(recyclerView);
            hospitalAdapter.setItems(hospitals);

            hospitalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // Tapping the entry already in force does nothing and leaves the popup open.
                    // Otherwise the check flag moves from hospitalIndex to the tapped position
                    // (for example from 0, "全部", to 2). The filter ID and index are then updated,
                    // the adapter is refreshed and page 1 is reloaded.
                    if (!hospitalId.equals(hospitals.get(position).getID())) {//筛选列表对应的哪一项的Id与点击的Id不同，数据修改
                        SubHospitalID beforeBing = hospitals.get(hospitalIndex);//之前的view数据
                        beforeBing.setCheck("0");
                        hospitals.set(hospitalIndex, beforeBing);

                        hospitalId = hospitals.get(position).getID();
                        hospitalIndex = position;

                        SubHospitalID afterBing = hospitals.get(position);//当前的view数据
                        afterBing.setCheck("1");
                        hospitals.set(hospitalIndex, afterBing);
                        hospitalAdapter.setItems(hospitals);
                        pageNo = 1;
                        loadAnalysis(pageNo, timeIndex, criticalValue, statusFilter);
                        resetFilterTabs();
                        ToastUtils.show(afterBing.getName());
                    }
                }
            });
        }
        hospitalPopup.showAsDropDown(layoutTime);
    }

    /***
     * 显示状态筛选条件
     */
    private void showStatePopup() {
        // Uses the same child layout and tagging as the time popup, with pop_window_state and
        // stateIndex; the popup is built on first use and reused by showStateMenu.
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_window_state, null);
        statePopup = new PopupWindow(getActivity());
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//可以改成固定值,比如200px
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setContentView(linearLayout);
        // 获取linearLayout里包含的TextView
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof TextView) {
                linearLayout.getChildAt(i).setTag(i / 2);
                linearLayout.getChildAt(stateIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                linearLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linearLayout.getChildAt(stateIndex * 2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        if (stateIndex != (int) v.getTag()) {//点击一个TextView的响应事件,点击过处理,没点击过就不处理
                            stateIndex = (int) v.getTag();
                            // Entry positions 0 to 3 are sent as the Status value unchanged, while
                            // position 4 is sent as 6. For example, tapping child 8 sets
                            // stateIndex 4 and Status 6.
                            statusFilter = stateIndex == 4 ? 6 : stateIndex;
                            pageNo = 1;
                            loadAnalysis(pageNo, timeIndex, criticalValue, statusFilter);

                        }
                        v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lable_yeallow));
                        resetFilterTabs();
                        ToastUtils.show(((TextView) v).getText().toString());
                    }
                });
            }
        }

        statePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        statePopup.setOutsideTouchable(false);//点击外部不能让popupwindow消失
        statePopup.setFocusable(false);//设置PopupWindow可获得焦点;true点击返回,Popupwindow会消失
        statePopup.showAsDropDown(layoutTime);

    }

    /**
     * 关闭显示的prpuwindow
     */
    private void dismissPopups() {
        // A popup may not have been built yet, so only the existing ones are dismissed; they stay
        // built for reuse.
        if (hospitalPopup != null)
            hospitalPopup.dismiss();

        if (timePopup != null)
            timePopup.dismiss();

        if (statePopup != null)
            statePopup.dismiss();
    }

    /**
     * 显示时间筛选菜单
     */
    private void showTimeMenu() {
        // The first use builds and shows the popup; later uses show the existing one again with
        // its earlier highlight.
        if (null == timePopup) {
            showTimePopup();
        } else {
            timePopup.showAsDropDown(layoutTime);// 显示时间筛选的条件
        }
    }

    /***
     * 显示医院筛选菜单
     */
    private void showHospitalMenu() {
        // Same build-once-then-reshow pattern as showTimeMenu, for the hospital popup.
        if (null == hospitalPopup) {
            showHospitalPopup();
        } else {
            hospitalPopup.showAsDropDown(layoutTime);
        }
    }

    /***
     * 显示状态筛选菜单
     */
    private void showStateMenu() {
        // Same build-once-then-reshow pattern as showTimeMenu, for the state popup.
        if (null == statePopup) {
            showStatePopup();
        } else {
            statePopup.showAsDropDown(layoutTime);
        }
    }

    /**
     * Refresh always requests page 1. Load-more raises pageNo before the request, so after a
     * failed load it relies on the loadAnalysis callbacks to step it back.
     */
    private void initRefresh() {
        mRecyclerWechat.setRefreshProgressStyle(0);
        mRecyclerWechat.setLoadingMoreEnabled(true);
        mRecyclerWechat.setPullRefreshEnabled(true);
        mRecyclerWechat.setFootViewText("加载更多", "没有更多了");
        mRecyclerWechat.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadAnalysis(pageNo, timeIndex, criticalValue, statusFilter);
            }

            @Override
            public void onLoadMore() {
                pageNo += 1;
                loadAnalysis(pageNo, timeIndex, criticalValue, statusFilter);
            }
        });
    }

    private void initRecycler() {
        mRecyclerWechat.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        boolean ecgSaveModel = (boolean) SPUtils.get(getContext(), "省流量模式", false);
        int width = PixelUtils.getScreenWidth() * 3 / 4;
        adapter = new HomeAdapter(getActivity());
        mRecyclerWechat.setAdapter(adapter);
        // A row tap opens CaseDetailActivity with the row's exam ID, 65282 and the row position;
        // onActivityResult later removes the position it gets back.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                SubmitModel submitModel = (SubmitModel) data;
                CaseDetailActivity.start(AnalysisFragment.this, submitModel.getExamID(),
                        65282, position);
            }
        });
        // Tracks the first visible row while scrolling. Once scrolling stops with rows on screen
        // and that row at 0 or 1, the filter bar is reset and its popups are closed.
        mRecyclerWechat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager.getChildCount() > 0) {
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisiblePosition <= 1) {
                            resetFilterTabs();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initRecycler installs a LinearLayoutManager on this list.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                //获取第一条可见的position
                firstVisiblePosition =
                        ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.analysis_fragment_layout;
    }

    @Override
    public void initView() {
        tvSearch.setText("我的分析");
        initRefresh();
        loadTabDrawables();//加载图片
        tvWei.setSelected(false);
        tvWei.setText("下级医院");
        tvState.setSelected(false);
        tvTime.setSelected(false);
        // This first request starts before initRecycler creates adapter. onSuccess reads adapter,
        // so it depends on initRecycler running in this same method before the response arrives.
        loadAnalysis(pageNo, timeIndex, criticalValue, statusFilter);
        initRecycler();
    }

    @Override
    protected void initData() {

    }

    /**
     * Can run while the bound fields are null: tvWei, tvState and tvTime are then looked up in
     * rootView. Arrows and selection are reset only when upArrow was loaded, but the popups are
     * dismissed in every case.
     */
    public void resetFilterTabs() {//重置筛选栏
        loadTabDrawables();
        if (tvWei == null) {
            tvWei = (TextView) rootView.findViewById(R.id.tv_wei);//下级医院
        }
        if (tvState == null) {
            tvState = (TextView) rootView.findViewById(R.id.tv_state);//报告状态
        }
        if (tvTime == null) {
            tvTime = (TextView) rootView.findViewById(R.id.tv_time);//所有报告
        }
        if (upArrow != null) {
            tvState.setCompoundDrawables(null, null, upArrow, null);
            tvWei.setCompoundDrawables(null, null, upArrow, null);
            tvTime.setCompoundDrawables(null, null, upArrow, null);
            tvState.setSelected(false);
            tvWei.setSelected(false);
            tvTime.setSelected(false);
        }
        dismissPopups();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataMain) {
        super.onActivityResult(requestCode, resultCode, dataMain);
        // Only results carrying 65282 are handled; position is passed to adapter.removeToIndex.
        if (resultCode == 65282 && dataMain != null) {
            Bundle bundle = dataMain.getExtras();
            int position = bundle.getInt("position");
            adapter.removeToIndex(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the view built by BaseFragment;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The popups are anchored under layoutTime, so they are closed before the view is torn
        // down and its bindings are released.
        dismissPopups();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position) {
        // Banner click callback from ConvenientBanner's OnItemClickListener; shows the tapped
        // position as a toast.
        Toast.makeText(getActivity().getApplicationContext(), "position:" + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches header and filter-bar clicks. Search and the avatar open activities, and the
     * three filter layouts toggle their tabs (layout_jiaji drives the hospital tab, tvWei).
     * layout_toporbtn closes everything, then shows the hospital popup without marking its tab as
     * selected.
     */
    @OnClick({R.id.layout_time, R.id.layout_state, R.id.search, R.id.layout_jiaji, R.id.layout_toporbtn, R.id.icon_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                SearchActivity.start(getActivity(), 65282);
                break;
            case R.id.icon_header:
                PersonalCenterActivity.start(getActivity());
                break;
            case R.id.layout_time:
                toggleTab(tvTime);
                break;
            case R.id.layout_state:
                toggleTab(tvState);
                break;
            case R.id.layout_jiaji:
                toggleTab(tvWei);
                break;
            case R.id.layout_toporbtn:
                resetFilterTabs();
                showHospitalMenu();
                break;
        }
    }
}
