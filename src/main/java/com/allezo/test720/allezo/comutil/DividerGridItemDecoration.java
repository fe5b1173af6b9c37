/*
 * Draws grid lines for a RecyclerView. getItemOffsets reserves a gap one divider thick under every
 * cell and to the right of cells that do not end a row, and onDraw paints the divider into those
 * gaps around each laid-out child. The divider is the theme's listDivider, or a plain
 * ColorDrawable when the theme has none.
 */
package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines between the cells of a grid: the theme's list divider below every cell and to the
 * right of every cell but the last of its row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        divider = drawable != null ? drawable : new ColorDrawable(0x1F000000);
    }

    private int thickness() {
        // A ColorDrawable reports an intrinsic height of -1, so the floor of 1 keeps the fallback
        // line one pixel thick; offsets and drawing share this size so the lines fill the gaps
        // exactly.
        return Math.max(1, divider.getIntrinsicHeight());
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every cell ends its row and gets only
        // the bottom gap.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 spans, positions 2, 5 and 8 end rows since (2+1)%3 is 0; a view with no adapter
        // position keeps its right gap.
        boolean lastInRow = position != RecyclerView.NO_POSITION && (position + 1) % spanCount(parent) == 0;
        outRect.set(0, 0, lastInRow ? 0 : thickness(), thickness());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = thickness();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // below the cell, across its right-hand gap
            int left = child.getLeft() - params.leftMargin;
            // Adding size on the right covers the corner where a bottom gap meets a right gap, so
            // line crossings have no hole.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + size);
            divider.draw(c);
            // right of the cell
            top = child.getTop() - params.topMargin;
            // The vertical strip spans only the cell's height and margins; the corner below it is
            // already painted by the horizontal strip.
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            divider.setBounds(left, top, left + size, bottom);
            divider.draw(c);
        }
    }
}
