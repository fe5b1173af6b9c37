package com.allezo.test720.allezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;

/**
 * The screens' top bar: a left slot (usually the back button), a centred title and a right slot.
 * Each slot holds one view; setting a new one replaces the old. Colours are passed as colour
 * resource ids, as in setTitle(R.string.x, R.color.white).
 */
public class TitleBar extends RelativeLayout {

    private RelativeLayout leftLayout;
    private TextView titleView;
    private RelativeLayout rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        leftLayout = findViewById(R.id.titlebar_left);
        titleView = findViewById(R.id.titlebar_title);
        rightLayout = findViewById(R.id.titlebar_right);
        // A layout that gives no height of its own still gets a bar of the usual size.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.widget_title_bar_height));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the bar is its minimum height; wrap_content would otherwise
        // stretch the full-height slots to all the room the parent offers.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Title from a string resource, in the default colour.
     */
    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Title text in the default colour.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes, int colorRes) {
        titleView.setText(titleRes);
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitleText(String title, int colorRes) {
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Title size in sp.
     */
    public void setTitlesize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftView(View view) {
        putInSlot(leftLayout, view);
    }

    public void setRightView(View view) {
        putInSlot(rightLayout, view);
    }

    /**
     * Takes view out of the right slot; a view that is not there is ignored.
     */
    public void removeRightView(View view) {
        if (view != null && view.getParent() == rightLayout) {
            rightLayout.removeView(view);
        }
    }

    private static void putInSlot(RelativeLayout slot, View view) {
        slot.removeAllViews();
        if (view == null) {
            return;
        }
        // A view taken from another bar is moved, not shared.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        slot.addView(view);
    }
}
