// Stand-in for Transferee (com.github.Hitomis:transferee, JitPack only): a full-screen image viewer
// opened over the page. It pages through the configured images from the tapped one; each page shows
// its thumbnail's picture until the full image has loaded. A tap on an image closes the viewer.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The viewer is a plain full-screen Dialog holding a ViewPager, so it opens and closes at once,
 * without the library's zoom out from the tapped thumbnail and back into it. A tap on an image is
 * the only way it closes itself.
 */
public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show(OnTransfereeStateChangeListener listener) {
        if (config == null || isShown()) {
            return;
        }
        TransferConfig shown = config;
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        boolean[] loaded = new boolean[shown.sourceImageList.size()];
        FrameLayout[] pages = new FrameLayout[loaded.length];
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loaded.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(page);
                pages[position] = page;
                loaded[position] = false;
                if (!shown.justLoadHitImage || position == pager.getCurrentItem()) {
                    load(shown, page, position, loaded);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                pages[position] = null;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pages[position] != null && !loaded[position]) {
                    load(shown, pages[position], position, loaded);
                }
            }
        });
        pager.setCurrentItem(shown.nowThumbnailIndex, false);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (listener != null) {
                listener.onDismiss();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    private void load(TransferConfig shown, FrameLayout page, int position, boolean[] loaded) {
        loaded[position] = true;
        ImageView image = (ImageView) page.getChildAt(0);
        Drawable thumbnail = position < shown.originImageList.size() && shown.originImageList.get(position) != null
                ? shown.originImageList.get(position).getDrawable() : null;
        // the viewer shows its own copy, so zooming it leaves the thumbnail on the page as it was
        if (thumbnail != null && thumbnail.getConstantState() != null) {
            thumbnail = thumbnail.getConstantState().newDrawable(page.getResources()).mutate();
        }
        ProgressBar progress = shown.progressIndicator != null ? shown.progressIndicator.attach(page) : null;
        shown.imageLoader.showImage(shown.sourceImageList.get(position), image, thumbnail, shown.errorPlaceHolder,
                () -> page.removeView(progress));
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dismiss();
        config = null;
    }

    public interface OnTransfereeStateChangeListener {
        void onShow();

        void onDismiss();
    }
}
