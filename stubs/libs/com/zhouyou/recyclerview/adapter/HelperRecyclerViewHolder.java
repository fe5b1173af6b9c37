// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): a row's views, looked up once
// and cached, with chainable setters.
package com.zhouyou.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches each row child by id on its first findViewById lookup, so later calls and the chainable
 * setters, which cast and update it, reuse that view.
 */
public class HelperRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    /** itemView was inflated from the row layout layoutId. */
    public HelperRecyclerViewHolder(View itemView, int layoutId) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public HelperRecyclerViewHolder setText(int viewId, String value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public HelperRecyclerViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public HelperRecyclerViewHolder setImageResource(int viewId, int imgResId) {
        ((ImageView) getView(viewId)).setImageResource(imgResId);
        return this;
    }

    public HelperRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
