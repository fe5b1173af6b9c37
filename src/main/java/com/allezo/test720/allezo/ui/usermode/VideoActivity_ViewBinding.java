/*
 * Connects VideoActivity's annotated fields to views found by id under a source view, and routes
 * taps on iv_donw, tv_content and iv_player to the activity's onViewClicked. The constructor does
 * all lookups and listener wiring up front; unbind undoes them and can succeed only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value marks the bindings as cleared.
     */
    private VideoActivity target;

    /**
     * The three clickable views are kept so unbind can remove their click listeners.
     */
    private View ivDonwView;
    private View tvContentView;
    private View ivPlayerView;

    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // another type; the string names the field in that error.
        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.iv_donw, "field 'ivDonw' and method 'onViewClicked'");
        target.ivDonw = Utils.castView(view, R.id.iv_donw, "field 'ivDonw'", ImageView.class);
        ivDonwView = view;
        // DebouncingOnClickListener drops a further click arriving right after one it has just
        // handled, so rapid double taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        tvContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.mTopContainer, "field 'mTopContainer'", RelativeLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.tvLookCumk = Utils.findRequiredViewAsType(source, R.id.tv_look_cumk, "field 'tvLookCumk'", TextView.class);
        target.tvCoollcum = Utils.findRequiredViewAsType(source, R.id.tv_coollcum, "field 'tvCoollcum'", TextView.class);
        target.tvStorCum = Utils.findRequiredViewAsType(source, R.id.tv_stor_cum, "field 'tvStorCum'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_player, "field 'ivPlayer' and method 'onViewClicked'");
        target.ivPlayer = Utils.castView(view, R.id.iv_player, "field 'ivPlayer'", ImageView.class);
        ivPlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // A second call to unbind fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping references to its views after
        // unbinding.
        target.titlbar = null;
        target.ivDonw = null;
        target.tvTitle = null;
        target.textView13 = null;
        target.tvContent = null;
        target.mTopContainer = null;
        target.frameLayout = null;
        target.tvLookCumk = null;
        target.tvCoollcum = null;
        target.tvStorCum = null;
        target.tvIntro = null;
        target.mNestedScrollView = null;
        target.recycler = null;
        target.ivPlayer = null;

        // Removes the click listeners, which hold the activity, from the views before dropping
        // them.
        ivDonwView.setOnClickListener(null);
        ivDonwView = null;
        tvContentView.setOnClickListener(null);
        tvContentView = null;
        ivPlayerView.setOnClickListener(null);
        ivPlayerView = null;
    }
}
