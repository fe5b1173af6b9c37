/*
 * Binds the activity's title bar and reply list from the inflated view into its fields, and routes
 * taps on the bottom button to onViewClicked() through a debouncing listener. unbind() clears the
 * fields and that listener, and only one unbind is allowed.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class VideoComentActivity_ViewBinding implements Unbinder {
    private VideoComentActivity target;

    private View lyBtn;

    public VideoComentActivity_ViewBinding(final VideoComentActivity target, View source) {
        this.target = target;

        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ly_btn, "method 'onViewClicked'");
        lyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoComentActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlbar = null;
        target.recycler = null;

        // Removing the listener stops further taps from reaching the activity after unbinding.
        lyBtn.setOnClickListener(null);
        lyBtn = null;
    }
}
