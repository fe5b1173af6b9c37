/*
 * Fills DiagnosisFragment's recycler, swip and MstauView fields from the source view and sets them
 * back to null on unbind; no click listeners are attached.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;

public class DiagnosisFragment_ViewBinding implements Unbinder {
  private DiagnosisFragment target;

  /**
   * Each lookup throws if its id is missing from source or its view has a different type.
   */
  public DiagnosisFragment_ViewBinding(DiagnosisFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.MstauView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'MstauView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    DiagnosisFragment target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swip = null;
    target.MstauView = null;
  }
}
