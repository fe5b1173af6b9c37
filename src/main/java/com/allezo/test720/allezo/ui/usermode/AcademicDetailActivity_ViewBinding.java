/*
 * Binds and unbinds AcademicDetailActivity's single titleBar field from its inflated layout.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class AcademicDetailActivity_ViewBinding implements Unbinder {
  private AcademicDetailActivity target;

  public AcademicDetailActivity_ViewBinding(AcademicDetailActivity target, View source) {
    this.target = target;

    // Fails if the layout has no titlebar view of type TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AcademicDetailActivity target = this.target;
    // Unbinding twice throws instead of clearing a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
