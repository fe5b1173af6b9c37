/*
 * Connects AddNoticeActivity's title bar, two text inputs and checkbox to views in its inflated
 * layout, and unbind clears the same four fields.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class AddNoticeActivity_ViewBinding implements Unbinder {
  private AddNoticeActivity target;

  public AddNoticeActivity_ViewBinding(AddNoticeActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, so the layout must
    // declare all four views.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.imBox2 = Utils.findRequiredViewAsType(source, R.id.im_box2, "field 'imBox2'", CheckBox.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", EditText.class);
  }

  @Override
  public void unbind() {
    AddNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind throws instead of clearing
    // them again.
    this.target = null;

    target.titlbar = null;
    target.tvTitle = null;
    target.imBox2 = null;
    target.tvContext = null;
  }
}
