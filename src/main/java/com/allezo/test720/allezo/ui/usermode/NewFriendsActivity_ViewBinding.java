/*
 * Looks up the activity's title bar, list and status view by id into its fields, and each lookup
 * throws if the view is missing or has another class. unbind nulls those fields once and throws on
 * a second call.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
    target.MstauView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'MstauView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    NewFriendsActivity target = this.target;
    // Clearing target before the fields makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recycler = null;
    target.MstauView = null;
  }
}
