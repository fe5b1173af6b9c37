/*
 * Shows a pull-to-refresh, endlessly scrolling list of lectures in one of two modes chosen by the
 * "type" argument: "-1" loads general lectures, and any other value loads lectures for the given
 * uid. initView reads the arguments, builds the list and requests page 1. The presenter replies
 * through showLectures for rows, showLikeCount for the page and showLoading for hasMore. initData
 * then attaches the end-of-list and refresh listeners, and both request the stored page. Tapping
 * an item opens AuditInfoActivity or VideoActivity.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.testin.analysis.bug.BugOutApi;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.basereycler.EndlessRecyclerOnScrollListener;
import com.allezo.test720.allezo.model.LecturesBean;
import com.allezo.test720.allezo.model.VideoDetail;
import com.allezo.test720.allezo.model.VideoInfo;
import com.allezo.test720.allezo.presenter.IAuditoriumPersenter;
import com.allezo.test720.allezo.ui.usermode.adapter.AuditoriumAdapter;
import com.allezo.test720.allezo.view.IAuditoriumView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class AuditoriumFragment extends BaseMvpFragment implements
        IAuditoriumView, CustomAdapt {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.m_status_view)
    MultipleStatusView MstauView;
    private Unbinder unbinder;
    AuditoriumAdapter adapter;
    public AuditoriumFragment self = null;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * @param type -1不使用type参数
     */
    public static AuditoriumFragment newInstance(String type, String uid) {
        AuditoriumFragment fragment = new AuditoriumFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults kept when the arguments cannot be read, which leaves the fragment in general mode.
     */
    String type = "-1";
    String uid = "";


    /**
     * AutoSize scales this screen against a height of 667 dp instead of against the width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }

    /**
     * Builds the fragment without arguments. getArguments then yields nothing, the read in
     * initView throws and is caught, and type stays "-1".
     */
    public static AuditoriumFragment create() {
        return new AuditoriumFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent. The bindings are kept in unbinder so onDestroyView can clear
        // them.
        View rootView = inflater.inflate(R.layout.user_recycler_layout_type, null);
        unbinder = ButterKnife.bind(this, rootView);
        self = this;
        return rootView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAuditoriumPresenter();
    }


    @Override
    protected void initView(View view) {

        // Any exception while reading the arguments is printed and ignored, so the field defaults
        // stay in effect.
        try {
            type = getArguments().getString("type");
            uid = getArguments().getString("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initRecycler();
        // General mode asks for class 2; target mode passes the uid and 6.
        if ("-1".equals(type)) {
            ((IAuditoriumPersenter) presenter).loadLectures(page, 2);
        } else {
            ((IAuditoriumPersenter) presenter).loadLecturesByTarget(page, uid, 6);
        }
    }

    /**
     * Page sent with the next request. refresh resets it to 1; otherwise only showLikeCount
     * changes it.
     */
    int page = 1;
    boolean hasMore = true;

    @Override
    public void showVideoDetail(VideoDetail videoDetail) {

    }

    @Override
    public void showVideoInfo(VideoInfo videoInfo) {

    }

    @Override
    public void showLectures(List<LecturesBean> videoDetail) {
        // After onDestroyView the bound views are null, so a reply that arrives late is dropped
        // here.
        if (MstauView == null) return;
        // The empty view is shown for an empty reply only when this is page 1, the adapter has no
        // rows, or a refresh is running. An empty later page therefore keeps the existing rows
        // visible.
        if ((videoDetail == null || videoDetail.size() == 0)
                && (page == 1 || adapter.getLectures().size() == 0 || (swip != null && swip.isRefreshing()))) {
            MstauView.showEmpty();
        } else {
            MstauView.showContent();
        }
        // Page 1 and replies received during a refresh replace the rows; other pages append. For
        // example, a page-3 reply appends, but the same reply during a swipe refresh replaces.
        if (page != 1) {
            if (swip == null || !swip.isRefreshing()) {

                // If the adapter is empty before appending, the endless listener's state is reset
                // so it can fire again.
                if (adapter.getLectures().size() == 0) {
                    scrollListener.resetState();
                }
                adapter.addLectures(videoDetail);
            } else {
                adapter.setLectures(videoDetail);
            }
        } else {
            adapter.setLectures(videoDetail);
        }

        // Stops the refresh spinner after every reply, empty or not.
        if (swip != null) {
            swip.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean isZero) {
        hasMore = isZero;
    }

    @Override
    public void showLikeCount(int page) {
        this.page = page;
    }

    @Override
    public void showCommentCount(int count) {

    }

    @Override
    public void showTip(String msg) {

    }

    /**
     * Initial backing list handed to the adapter.
     */
    private List<LecturesBean> lectures = new ArrayList<>();

    @Override
    protected void initData() {
        initListeners2();
    }

    @Override
    protected void initListeners() {

    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter also receives the presenter, which it can call itself.
        adapter = new AuditoriumAdapter(getActivity(), lectures, ((IAuditoriumPersenter) presenter));

        recycler.setAdapter(adapter);

        recycler.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener((view, position) -> onLectureClick(view, position));
    }

    private void onLectureClick(View view, int position) {

        // Only general-mode items of type 1 open the course page by lec_id; all other items open
        // VideoActivity with lec_id.
        if ("-1".equals(type) && adapter.getLectures().get(position).getType() == 1) {
            AuditInfoActivity.start(getActivity(), adapter.getLectures().get(position).getLec_id());
        } else {
            VideoActivity.start(getActivity(),
                    adapter.getLectures().get(position).getLec_id(), "lec_id");
        }
    }

    private void initListeners2() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();

        // onLoadMore ignores its argument and uses the stored page. General mode asks for class 1
        // + adapter.selectedClass, so selectedClass 1 gives 2, the same as the initial request. If
        // the adapter is missing, it falls back to 2.
        recycler.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int next) {
                if (hasMore) {
                    if ("-1".equals(type)) {
                        if (adapter != null)
                            ((IAuditoriumPersenter) presenter).loadLectures(page, 1 + adapter.selectedClass);
                        else
                            ((IAuditoriumPersenter) presenter).loadLectures(page, 2);
                    } else {
                        ((IAuditoriumPersenter) presenter).loadLecturesByTarget(page, uid, 6);
                    }
                } else {
                    showToast("没有更多数据了！");
                }
            }
        });
        // A swipe down calls refresh, which reloads page 1 in the current mode.
        swip.setOnRefreshListener(() -> refresh());
    }

    private void refresh() {
        // Both modes reload from page 1. resetState lets the endless listener trigger again.
        page = 1;
        if ("-1".equals(type)) {
            if (adapter != null)
                ((IAuditoriumPersenter) presenter).loadLectures(page, 1 + adapter.selectedClass);
            else
                ((IAuditoriumPersenter) presenter).loadLectures(page, 2);
        } else {
            ((IAuditoriumPersenter) presenter).loadLecturesByTarget(page, uid, 6);
        }
        scrollListener.resetState();

    }

    @Override
    public void onLoginSuccess() {
        // Stops the spinner if the view still exists.
        if (swip == null) return;
        swip.setRefreshing(false);
    }

    protected IAuditoriumPersenter createAuditoriumPresenter() {

        return new IAuditoriumPersenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; showLectures checks MstauView for null because of this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // BugOutApi receives matching pause and resume calls as the fragment leaves and returns.
        BugOutApi.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }


}
