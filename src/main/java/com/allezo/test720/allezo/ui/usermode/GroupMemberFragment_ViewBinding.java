/*
 * Fills GroupMemberFragment's three annotated view fields from the inflated layout and nulls them
 * again on unbind.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class GroupMemberFragment_ViewBinding implements Unbinder {
    private GroupMemberFragment target;
    public GroupMemberFragment_ViewBinding(GroupMemberFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view has
        // the wrong type.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler,
                "field 'recycler'", RecyclerView.class);
        target.MstauView = Utils.findRequiredViewAsType(source, R.id.m_status_view,
                "field 'MstauView'", MultipleStatusView.class);
        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar,
                "field 'titlbar'", TitleBar.class);

    }
    @Override
    public void unbind() {
        GroupMemberFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.MstauView = null;
        target.titlbar = null;
    }
}
