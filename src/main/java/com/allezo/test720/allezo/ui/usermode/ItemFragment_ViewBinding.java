/*
 * Connects ItemFragment's recycler and multipleStatusView to the views with ids list and
 * m_status_view in the fragment's view. Each lookup fails with an error naming the field when the
 * view is missing or has another type. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

public class ItemFragment_ViewBinding implements Unbinder {
    private ItemFragment target;

    public ItemFragment_ViewBinding(ItemFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'recycler'", SwipeMenuRecyclerView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        ItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.multipleStatusView = null;
    }
}
