// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): a RecyclerView that wraps its
// adapter with a pull-to-refresh header row (always row 0, so the wrapped rows start at 1 plus the
// added header views) and a load-more footer row. Pulling the list down past the header height and
// releasing, or refresh(), calls LoadingListener.onRefresh; coming to rest at the last row calls
// onLoadMore. refreshComplete / loadMoreComplete / setNoMore end those states.
package com.zhouyou.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -10000, TYPE_FOOTER = -10001, TYPE_HEADER_BASE = -10002;
    private static final float DRAG_RATE = 2f;
    private final List<View> headerViews = new ArrayList<>();
    private final LinearLayout refreshHeader, footView;
    private final TextView refreshText, footText;
    private final ProgressBar refreshProgress, footProgress;
    private final int refreshHeight;
    private String loadingHint = "正在加载...", noMoreHint = "没有更多了";
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private final AdapterDataObserver dataObserver = new DataObserver();
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingData, noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshHeader = row(context);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshProgress = new ProgressBar(context);
        refreshText = new TextView(context);
        refreshHeader.addView(refreshProgress);
        refreshHeader.addView(refreshText);
        footView = row(context);
        footView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footProgress = new ProgressBar(context);
        footText = new TextView(context);
        footView.addView(footProgress);
        footView.addView(footText);
        footView.setVisibility(GONE);
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) footView.setVisibility(GONE);
    }

    public void setRefreshProgressStyle(int style) {
        // Every indicator style is drawn as the platform's indeterminate ProgressBar.
    }

    public void setLoadingMoreProgressStyle(int style) {
        // Every indicator style is drawn as the platform's indeterminate ProgressBar.
    }

    public void setFootViewText(String loading, String noMore) {
        loadingHint = loading;
        noMoreHint = noMore;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** Shows the refreshing header and asks the listener to refresh. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            setRefreshing();
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        if (!noMore) footView.setVisibility(GONE);
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footProgress.setVisibility(GONE);
        footText.setText(noMoreHint);
        footView.setVisibility(noMore && loadingMoreEnabled ? VISIBLE : GONE);
    }

    private void setRefreshing() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        refreshProgress.setVisibility(VISIBLE);
        refreshText.setText("正在刷新...");
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        wrapAdapter = new WrapAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingData || refreshing
                || noMore || !(lm instanceof LinearLayoutManager) || wrapAdapter == null) return;
        // The footer has no height until it shows, so the last wrapped row counts as the end.
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lm.getChildCount() > 0 && last >= wrapAdapter.getItemCount() - 2 && lm.getItemCount() > lm.getChildCount()) {
            loadingData = true;
            footProgress.setVisibility(VISIBLE);
            footText.setText(loadingHint);
            footView.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean onTop = refreshHeader.getParent() != null;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                if (onTop && pullRefreshEnabled && !refreshing && loadingListener != null) {
                    int height = refreshHeader.getLayoutParams().height + (int) (dy / DRAG_RATE);
                    setHeaderHeight(height);
                    refreshProgress.setVisibility(GONE);
                    refreshText.setText(height > refreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (height > 0) return false;
                }
                break;
            default:
                lastY = -1;
                if (onTop && !refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height > refreshHeight) refresh();
                    else setHeaderHeight(0);
                }
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        int headerCount() {
            return 1 + headerViews.size();
        }

        boolean isSpecial(int viewType) {
            return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER || viewType <= TYPE_HEADER_BASE;
        }

        boolean isInner(int position) {
            return position >= headerCount() && position < headerCount() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < headerCount()) return TYPE_HEADER_BASE - (position - 1);
            if (!isInner(position)) return TYPE_FOOTER;
            return inner.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? inner.getItemId(position - headerCount()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new ViewHolder(refreshHeader) { };
            if (viewType == TYPE_FOOTER) return new ViewHolder(footView) { };
            if (viewType <= TYPE_HEADER_BASE) return new ViewHolder(headerViews.get(TYPE_HEADER_BASE - viewType)) { };
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) inner.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isInner(position)) inner.onBindViewHolder(holder, position - headerCount(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            if (getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
                GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isInner(position) ? lookup.getSpanSize(position - headerCount()) : grid.getSpanCount();
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isSpecial(holder.getItemViewType())) inner.onViewAttachedToWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isSpecial(holder.getItemViewType())) inner.onViewDetachedFromWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!isSpecial(holder.getItemViewType())) inner.onViewRecycled(holder);
        }
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrapAdapter.notifyItemRangeChanged(start + wrapAdapter.headerCount(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            wrapAdapter.notifyItemRangeChanged(start + wrapAdapter.headerCount(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrapAdapter.notifyItemRangeInserted(start + wrapAdapter.headerCount(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrapAdapter.notifyItemRangeRemoved(start + wrapAdapter.headerCount(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            wrapAdapter.notifyItemMoved(from + wrapAdapter.headerCount(), to + wrapAdapter.headerCount());
        }
    }
}
