/*
 * Binds GroupActivity's title bar, list and status view from the root view by id and sets them
 * back to null on unbind.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  public GroupActivity_ViewBinding(GroupActivity target, View source) {
    this.target = target;

    // Any lookup throws, naming the field, if the view is missing or not of the requested type.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
    target.MstauView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'MstauView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    GroupActivity target = this.target;
    // Only the first unbind succeeds, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.recycler = null;
    target.MstauView = null;
  }
}
