/*
 * Connects WelcomeActivity's views to its fields and click handlers. The constructor looks up each
 * view by id in the source view, casts it to the field's type and assigns it on the target. It
 * also attaches click listeners to the splash image and the ad-ignore frame. unbind must be called
 * once after binding; it clears the target's fields and removes both listeners, so the views no
 * longer hold the activity.
 */
package com.allezo.test720.allezo.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;
    /**
     * Held apart from target.splashView so unbind can still reach the view after it has cleared
     * the target's fields.
     */
    private View splashClickView;
    private View adIgnoreView;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the given description, if the layout has no such id, so
        // a missing view fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.splash_view, "field 'splashView' and method 'onViewClicked'");
        target.splashView = Utils.castView(view, R.id.splash_view, "field 'splashView'", ImageView.class);
        splashClickView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mSkipReal = Utils.findRequiredViewAsType(source, R.id.skip_real, "field 'mSkipReal'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mAdClickSmall = Utils.findRequiredViewAsType(source, R.id.ad_click_small, "field 'mAdClickSmall'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ad_ignore, "field 'mAdIgnore' and method 'onClicked'");
        target.mAdIgnore = Utils.castView(view, R.id.ad_ignore, "field 'mAdIgnore'", FrameLayout.class);
        adIgnoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // target is set to null just below, so a second unbind call fails here instead of calling
        // setOnClickListener on views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashView = null;
        target.mSkipReal = null;
        target.rootLayout = null;
        target.mAdClickSmall = null;
        target.mAdIgnore = null;

        // Removing the listeners drops the anonymous classes' references to the activity, and the
        // stored views are released after.
        splashClickView.setOnClickListener(null);
        splashClickView = null;
        adIgnoreView.setOnClickListener(null);
        adIgnoreView = null;
    }
}
