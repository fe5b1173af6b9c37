/*
 * Connects the three view fields of NotieActivity to their views. The constructor looks each one
 * up by id in source as a required view of the expected type. unbind clears those fields and drops
 * its reference to the activity.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class NotieActivity_ViewBinding implements Unbinder {
  private NotieActivity target;

  public NotieActivity_ViewBinding(NotieActivity target, View source) {
    this.target = target;

    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
    target.MstauView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'MstauView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    NotieActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.recycler = null;
    target.MstauView = null;
  }
}
