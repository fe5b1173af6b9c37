/*
 * Binds the error overlay's info text and retry button into an ErrorCover, sends retry clicks to
 * target.onViewClick, and keeps the retry view so unbind can remove that listener.
 */
package com.allezo.test720.allezo.videoplay.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class ErrorCover_ViewBinding implements Unbinder {
    private ErrorCover target;

    private View retryView;

    public ErrorCover_ViewBinding(final ErrorCover target, View source) {
        this.target = target;

        View view;
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
        // Looked up once as a plain View so that the same instance gets both the listener and,
        // after the TextView type check, the mRetry field.
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
        target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ErrorCover target = this.target;
        // Only one unbind per binding is allowed; a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfo = null;
        target.mRetry = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
