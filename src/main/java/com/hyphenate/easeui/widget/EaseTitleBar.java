package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

/**
 * The chat screen's title bar: a left button (back), the title, a right button that is hidden
 * until it gets an image, and a small marker on the right button ("good") for news.
 */
public class EaseTitleBar extends RelativeLayout {
    private final RelativeLayout leftLayout;
    private final ImageView leftImage;
    private final RelativeLayout rightLayout;
    private final ImageView rightImage;
    private final TextView titleView;
    private final View goodView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        leftImage = findViewById(R.id.left_image);
        rightLayout = findViewById(R.id.right_layout);
        rightImage = findViewById(R.id.right_image);
        titleView = findViewById(R.id.title);
        goodView = findViewById(R.id.good);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /**
     * Shows (VISIBLE) or hides (GONE) the news marker.
     */
    public void setGoodVisible(int visibility) {
        goodView.setVisibility(visibility);
    }
}
