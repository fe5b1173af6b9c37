/*
 * Looks up ForumSimpleFragment's list, swipe-refresh container and status view by id and assigns
 * them to its fields; unbind sets all three back to null.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;

public class ForumSimpleFragment_ViewBinding implements Unbinder {
  private ForumSimpleFragment target;

  public ForumSimpleFragment_ViewBinding(ForumSimpleFragment target, View source) {
    this.target = target;

    // Each call throws, with the field name in the message, when the id is missing from the layout
    // or the view is not of the requested class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    ForumSimpleFragment target = this.target;
    // Clearing target first means only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swip = null;
    target.multipleStatusView = null;
  }
}
