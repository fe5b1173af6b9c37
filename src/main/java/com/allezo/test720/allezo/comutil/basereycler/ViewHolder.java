/*
 * Wraps one inflated row view, attaches itself as that view's tag, and caches child views by id so
 * repeated setText calls on a reused row look each view up only once.
 */
package com.allezo.test720.allezo.comutil.basereycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one CommonAdaper row, kept as the row view's tag.
 */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        // A miss, including a cached null, repeats findViewById.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        ((TextView) view).setText(text);
        return this;
    }
}
