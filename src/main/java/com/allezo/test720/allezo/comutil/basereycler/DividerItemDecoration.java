/*
 * Adds one divider's thickness of space after each row of a RecyclerView and paints the divider
 * drawable in that space. getItemOffsets and onDraw both take the size from thickness, so the gap
 * and the drawn divider always match. The drawable comes from the theme's listDivider attribute,
 * with a ColorDrawable used when the theme gives none.
 */
package com.allezo.test720.allezo.comutil.basereycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between the rows of a list: below each row for a vertical list
 * (orientation LinearLayout.VERTICAL, 1), right of each column for a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled right after it is read, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        divider = drawable != null ? drawable : new ColorDrawable(0x1F000000);
        this.orientation = orientation;
    }

    private int thickness() {
        // The result is at least 1 px. A ColorDrawable has no intrinsic size and reports -1, so
        // without this floor the divider would get no space.
        return Math.max(1, orientation == LinearLayout.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayout.VERTICAL is treated as horizontal.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = thickness();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayout.VERTICAL) {
                // Adding the translation keeps the divider under its row while an item animation
                // moves the row.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            // Every child gets a divider, including the last, matching the offset that
            // getItemOffsets gives every row.
            divider.draw(c);
        }
    }
}
