/*
 * Supplies pages for a ConvenientBanner. createView builds one rounded, FIT_XY image view and
 * keeps it in a field, and UpdateUI later fills that same view by loading the given path through
 * Glide, with a fixed server address put in front of the path.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.view.RoundImageView;

public class NetworkImageHolderView2W implements Holder<String> {
    private RoundImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new RoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setType(2);
        imageView.setCurrRound(5);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // White is set first so the view shows blank rather than an earlier picture until the load
        // ends.
        imageView.setImageResource(R.color.white);
        Glide.with(context).load("http://www.app-host.example:81/" + data).centerCrop().dontAnimate().into(imageView);
    }
}
