/*
 * Binds the titlebar and okbtn fields of OnlineTestAnswerActivity to views found by id under
 * source. The lookup throws if either view is missing or has the wrong type. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class OnlineTestAnswerActivity_ViewBinding implements Unbinder {
    private OnlineTestAnswerActivity target;

    public OnlineTestAnswerActivity_ViewBinding(OnlineTestAnswerActivity target, View source) {
        this.target = target;

        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TextView.class);
        target.okbtn = Utils.findRequiredViewAsType(source, R.id.okbtn, "field 'okbtn'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        OnlineTestAnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlbar = null;
        target.okbtn = null;
    }
}
