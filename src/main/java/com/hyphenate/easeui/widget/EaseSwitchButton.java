package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hyphenate.easeui.R;

/**
 * An on/off switch drawn as two images, one of which is shown. It starts off; the screen that owns
 * it turns it on or off (a click goes to the screen's own listener).
 */
public class EaseSwitchButton extends FrameLayout {
    private final ImageView openImage;
    private final ImageView closeImage;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_switch_button, this);
        openImage = findViewById(R.id.switch_open_icon);
        closeImage = findViewById(R.id.switch_close_icon);
        closeSwitch();
    }

    public boolean isSwitchOpen() {
        return openImage.getVisibility() == View.VISIBLE;
    }

    public void openSwitch() {
        openImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
    }

    public void closeSwitch() {
        openImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.VISIBLE);
    }
}
