/*
 * Base for NineGridView adapters over a list of T. It keeps the context and items, reports a count
 * of zero for a null list, and builds grid ImageViews whose layout parameters subclasses may
 * change.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allezo.test720.allezo.widget.NineGridView;

import java.util.List;

public abstract class DefaultAdapter<T> implements NineGridView.NineGridAdapter {

    protected Context context;
    protected List<T> items;

    public DefaultAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Plain List.get, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * FIT_CENTER keeps the whole image visible inside the bounds set by createLayoutParams.
     */
    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(createLayoutParams());
        return imageView;
    }

    /**
     * Wrap-content by default; subclasses override this to give grid cells a fixed size.
     */
    protected ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
