/*
 * Wraps one row view and caches its child views by id in a SparseArray, so later binds of a
 * recycled row skip findViewById. The set and load methods all go through findView and return the
 * holder, so calls can be chained.
 */
package com.allezo.test720.allezo.comutil.basereycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Row holder that finds the row's views by id once and keeps them.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseRecyclerHolder setText2(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseRecyclerHolder setImage(int viewId, int drawableRes) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(drawableRes);
        return this;
    }

    /**
     * Loads the picture at url into the ImageView viewId.
     */
    public BaseRecyclerHolder loadImage(int viewId, String url) {
        ImageView imageView = findView(viewId);
        // Glide replaces any earlier load on this ImageView, so a recycled row ends up with this
        // url's picture.
        Glide.with(itemView.getContext()).load(url).into(imageView);
        return this;
    }
}
