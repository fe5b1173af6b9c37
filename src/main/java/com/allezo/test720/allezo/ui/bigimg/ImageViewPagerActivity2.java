/*
 * Shows a list of picture URLs as ViewPager pages with an "n/total" indicator. onCreate reads the
 * extras, falls back to the cut list when no large list came, sets the adapter and the page
 * listener, then jumps to the start page. The adapter builds one PinchImageView per page and loads
 * it with Glide, using the cut picture as a thumbnail when a separate cut list covers that
 * position.
 */
package com.allezo.test720.allezo.ui.bigimg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.PinchImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, opened at the index in "type". "listpic" holds the large
 * pictures; "listcut" the cut versions, shown while the large one loads or in its place when
 * there is no large list. A tap on a picture closes the screen.
 */
public class ImageViewPagerActivity2 extends AppCompatActivity {
    private ArrayList<String> largeUrls;
    private ArrayList<String> cutUrls;
    private TextView tvIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager2);
        Bundle extras = getIntent().getExtras();
        int start = 0;
        if (extras != null) {
            start = extras.getInt("type", 0);
            largeUrls = extras.getStringArrayList("listpic");
            cutUrls = extras.getStringArrayList("listcut");
        }
        // With no large list the cut list becomes it (same reference), or an empty list, so
        // getCount and the indicator never see null.
        if (largeUrls == null) {
            largeUrls = cutUrls != null ? cutUrls : new ArrayList<>();
        }
        ViewPager viewPager = findViewById(R.id.image_pager);
        tvIndicator = findViewById(R.id.tv_indicator);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An out-of-range start is ignored: start 5 with 3 pictures leaves page 0 showing.
        if (start >= 0 && start < largeUrls.size()) {
            viewPager.setCurrentItem(start, false);
        }
        // Set once here so the indicator is filled even when no page change is dispatched, as at
        // start 0.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Position is zero-based, so position 0 of 3 shows "1/3"; an empty list shows blank text.
        tvIndicator.setText(largeUrls.isEmpty() ? "" : (position + 1) + "/" + largeUrls.size());
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return largeUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PinchImageView imageView = new PinchImageView(container.getContext());
            imageView.setOnClickListener(v -> finish());
            // The identity check skips the thumbnail when the cut list stood in for the large one,
            // and the size check covers a cut list shorter than the large one.
            if (cutUrls != null && cutUrls != largeUrls && position < cutUrls.size()) {
                Glide.with(ImageViewPagerActivity2.this).load(largeUrls.get(position))
                        .thumbnail(Glide.with(ImageViewPagerActivity2.this).load(cutUrls.get(position)))
                        .into(imageView);
            } else {
                Glide.with(ImageViewPagerActivity2.this).load(largeUrls.get(position)).into(imageView);
            }
            // Returning the same view that was added makes isViewFromObject's identity comparison
            // match it, and destroyItem removes it by that same reference.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
