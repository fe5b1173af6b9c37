package com.allezo.test720.allezo.ui.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.alvizo.imagesdk.Corners;

/**
 * Shows the picture turned by a multiple of 90 degrees and fitted into the view, with the
 * document selection drawn over it: four corners (lt, rt, rb, lb, in picture pixels) joined by
 * lines. A finger on or near a corner drags it; the corner stays inside the picture.
 */
public class CropImageView extends AppCompatImageView {

    /** Touches this far (in dp) from a corner still grab it. */
    private static final float TOUCH_SLOP_DP = 32f;
    private static final float HANDLE_RADIUS_DP = 9f;

    /** Picture to content area (ImageView adds the padding itself). */
    private final Matrix imageMatrix = new Matrix();
    /** Picture to view, for the selection; and its inverse for touches. */
    private final Matrix viewMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    private Bitmap bitmap;
    private float rotation;
    /** null when no selection is shown, e.g. for a finished crop. */
    private Corners selection;
    private int dragIndex = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        super.setScaleType(ScaleType.MATRIX);
        linePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A new picture gets the whole picture as its selection and no turn.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        rotation = 0;
        selection = bm == null ? null : fullSelection();
        super.setImageBitmap(bm);
        updateMatrix();
    }

    public void setImageRotation(float rotation) {
        this.rotation = ((rotation % 360) + 360) % 360;
        updateMatrix();
    }

    public void rotateLeft() {
        setImageRotation(rotation - 90);
    }

    public void rotateRight() {
        setImageRotation(rotation + 90);
    }

    /**
     * The selection and the turn as they are now; the corners are a copy (null when none is
     * shown).
     */
    public CropData getCropData() {
        return new CropData(selection == null ? null : new Corners(selection), rotation);
    }

    /**
     * null selects the whole picture and keeps the turn; otherwise both come from data.
     */
    public void setCropData(CropData data) {
        if (data == null) {
            selection = bitmap == null ? null : fullSelection();
        } else {
            selection = data.corners == null ? null : new Corners(data.corners);
            rotation = data.rotation;
        }
        updateMatrix();
    }

    /**
     * Back to the given corners, e.g. the detected ones; null selects the whole picture. Nothing
     * happens while no selection is shown.
     */
    public void revertSelection(Corners original) {
        if (bitmap == null || selection == null) {
            return;
        }
        selection = original == null ? fullSelection() : new Corners(original);
        invalidate();
    }

    /**
     * Selects the whole picture, when a selection is shown.
     */
    public void expandSelection() {
        if (bitmap == null || selection == null) {
            return;
        }
        selection = fullSelection();
        invalidate();
    }

    private Corners fullSelection() {
        int w = bitmap.getWidth() - 1;
        int h = bitmap.getHeight() - 1;
        return new Corners(new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Turns the picture about its centre, then scales the turned picture to fit the view inside
     * its padding and centres it.
     */
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            boolean sideways = rotation == 90 || rotation == 270;
            float turnedW = sideways ? bh : bw;
            float turnedH = sideways ? bw : bh;
            float availW = getWidth() - getPaddingLeft() - getPaddingRight();
            float availH = getHeight() - getPaddingTop() - getPaddingBottom();
            float scale = Math.min(availW / turnedW, availH / turnedH);
            imageMatrix.postTranslate(-bw / 2, -bh / 2);
            imageMatrix.postRotate(rotation);
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(availW / 2, availH / 2);
        }
        viewMatrix.set(imageMatrix);
        viewMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        viewMatrix.invert(inverseMatrix);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || selection == null) {
            return;
        }
        float[] pts = viewPoints();
        path.reset();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], HANDLE_RADIUS_DP * density, handlePaint);
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], HANDLE_RADIUS_DP * density, linePaint);
        }
    }

    /** The selection corners in view coordinates, x0,y0,...,x3,y3. */
    private float[] viewPoints() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = selection.points[i].x;
            pts[i * 2 + 1] = selection.points[i].y;
        }
        viewMatrix.mapPoints(pts);
        return pts;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || selection == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = nearestCorner(event.getX(), event.getY());
                if (dragIndex >= 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    moveCorner(dragIndex, event.getX(), event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0) {
                    dragIndex = -1;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private int nearestCorner(float x, float y) {
        float[] pts = viewPoints();
        float slop = TOUCH_SLOP_DP * density;
        int best = -1;
        float bestDistance = slop * slop;
        for (int i = 0; i < 4; i++) {
            float dx = pts[i * 2] - x;
            float dy = pts[i * 2 + 1] - y;
            float distance = dx * dx + dy * dy;
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private void moveCorner(int index, float x, float y) {
        float[] pt = {x, y};
        inverseMatrix.mapPoints(pt);
        int px = Math.round(Math.max(0, Math.min(bitmap.getWidth() - 1, pt[0])));
        int py = Math.round(Math.max(0, Math.min(bitmap.getHeight() - 1, pt[1])));
        selection.points[index].set(px, py);
        invalidate();
    }

    /**
     * A selection in picture pixels (null for none) and the clockwise turn in degrees the
     * picture is shown with.
     */
    public static class CropData {
        public final Corners corners;
        public final float rotation;

        public CropData(Corners corners, float rotation) {
            this.corners = corners;
            this.rotation = rotation;
        }
    }
}
