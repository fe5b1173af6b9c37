/*
 * Butter Knife binder for ECGAcademyActivity: the constructor fills mTitleBar from the titlebar id
 * and throws if that id is missing, and unbind clears the field and throws if called a second
 * time.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class ECGAcademyActivity_ViewBinding implements Unbinder {
  private ECGAcademyActivity target;

  public ECGAcademyActivity_ViewBinding(ECGAcademyActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ECGAcademyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
