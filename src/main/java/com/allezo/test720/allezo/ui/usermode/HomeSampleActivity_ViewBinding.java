/*
 * Looks up five views of HomeSampleActivity's layout by id and assigns them to its fields,
 * checking each view's type. unbind clears those fields and throws if it is called twice.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class HomeSampleActivity_ViewBinding implements Unbinder {
  private HomeSampleActivity target;

  /**
   * No click listeners are installed, so unbind has only fields to clear. A missing id or a wrong
   * type fails with the quoted field description.
   */
  public HomeSampleActivity_ViewBinding(HomeSampleActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are dropped, so a
    // second call hits the null check.
    HomeSampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.itemView = null;
    target.statusView = null;
  }
}
