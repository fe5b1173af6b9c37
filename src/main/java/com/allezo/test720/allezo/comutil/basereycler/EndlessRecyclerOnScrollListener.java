package com.allezo.test720.allezo.comutil.basereycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once the last row scrolls into view, then waits until the list has grown
 * before it calls again. resetState starts over at page 1, as after a refresh. Works for grids
 * too, since GridLayoutManager is a LinearLayoutManager.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal;
    private boolean loading = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * currentPage is the page to load next: 2 on the first call after a reset.
     */
    public abstract void onLoadMore(int currentPage);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 && dx <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            // the list was loaded again from its first page
            resetState();
        }
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void resetState() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }
}
