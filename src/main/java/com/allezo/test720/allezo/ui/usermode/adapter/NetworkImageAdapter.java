/*
 * Supplies one ImageView per string in the list, loading each from the server through Glide with a
 * placeholder until it arrives.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;

import java.util.List;

public class NetworkImageAdapter extends DefaultAdapter<String> {
    public NetworkImageAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView) {
        ImageView imageView;
        // A recycled view is reused when given; otherwise createImageView makes a new one.
        if (convertView == null) {
            imageView = createImageView();
        } else {
            imageView = (ImageView) convertView;
        }

        //利用第三方加载图片框架来加载网络数据

        Glide.with(context.getApplicationContext()).load("http://www.heart-app.example:81/" + getItem(position)).placeholder(R.drawable.ic_placeholder).into(imageView);
        return imageView;
    }

}
