package com.allezo.test720.allezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out up to nine images in a grid: three to a row, two to a row for four images, and a
 * single image at two cells' size. The views come from a NineGridAdapter, one child per image in
 * adapter order, so child i is image i.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int spacing;
    private OnImageClickListener onImageClickListener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one child per item, up to nine. Children already there are handed back to the
     * adapter as convertView.
     */
    public void setAdapter(NineGridAdapter adapter) {
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, i);
            }
            final int index = i;
            view.setOnClickListener(v -> dispatchImageClick(index, v));
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    /**
     * The listener is read at click time, so it may be set before or after the adapter.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    private void dispatchImageClick(int index, View view) {
        if (onImageClickListener != null) {
            onImageClickListener.onImageClick(index, view);
        }
    }

    private int columnsFor(int count) {
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(300 * getResources().getDisplayMetrics().density);
        }
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int cell = Math.max(0, (inner - 2 * spacing) / 3);
        if (count == 1) {
            cell = cell * 2 + spacing;
        }
        int columns = columnsFor(count);
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int columns = columnsFor(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Supplies the grid's views.
     */
    public interface NineGridAdapter {

        int getCount();

        /**
         * The view for item position; convertView is the grid's old view at that place, or null.
         */
        View getView(int position, View convertView);
    }

    public interface OnImageClickListener {

        void onImageClick(int position, View view);
    }
}
