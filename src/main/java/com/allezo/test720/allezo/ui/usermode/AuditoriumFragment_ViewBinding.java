/*
 * Fills AuditoriumFragment's list, status view and refresh layout from a source view by id, and
 * clears them on unbind, which can succeed only once. The fragment unbinds in onDestroyView, after
 * which its showLectures returns early because MstauView is null.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;

public class AuditoriumFragment_ViewBinding implements Unbinder {
  private AuditoriumFragment target;

  public AuditoriumFragment_ViewBinding(AuditoriumFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.MstauView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'MstauView'", MultipleStatusView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AuditoriumFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.MstauView = null;
    target.swip = null;
  }
}
