package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Image loading with a placeholder while loading and an error picture on failure.
 */
public class GlideImgManager {
    /**
     * Type for load: the picture is cut to a circle.
     */
    public static final int TYPE_CIRCLE = 0;

    /**
     * Loads url into imageView; type TYPE_CIRCLE cuts it to a circle, any other type keeps it as
     * it is.
     */
    public static void load(Context context, String url, int placeholderRes, int errorRes, ImageView imageView, int type) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .placeholder(placeholderRes)
                .error(errorRes);
        if (type == TYPE_CIRCLE) {
            request = request.transform(new GlideCircleTransform(context));
        }
        request.into(imageView);
    }
}
