/*
 * Rounds the corners of Glide-loaded images. transform passes each source to roundBitmap, which
 * paints it through a clamped shader inside a rounded rectangle. It draws onto a same-sized
 * ARGB_8888 bitmap, taken from Glide's pool when one is available. The radius set in the
 * constructor drives both the drawing and getId.
 */
package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Per instance, so each instance draws and builds its id with the radius it was constructed
     * with.
     */
    private float radius = 0f;

    /**
     * 记得修改getId()的返回值
     *
     * @param context 上下文
     * @param dp 圆角的半径
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system density, not the passed context's; dp 4 at density
        // 2.0 gives 8.0 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int
            outHeight) {
        // The requested outWidth and outHeight are ignored, so the output keeps the source size.
        return roundBitmap(pool, toTransform);
    }

    /**
     * 绘制圆角矩形图片
     *
     * @param pool bitmap资源池
     * @param bitmap 需要转化成圆角的图片
     * @return 圆角图片
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // A radius of 8.0 yields the class name followed by 8, and radii that round to the same
        // integer share an id.
        return getClass().getName() + Math.round(radius);
    }
}
