/*
 * A deprecated image view whose height is forced to three quarters of its measured width.
 */
package com.allezo.test720.allezo.widget;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class FourThreeImageView extends AppCompatImageView {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为宽度的3/4
        int height = View.MeasureSpec.getSize(widthMeasureSpec) * 3 / 4;
        // Example: a width spec size of 400 gives a height of 300, passed as EXACTLY, so the
        // incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    protected FourThreeImageView() {
        super(null);
    }
}
