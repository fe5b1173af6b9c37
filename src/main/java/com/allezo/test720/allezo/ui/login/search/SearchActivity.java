/*
 * Search screen that keeps up to five recent queries and pages through matching cases from a
 * remote service. initView reads the launch type, then builds the title bar and the result list,
 * whose header holds the history grid loaded from shared preferences. Sending a query records it
 * in history and requests page 1; pull-to-refresh and load-more drive the page field. The type
 * picks the endpoint and is passed on when a result opens the detail screen. Each query is built
 * as JSON, encrypted and sent through addSubscription, whose callbacks fill or extend the adapter.
 */
package com.allezo.test720.allezo.ui.login.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SubmitModel;
import com.allezo.test720.allezo.ui.model.HomeAdapter;
import com.allezo.test720.allezo.ui.model.casemodel.CaseDetailActivity;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener {


    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.search_tag)
    TextView searchTag;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_item)
    XRecyclerView mRecyclerWechat;
    /**
     * Page last requested: set to 1 on a new search or refresh, incremented by onLoadMore and
     * decremented again in onResponse, so the next load-more asks for the same page.
     */
    private int page;
    private BaseRecyclerAdapter<String> historyAdapter;
    /**
     * Plain history strings shown by historyAdapter, newest first.
     */
    List<String> history;
    private String historyJson;
    HomeAdapter adapter;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.nostcrollview)
    NestedScrollView nostcrollview;
    private PopupWindow popupWindow;
    /**
     * Same entries as history, but each JSON-encoded with quotes (abc is kept as "abc"), so that
     * historyItems.toString() yields a JSON array.
     */
    List<String> historyItems = new ArrayList<>();
    @BindView(R.id.onclock)
    RelativeLayout onclock;
    private GridLayoutManager layoutManager;
    /**
     * Set to this at the start of initView; getSearchActivity returns it, so helpers that use it
     * must run after that assignment.
     */
    private SearchActivity activity;
    /**
     * Launch type from the intent; 65282 selects requestCases, any other value selects
     * requestCaseList.
     */
    int type = 0;

    /**
     * Puts the type extra that initView reads back with getInt.
     */
    public static void start(Activity context,int type) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("type",type));
    }

    /**
     * Loads the JSON array stored under TAG_History into history, mirrors each entry JSON-encoded
     * into historyItems, and binds the list to a two-row horizontal grid. Tapping an entry copies
     * it into the search box without starting a search.
     */
    private void initHistory(RecyclerView viewById) {
        history = new ArrayList<>();

        historyJson = (String) SPUtils.get(APP.context, "TAG_History", "");
        try {
            Logger.d(historyJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An absent or empty stored value leaves history as an empty list.
        if (historyJson != null && !"".equals(historyJson)) {
            history = JSON.parseArray(historyJson, String.class);
            for (String item : history) {
                // Re-encoding keeps historyItems in the quoted form that onViewClicked joins into
                // JSON.
                historyItems.add(JSON.toJSONString(item));
            }
        }

        historyAdapter = new BaseRecyclerAdapter<String>(this, history, R.layout.item_history) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, String item, int position, boolean state) {
                holder.setText2(R.id.content_item, item);
            }
        };
        // The grid sits inside the list header, so it does not take part in nested scrolling.
        viewById.setNestedScrollingEnabled(false);
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                edText.setText(history.get(position));
            }
        });
        // Two spans with horizontal orientation lay items out in two rows that scroll sideways;
        // for example, five entries fill three columns of two, two and one.
        layoutManager = new GridLayoutManager(this,2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        viewById.setLayoutManager(layoutManager);
        viewById.setItemAnimator(new DefaultItemAnimator());
        viewById.setAdapter(historyAdapter);
    }

    /**
     * Requests one page of results from analysisList. It builds the JSON body and encrypts it with
     * CXAESUtils. On success it replaces the adapter contents for page 1 and appends for later
     * pages.
     */
    private void requestCases(final int page) {

        // Seconds since the epoch as text; for example, 12345678 ms gives 12345.
        String timeStamp = System.currentTimeMillis()/1000 + "";

        // Only Keywords goes through JSON.toJSONString, so quotes or backslashes typed by the user
        // are escaped. A missing LrSaasToken is sent as a single space, and the page is sent as a
        // string.
        String post = "{\"TimeStamp\":\"" + timeStamp + "\",\"LrSaasToken\":\"" + (user.getLrSaasToken() == null ? " " : user.getLrSaasToken())
                + "\",\"token\":\"" + token   + "\",\"p\":\"" + page + "\",\"Keywords\":" + JSON.toJSONString(edText.getText().toString()) + "}";

        String data = null;
        try {
            data = CXAESUtils.encrypt("cdLrSaasECGPV001", post);

        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().analysisList(data), new SubscriberCallBack<BaseList<SubmitModel>>() {
            @Override
            protected void onSuccess(BaseList<SubmitModel> list) {
                if (page == 1) {
                    adapter.setListAll(list.getLists());
                } else {
                    adapter.addItemsToLast(list.getLists());
                }

            }

            @Override
            protected void onResponse2(ResultResponse response) {

                // Ends both the refresh and the load-more indicator, as the same request serves
                // both.
                mRecyclerWechat.refreshComplete();
                mRecyclerWechat.loadMoreComplete();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                // Steps page back so the next onLoadMore asks for the same page again.
                SearchActivity.this.page--;
                SearchActivity.this.showToast(response.msg);
            }
        });
    }

    /**
     * Same as requestCases but posts to submitList; used for every type other than 65282.
     */
    private void requestCaseList(final int page) {
        String timeStamp = System.currentTimeMillis()/1000 + "";

        String post = "{\"TimeStamp\":\"" + timeStamp + "\",\"LrSaasToken\":\"" + (user.getLrSaasToken() == null ? " " : user.getLrSaasToken())
                + "\",\"token\":\"" + token   + "\",\"p\":\"" + page + "\",\"Keywords\":" + JSON.toJSONString(edText.getText().toString()) + "}";

        String data = null;
        try {
            data = CXAESUtils.encrypt("cdLrSaasECGPV001", post);

        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().submitList(data), new SubscriberCallBack<BaseList<SubmitModel>>() {
            @Override
            protected void onSuccess(BaseList<SubmitModel> list) {
                if (page == 1) {
                    adapter.setListAll(list.getLists());
                } else {
                    adapter.addItemsToLast(list.getLists());
                }

            }

            @Override
            protected void onResponse2(ResultResponse response) {

                mRecyclerWechat.refreshComplete();
                mRecyclerWechat.loadMoreComplete();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                SearchActivity.this.page--;
                SearchActivity.this.showToast(response.msg);
            }
        });
    }

    /**
     * Returns the activity field, which stays null until initView assigns it.
     */
    private SearchActivity getSearchActivity() {
        return activity;
    }

    /**
     * Sets the title and puts a 30 dp wide, centered back image on the left of the title bar;
     * tapping it finishes the activity.
     */
    private void initTitleBar() {

        titlbar.setTitle(R.string.search_str);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView img = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Glide resizes the drawable to 100 by 100 pixels and fits it centered in the view.
        Glide.with(this).load(R.drawable.back_tomove).override(100,100).fitCenter().into(img);
        img.setBackground(ContextCompat.getDrawable(getSearchActivity(), R.drawable.shape_bg_click));
        img.setPadding(5,5,5,5);
        img.setLayoutParams(layoutParams);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlbar.setLeftView(img);
    }

    /**
     * Builds the 70 dp wide dropdown under onclock; each of its five options sets the searchTag
     * label and dismisses it. onViewClicked creates it on the first tap and afterwards only
     * toggles the same instance.
     */
    private void showPopupWindow() {

        final View contentView = LayoutInflater.from(getSearchActivity()).inflate(R.layout.pop_window_search, null);
        contentView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setText(R.string.search_all);
                popupWindow.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_nulber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setText(R.string.search_case_num);
                popupWindow.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_zhengduna).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setText(R.string.search_clinical_diagnosis);
                popupWindow.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_guo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setText(R.string.search_result);
                popupWindow.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setText(R.string.search_name);
                popupWindow.dismiss();

            }
        });

        popupWindow = new PopupWindow(getSearchActivity());
        popupWindow.setWidth(PixelUtils.dp2px(70));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(onclock);
    }


    private void initData2() {
    }

    /**
     * Sets up the result list. It inflates the header holding the history grid and its clear
     * button and fills the grid through initHistory. It then attaches the header, the loading
     * listener, a vertical layout and the HomeAdapter.
     */
    private void initRecycler() {

//设置刷新样式
        mRecyclerWechat.setRefreshProgressStyle(22);
        // Inflated against the list's parent to get layout parameters but not attached;
        // addHeaderView attaches it below.
        View listHeader = getSearchActivity().getLayoutInflater().inflate(R.layout.rcylerlayout, (ViewGroup) mRecyclerWechat.getParent(), false);
        RecyclerView viewById = listHeader.findViewById(R.id.recyclerView);
        // Clears both in-memory lists and the stored key together, so the grid and the preferences
        // stay in step.
        listHeader.findViewById(R.id.cleanr).setOnClickListener(new View .OnClickListener() {
            @Override
            public void onClick(View v) {
                historyItems.clear();
                history.clear();
                SPUtils.remove(APP.context, "TAG_History");
                historyAdapter.notifyDataSetChanged();
            }
        });

        initHistory(viewById);

        mRecyclerWechat.addHeaderView(listHeader);
        mRecyclerWechat.setLoadingListener(this);
        mRecyclerWechat.setFootViewText("加载更多", "没有更多了");
        mRecyclerWechat.setEnabled(true);
        mRecyclerWechat.setPullRefreshEnabled(true);
        mRecyclerWechat.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));

        boolean aBoolean = (Boolean)SPUtils.get(getContext(), "省流量模式", false);

        int width = PixelUtils.getScreenWidth() * 3 /4;

        adapter = new HomeAdapter(getSearchActivity());
        mRecyclerWechat.setAdapter(adapter);

        // Each row is a SubmitModel; its exam ID, the launch type and the row position go to the
        // detail screen.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData, int position) {
                SubmitModel submitModel = (SubmitModel) itemData;
                CaseDetailActivity.start(SearchActivity.this, submitModel.getExamID(),type,position);
            }
        });


    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_search);

    }

    /**
     * Order matters: activity must be assigned before initTitleBar and initRecycler, which use
     * getSearchActivity.
     */
    @Override
    public void initView() {

        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tints the status bar with home_blue on API 21 and above.
            StatusBarUtil.setColor(getSearchActivity(),ContextCompat.getColor(getSearchActivity(), R.color.home_blue),0);
        }
        Bundle extras = getIntent().getExtras();
        // Reads the type extra from the intent built by start.
        type = extras.getInt("type");
        initTitleBar();
        initRecycler();
        initData2();
    }

    @Override
    public void initData() {


    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh always restarts from page 1 with the current search text.
        page = 1;

        if(type == 65282){
            requestCases(1);
        }else {
            requestCaseList(1);
        }
    }

    @Override
    public void onLoadMore() {
        // Incrementing first means that, after page 1, the request asks for page 2.
        page++;
        if(type == 65282){
            requestCases(page);
        }else {
            requestCaseList(page);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles the send, filter and clear buttons bound by ButterKnife.
     */
    @OnClick({R.id.send_message, R.id.onclock, R.id.cleanr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_message:
                // An empty query is ignored without touching history or the list.
                if ("".equals(edText.getText().toString())){
                    return;
                }
                // The new query goes to the front in quoted form. Past five entries, the oldest at
                // index 5 is dropped, so a sixth search leaves the five newest. Repeating a query
                // adds another entry.
                historyItems.add(0, JSON.toJSONString(edText.getText().toString()));
                if (historyItems.size() > 5){
                    historyItems.remove(5);
                }

                // The list's text form is a JSON array because every element is already quoted,
                // for example ["new", "old"]. It is parsed back into history and stored under
                // TAG_History.
                historyJson = historyItems.toString();


                history.clear();
                history.addAll(JSONObject.parseArray(historyJson, String.class));
                historyAdapter.notifyDataSetChanged();
                SPUtils.put(APP.context, "TAG_History", historyJson);

                // A new search starts over at page 1.
                page = 1;

                if(type == 65282){
                    requestCases(1);
                }else {
                    requestCaseList(1);
                }

                break;
            case R.id.onclock:
                // After the first tap the same popup is reused and toggled instead of rebuilt.
                if (popupWindow != null){
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }else {
                        popupWindow.showAsDropDown(onclock);
                    }
                }else {
                    showPopupWindow();
                }


                break;
            case R.id.cleanr:
                // Same clearing as the header's clear button.
                historyItems.clear();
                history.clear();
                SPUtils.remove(APP.context, "TAG_History");
                historyAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }


    }
}
