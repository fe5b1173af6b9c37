/*
 * Butter Knife binding for ChouseActivity2: the constructor fills titlbar from R.id.titlebar,
 * failing if that view is missing or of another type, and unbind clears it once.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class ChouseActivity2_ViewBinding implements Unbinder {
  private ChouseActivity2 target;

  public ChouseActivity2_ViewBinding(ChouseActivity2 target, View source) {
    this.target = target;

    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChouseActivity2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
  }
}
