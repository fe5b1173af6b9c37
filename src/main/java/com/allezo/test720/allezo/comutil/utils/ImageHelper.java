package com.allezo.test720.allezo.comutil.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image setters for the data-binding layouts.
 */
public class ImageHelper {

    /**
     * Loads url into imageView. No cross-fade, since a CircleImageView cannot draw one.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    /**
     * Shows the drawable resource; 0 clears the image.
     */
    public static void loadImageResource(ImageView imageView, int resId) {
        if (resId == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(resId);
        }
    }
}
