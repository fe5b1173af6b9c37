// Stand-in for Transferee (com.github.Hitomis:transferee, JitPack only): how the viewer loads an
// image into a page.
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    /** Loads url into imageView, showing placeHolder meanwhile and errorPlaceHolder on failure; onDone runs either way. */
    void showImage(String url, ImageView imageView, Drawable placeHolder, int errorPlaceHolder, Runnable onDone);
}
