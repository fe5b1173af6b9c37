/*
 * Fills SysInformationActivity's title bar, XRecyclerView and MultipleStatusView fields from the
 * inflated root, each found by id and checked for type, and nulls all three on unbind. unbind
 * forgets the target before clearing, so calling it twice throws IllegalStateException.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class SysInformationActivity_ViewBinding implements Unbinder {
    private SysInformationActivity target;

    public SysInformationActivity_ViewBinding(SysInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type. The quoted
        // field name appears in that error.
        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recycler'", XRecyclerView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        SysInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields after dropping the target leaves the activity holding no views from
        // this binding.
        target.titlbar = null;
        target.recycler = null;
        target.multipleStatusView = null;
    }
}
