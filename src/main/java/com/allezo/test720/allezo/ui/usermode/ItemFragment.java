/*
 * Lists the user's collected items (CollectionNewBean) in a swipe-menu recycler and loads them
 * page by page through IBasePersenter.loadCollections. The second argument is 1 when columnType is
 * 65281 and 2 otherwise. The presenter answers through the BaseView methods: showResultCode sets
 * pageIndex, showLoading sets hasMore, and showList shows the empty state, replaces the list on
 * page 1, or appends. Pull-to-refresh resets pageIndex to 1 before reloading, and load-more asks
 * again for the current pageIndex only while hasMore holds. Tapping a row opens VideoActivity with
 * that row's cl_id or lec_id, and onRefresh removes the row the adapter recorded as deleted.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.model.CollectionNewBean;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.ui.usermode.adapter.SwipeMenuAdapter;
import com.allezo.test720.allezo.view.BaseView;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends BaseMvpFragment implements BaseView<CollectionNewBean> {
    Unbinder unbinder;
    @BindView(R.id.list)
    SwipeMenuRecyclerView recycler;
    @BindView(R.id.m_status_view)
    MultipleStatusView multipleStatusView;
    BaseRecyclerAdapter<CollectionNewBean> adapter;
    /**
     * These keep their defaults of 1 and 65281 when the fragment has no arguments; newInstance
     * sets both.
     */
    private int columnCount = 1;
    private int columnType = 65281;
    private SwipeMenuAdapter swipeMenuAdapter;
    /**
     * Only the plain adapter from initLectureAdapter reads items; the swipe adapter is filled
     * through setListAll and addItemsToLast instead.
     */
    List<CollectionNewBean> items = new ArrayList<>();
    List<CollectionNewBean> extraItems = new ArrayList<>();
    /**
     * The 1-based page sent to loadCollections; whatever code the presenter passes to
     * showResultCode replaces it.
     */
    int pageIndex = 1;
    /**
     * Set by showLoading; once it is false, load-more stops requesting and marks the list as
     * having no more rows.
     */
    boolean hasMore = true;
    /**
     * Both ints go into the arguments Bundle under the keys onCreate reads, so they come back when
     * the fragment is recreated.
     */
    public static ItemFragment newInstance(int columnCount, int col) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putInt("column-type", col);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            columnType = getArguments().getInt("column-type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding needs the view the base class returns, so it runs after super.onCreateView; the
        // Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    private void onItemClick(View view, CollectionNewBean o, int position) {
        // The row is read from the adapter's list at position, not from o. Item type 0 opens the
        // video by cl_id and any other type by lec_id, and the last argument names which id is
        // passed.
        if (o.getItemType() == 0) {
            VideoActivity.start(getActivity(), swipeMenuAdapter.getList().get(position).getCl_id(), "cl_id");
        } else {
            VideoActivity.start(getActivity(), swipeMenuAdapter.getList().get(position).getLec_id(), "lec_id");
        }
    }

    void initAdapter() {
        // Returning 300 makes the layout manager lay out 300 extra pixels beyond the visible area,
        // so rows are bound before they scroll into view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recycler.setSwipeDirection(1);
        recycler.setLayoutManager(linearLayoutManager);

        // The adapter receives the same presenter object this fragment loads through, cast to
        // IBasePersenter.
        swipeMenuAdapter = new SwipeMenuAdapter(getActivity(), (IBasePersenter) presenter);
        swipeMenuAdapter.setOnItemClickListener((BaseRecyclerViewAdapter.OnItemClickListener<CollectionNewBean>) (view, o, position) -> ItemFragment.this.onItemClick(view, o, position));
        recycler.setAdapter(swipeMenuAdapter);
    }

    /**
     * The plain (swipe-less) lecture list: binds one collected lecture per row, and a tap opens it.
     * initAdapter uses the swipe-menu adapter instead, so nothing calls this.
     */
    void initLectureAdapter() {
        adapter = new BaseRecyclerAdapter<CollectionNewBean>(getActivity(), items, R.layout.adapter_swipemenu1_layout) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, CollectionNewBean item, int position, boolean isScrolling) {
                holder.setText2(R.id.tv_title, item.getTitle());
                holder.setText2(R.id.tv_name, item.getUser().getName());
                holder.setText2(R.id.tv_tenp, item.getUser().getTitle());
                holder.setText2(R.id.tv_look_cum, item.getView_count());
                holder.setText2(R.id.tv_coollcum, item.getCollect_count());
                holder.setText2(R.id.tv_stor_cum, item.getPoints());
                Glide.with(getActivity()).
                        load("http://www.media.example:81/"+item.getPic()).centerCrop().into((ImageView)holder.findView(R.id.iv_pic));
            }
        };
        adapter.setOnItemClickListener((parent, view, position) -> {
            // The listener's positions run one ahead of indexes into items, so the first row
            // (position 1) reads index 0.
            VideoActivity.start(getActivity(), adapter.getItems().get(position - 1).getLec_id(), "lec_id");
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recycler and multipleStatusView to null (see ItemFragment_ViewBinding),
        // so no presenter callback may reach showList or onLoadMore after this point.
        unbinder.unbind();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * This BaseView callback is separate from pull-to-refresh, which goes to the listener set in
     * initData.
     */
    @Override
    public void onRefresh() {
        // A collection was dropped: its row goes from the list.
        swipeMenuAdapter.removeToIndex(swipeMenuAdapter.deletePosition);
    }

    @Override
    public void onLoadMore() {
        // This only stops both progress indicators and leaves the data unchanged.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_item_list, container, false);
    }


    @Override
    protected BasePresenter createPresenter() {
        return createBasePresenter();
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    @Override
    protected void initView(View view) {
        recycler.setPullRefreshEnabled(true);
        recycler.setRefreshProgressStyle(0);
        recycler.setLoadingMoreProgressStyle(0);
        recycler.setLoadingMoreEnabled(true);
        initAdapter();
        ((IBasePersenter) presenter).loadCollections(1, columnType == 65281 ? 1 : 2);
    }

    @Override
    protected void initData() {
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The page is reset first so that showList sees pageIndex 1 and replaces the list
                // instead of appending to it.
                pageIndex = 1;
                ((IBasePersenter) presenter).loadCollections(pageIndex, columnType==65281?1:2);
            }

            @Override
            public void onLoadMore() {
                // hasMore comes from the last showLoading; when it is false, setNoMore shows the
                // end state instead of sending a request.
                if (hasMore) {
                    ((IBasePersenter) presenter).loadCollections(pageIndex, columnType==65281?1:2);
                } else recycler.setNoMore(true);
            }
        });
    }

    @Override
    public void showResultCode(int code) {
        // The presenter's code becomes the page used by the next load-more and by showList's
        // first-page test.
        this.pageIndex = code;
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void showList(List<CollectionNewBean> mBeans) {
        // For example, pageIndex 1 with null or empty data shows the empty view, and pageIndex 1
        // with rows shows the content and replaces the list. Any other pageIndex appends, even
        // when mBeans is empty.
        if (pageIndex == 1 && (mBeans == null || mBeans.size() == 0)) {
            multipleStatusView.showEmpty();
        } else {
            if (pageIndex==1) {
                multipleStatusView.showContent();
                swipeMenuAdapter.setListAll(mBeans);
            } else {
                swipeMenuAdapter.addItemsToLast(mBeans);
            }
        }
        // Both indicators are stopped on every path, because this one callback answers both
        // refresh and load-more.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
    }

    @Override
    public void showLoading(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The presenter gets this fragment as its view, so its results arrive through the BaseView
     * methods above.
     */
    protected IBasePersenter createBasePresenter() {
        return new IBasePersenter<>(this);
    }
}
