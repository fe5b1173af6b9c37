package com.allezo.test720.allezo.ui.model.pinchimage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.widget.PinchImageView;
import com.bumptech.glide.Glide;

/**
 * One picture full screen, zoomed with two fingers or a double tap, with its caption under it.
 * "url" is a web address or a file path; "title" the caption (none when empty). A tap on the
 * picture closes the screen.
 */
public class PinImageActivity extends BaseTitleActivity {
    PinchImageView mImgPinimg;
    TextView mTvPinimg;

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, PinImageActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_pin_image);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        mTvPinimg.setText(title);
        mTvPinimg.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mImgPinimg.setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.pin_image_missing));
            return;
        }
        Glide.with(this).load(url).placeholder(R.drawable.ic_placeholder).into(mImgPinimg);
    }
}
