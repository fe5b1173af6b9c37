/*
 * Binds PerModeActivity's title bar, the tab-area LinearLayout and the frame_layout container from
 * the source view, each required to exist with the given type. unbind nulls all three fields after
 * a guard that rejects a second call with IllegalStateException.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class PerModeActivity_ViewBinding implements Unbinder {
  private PerModeActivity target;

  public PerModeActivity_ViewBinding(PerModeActivity target, View source) {
    this.target = target;

    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.layot = Utils.findRequiredViewAsType(source, R.id.layot, "field 'layot'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PerModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.layot = null;
    target.frameLayout = null;
  }
}
