/*
 * Connects the settings layout to GroupSettingsActivity. The constructor looks up each view by id,
 * assigns the annotated fields and installs click listeners that all forward to onViewClicked. Six
 * views get listeners, and lv_goupnotive and lv_qrcode are bound only for their clicks. unbind
 * reverses this by clearing the fields and the listeners, and it may run only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class GroupSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and the check at the start of unbind relies on this.
     */
    private GroupSettingsActivity target;

    /**
     * Each clickable view is kept here so unbind can detach its listener, including the two views
     * that have no field in the activity.
     */
    private View viewTopgoup;
    private View viewMessagenote;
    private View viewGoupfamto;
    private View viewMovremenmber;
    private View viewGoupnotive;
    private View viewQrcode;

    /**
     * source is the root whose children are searched. Each findRequired or cast call fails with
     * the quoted description when the layout lacks the id or the view has another type.
     */
    public GroupSettingsActivity_ViewBinding(final GroupSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lv_topgoup, "field 'lvTopgoup' and method 'onViewClicked'");
        target.lvTopgoup = Utils.castView(view, R.id.lv_topgoup, "field 'lvTopgoup'", EaseSwitchButton.class);
        viewTopgoup = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, so a double tap cannot toggle a switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_messagenote, "field 'lvMessagenote' and method 'onViewClicked'");
        target.lvMessagenote = Utils.castView(view, R.id.lv_messagenote, "field 'lvMessagenote'", EaseSwitchButton.class);
        viewMessagenote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_goupfamto, "field 'lvOwnerTranster' and method 'onViewClicked'");
        target.lvOwnerTranster = Utils.castView(view, R.id.lv_goupfamto, "field 'lvOwnerTranster'", LinearLayout.class);
        viewGoupfamto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are looked up and cast in one call.
        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", Toolbar.class);
        target.good = Utils.findRequiredView(source, R.id.good, "field 'good'");
        view = Utils.findRequiredView(source, R.id.tv_movremenmber, "field 'tvMovremenmber' and method 'onViewClicked'");
        target.tvMovremenmber = Utils.castView(view, R.id.tv_movremenmber, "field 'tvMovremenmber'", TextView.class);
        viewMovremenmber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound only for its click; no field of the activity receives this view.
        view = Utils.findRequiredView(source, R.id.lv_goupnotive, "method 'onViewClicked'");
        viewGoupnotive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_qrcode, "method 'onViewClicked'");
        viewQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupSettingsActivity target = this.target;
        // A second call throws instead of working on views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer refers to the views after unbind.
        target.recycler = null;
        target.lvTopgoup = null;
        target.lvMessagenote = null;
        target.lvOwnerTranster = null;
        target.titlbar = null;
        target.good = null;
        target.tvMovremenmber = null;

        // Listeners are removed from the kept views, because each anonymous listener still holds
        // the captured target.
        viewTopgoup.setOnClickListener(null);
        viewTopgoup = null;
        viewMessagenote.setOnClickListener(null);
        viewMessagenote = null;
        viewGoupfamto.setOnClickListener(null);
        viewGoupfamto = null;
        viewMovremenmber.setOnClickListener(null);
        viewMovremenmber = null;
        viewGoupnotive.setOnClickListener(null);
        viewGoupnotive = null;
        viewQrcode.setOnClickListener(null);
        viewQrcode = null;
    }
}
