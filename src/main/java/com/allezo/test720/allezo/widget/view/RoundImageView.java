/*
 * Clips an image view's drawing to a circle or to a rounded rectangle. The constructor reads the
 * shape and radius from XML, the setters change them at runtime and ask for a redraw, and onDraw
 * rebuilds the clip path from the current size before the image view draws inside it. Any type
 * other than 1 is drawn with round corners.
 */
package com.allezo.test720.allezo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.allezo.test720.allezo.R;

/**
 * An ImageView clipped to a circle (type 1) or to a rectangle with round corners (type 2, the
 * default). The corner radius is in dp. In XML: app:rivType="circle|round", app:rivRound="5dp".
 */
public class RoundImageView extends AppCompatImageView {

    private static final int TYPE_CIRCLE = 1;
    private static final int TYPE_ROUND = 2;

    private int type = TYPE_ROUND;
    private float roundPx;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 5dp in pixels and is kept when the XML gives none; at density 3
        // this is 15px.
        roundPx = 5 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            type = a.getInt(R.styleable.RoundImageView_rivType, type);
            // getDimension already converts the XML value to pixels, so unlike setCurrRound no
            // density factor is applied here.
            roundPx = a.getDimension(R.styleable.RoundImageView_rivRound, roundPx);
            a.recycle();
        }
    }

    /**
     * 1 for a circle, 2 for round corners.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Corner radius in dp, used by TYPE_ROUND.
     */
    public void setCurrRound(int roundDp) {
        // The radius is given in dp and stored in pixels: 8dp at density 2 gives 16px.
        this.roundPx = roundDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn while the view has no size yet.
        if (w == 0 || h == 0) {
            return;
        }
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // The circle's diameter is the shorter side and it is centered, so a 200x100 view
            // shows a circle of radius 50 at (100, 50).
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            bounds.set(0, 0, w, h);
            clipPath.addRoundRect(bounds, roundPx, roundPx, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip after the image is drawn, so later drawing
        // on this canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
