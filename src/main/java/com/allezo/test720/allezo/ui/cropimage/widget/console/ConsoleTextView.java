/*
 * Draws a row's text turned sideways when its dock side is vertical and upright otherwise.
 * setDockSide stores the side, gives the reversed horizontal side a 180-degree view rotation and
 * requests layout; onMeasure and onDraw then read the same side to swap the measured axes and
 * rotate the canvas.
 */
package com.allezo.test720.allezo.ui.cropimage.widget.console;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ConsoleTextView extends AppCompatTextView {

    /**
     * -1 matches no dock side, so the first call with a real side takes effect.
     */
    private int dockSide = -1;


    public ConsoleTextView(Context context) {
        super(context);
    }

    public ConsoleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsoleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isVerticalDock() {
        return ConsoleView.isVerticalDock(dockSide);
    }

    private boolean isReversedDock() {
        return ConsoleView.isReversedDock(dockSide);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isVerticalDock()) {

            TextPaint p = getPaint();
            p.setColor(getCurrentTextColor());
            p.drawableState = getDrawableState();
            canvas.save();

            int degree = 0;
            // Side 2 turns the text 90 degrees clockwise about the top-right corner so it reads
            // top to bottom; side 1 turns it -90 degrees about the bottom-left corner so it reads
            // bottom to top.
            if (isReversedDock()) {
                // rotate to 90 degree
                degree = 90;
                canvas.translate(getWidth(), 0);
            } else {
                // rotate to -90 degree
                degree = -90;
                canvas.translate(0, getHeight());
            }

            canvas.rotate(degree);
            canvas.translate(getCompoundPaddingLeft(), getCompoundPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();

        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical sides measure the text as if it were horizontal by swapping the specs, then
        // swap the result back, so text measured 300 wide and 40 tall is reported as 40 wide and
        // 300 tall.
        if (isVerticalDock()) {
            // swap width and height params
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDockSide(int dockSide) {
        // Only side 3 gets 180 degrees; vertical sides stay at 0 because onDraw does their
        // turning.
        if (this.dockSide != dockSide) {
            this.dockSide = dockSide;
            // reset rotation
            setRotation(isVerticalDock() || !isReversedDock() ? 0 : 180);
            requestLayout();
        }
    }
}
