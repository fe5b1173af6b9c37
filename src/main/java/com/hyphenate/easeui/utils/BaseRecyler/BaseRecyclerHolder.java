/*
 * Caches each row's child views in a SparseArray keyed by id, so repeated binds avoid
 * findViewById; setText returns the holder to allow chaining.
 */
package com.hyphenate.easeui.utils.BaseRecyler;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that caches the row's views by id.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, so the next call looks it up again, and setText would then
            // throw NullPointerException.
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong target type fails at the caller's assignment.
        return (T) view;
    }

    public BaseRecyclerHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
