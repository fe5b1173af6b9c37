/*
 * Grid layout manager that sizes itself to its content by measuring items in onMeasure.
 * measureChild takes an item view from the recycler, measures it against padding and its layout
 * params, stores its size plus margins in childSizes and recycles the view. onMeasure adds one
 * item per row or column, lets an exact parent spec win, and records the result in the width and
 * height fields and setMeasuredDimension.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    private int measuredWidth;

    private int measuredHeight;
    /**
     * Shared output of measureChild; if a measurement throws, the previous item's size stays here
     * and is counted again.
     */
    private int[] childSizes = new int[2];
    private void measureChild(RecyclerView.Recycler childSize, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if(position < this.getItemCount()) {
            try {
                View view = childSize.getViewForPosition(position);
                if(view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)view.getLayoutParams();
                    int hPadding = this.getPaddingLeft() + this.getPaddingRight();
                    int vPadding = this.getPaddingTop() + this.getPaddingBottom();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, hPadding, p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, vPadding, p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view goes back to the recycler so the later layout pass can reuse it.
                    childSize.recycleView(view);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = this.getItemCount();
        int span = this.getSpanCount();

        for(int i = 0; i < count; ++i) {
            this.measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, 0), View.MeasureSpec.makeMeasureSpec(i, 0), this.childSizes);
            // Orientation 0 is horizontal: the first item of each column adds its width, and item
            // 0 alone sets the height.
            if(this.getOrientation() == 0) {
                if(i % span == 0) {
                    width += this.childSizes[0];
                }

                if(i == 0) {
                    height = this.childSizes[1];
                }
            } else {
                // With span 3 and 7 items, rows start at items 0, 3 and 6, so height is the sum of
                // those three heights and width comes from item 0.
                if(i % span == 0) {
                    height += this.childSizes[1];
                }

                if(i == 0) {
                    width = this.childSizes[0];
                }
            }
        }
        // An exact spec from the parent overrides the summed size in that direction.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredHeight(height);
        setMeasuredWidth(width);

        setMeasuredDimension(width, height);
    }

    /**
     * Creates the grid with a span count of 1.
     */
    protected FullyGridLayoutManager() {
        super(null, 1);
    }

}
