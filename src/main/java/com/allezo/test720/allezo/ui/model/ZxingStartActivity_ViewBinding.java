/*
 * Connects the scanner activity's two layout views to its fields and clears them later. The
 * constructor looks each view up by ID and casts it to the expected type. unbind nulls both
 * fields, and a second call throws.
 */
package com.allezo.test720.allezo.ui.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class ZxingStartActivity_ViewBinding implements Unbinder {
  private ZxingStartActivity target;

  public ZxingStartActivity_ViewBinding(ZxingStartActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must not be private in the activity.
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ZxingStartActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of silently nulling views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZBarView = null;
    target.titlbar = null;
  }
}
