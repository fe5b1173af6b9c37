/*
 * Shows a list of image URLs in the grid of NineGridView. setUrlList installs an adapter that
 * builds or reuses one ImageView per URL and has Glide load it, center-cropped, over a
 * placeholder. setOnItemClickListener turns the grid's image click callback into a listener that
 * takes the view first and the position second.
 */
package com.allezo.test720.allezo.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.NineGridView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A nine-grid of images loaded from full URLs. Child i is the ImageView of URL i, so a preview
 * can start from the clicked child's index.
 */
public class NineGridTestLayout extends NineGridView {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlList(List<String> urls) {
        setAdapter(new NineGridAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the list that was passed in, not a copy, and a null list gives
                // a count of zero.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public View getView(int position, View convertView) {
                // A recycled view is reused only when it is already an ImageView; any other view
                // is dropped and a new ImageView is made.
                ImageView imageView = convertView instanceof ImageView
                        ? (ImageView) convertView : new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(urls.get(position))
                        .placeholder(R.drawable.widget_image_placeholder)
                        .centerCrop()
                        .into(imageView);
                return imageView;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Null clears the grid's click listener. Otherwise the arguments are swapped, because the
        // grid's callback passes the position first and this listener takes the view first.
        setOnImageClickListener(listener == null ? null
                : (position, view) -> listener.onItemClick(view, position));
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
