package com.allezo.test720.allezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;

/**
 * One tab of a home screen's bottom bar: an icon over a label, stacked and centred. The main
 * activities mark the tab on screen with setSelected, which reaches the children, so selector
 * drawables and colours switch with it. The icon and label can be given as app:tbmIcon and
 * app:tbmText; the label then uses the tab colours (grey, blue when selected). Children written
 * in the layout are kept as they are.
 */
public class TabBarMains extends LinearLayout {

    public TabBarMains(Context context) {
        this(context, null);
    }

    public TabBarMains(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabBarMains);
        Drawable icon = a.getDrawable(R.styleable.TabBarMains_tbmIcon);
        CharSequence text = a.getText(R.styleable.TabBarMains_tbmText);
        a.recycle();
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            int size = getResources().getDimensionPixelSize(R.dimen.widget_tab_icon_size);
            addView(iconView, new LayoutParams(size, size));
        }
        if (text != null) {
            TextView labelView = new TextView(context);
            labelView.setText(text);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            labelView.setTextColor(ContextCompat.getColorStateList(context, R.color.widget_tab_text));
            labelView.setGravity(Gravity.CENTER);
            addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
