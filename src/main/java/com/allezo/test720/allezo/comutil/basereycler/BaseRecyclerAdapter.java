package com.allezo.test720.allezo.comutil.basereycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for one row layout: subclasses fill a row in bindItem. The list given or set is
 * kept, not copied, so getItems returns it and callers may change it and pass it back.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected final Context context;
    private final int layoutId;
    private List<T> items;
    private OnItemClickListener onItemClickListener;
    private boolean isScrolling;

    private final RecyclerView.OnScrollListener scrollStateListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }
    };

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.layoutId = layoutId;
    }

    /**
     * Fills holder's row with item. isScrolling is true while the list is being scrolled.
     */
    public abstract void bindItem(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context inflaterContext = context != null ? context : parent.getContext();
        View view = LayoutInflater.from(inflaterContext).inflate(layoutId, parent, false);
        final BaseRecyclerHolder holder = new BaseRecyclerHolder(view);
        // The position given to the listener is the row's place in the RecyclerView, so rows a
        // wrapping adapter puts before these items (an XRecyclerView refresh header) count too.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                RecyclerView parentView = v.getParent() instanceof RecyclerView ? (RecyclerView) v.getParent() : null;
                onItemClickListener.onItemClick(parentView, v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        bindItem(holder, items.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollStateListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollStateListener);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Shows list instead of the current items; null shows none.
     */
    public void setItems(List<T> list) {
        items = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Adds list after the current items, as the next page.
     */
    public void appendItems(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!(items instanceof ArrayList)) {
            items = new ArrayList<>(items);
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Takes list as the items where only the row at position changed.
     */
    public void replaceItems(List<T> list, int position) {
        items = list != null ? list : new ArrayList<>();
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            removeItemAt(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (!(items instanceof ArrayList)) {
            items = new ArrayList<>(items);
        }
        items.remove(position);
        notifyItemRemoved(position);
        // The rows after it move up; binding them again hands bindItem their new positions.
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
