/*
 * Binding for AppleStyleDialog: the constructor looks up each required view in the source view and
 * assigns it to the dialog's fields, and unbind() sets those fields back to null. A second
 * unbind() throws IllegalStateException, because the first call clears the target.
 */
package com.allezo.test720.allezo.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class AppleStyleDialog_ViewBinding implements Unbinder {
  private AppleStyleDialog target;

  public AppleStyleDialog_ViewBinding(AppleStyleDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type;
    // btnDivLine only needs the id.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    target.dialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialogCancel'", Button.class);
    target.dialogEnsure = Utils.findRequiredViewAsType(source, R.id.dialog_ensure, "field 'dialogEnsure'", Button.class);
    target.btnDivLine = Utils.findRequiredView(source, R.id.dialog_btn_div_line, "field 'btnDivLine'");
    target.dialogBtnSingle = Utils.findRequiredViewAsType(source, R.id.dialog_btn_single, "field 'dialogBtnSingle'", Button.class);
  }

  @Override
  public void unbind() {
    AppleStyleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call hits the check above.
    this.target = null;

    target.dialogTitle = null;
    target.dialogContent = null;
    target.dialogCancel = null;
    target.dialogEnsure = null;
    target.btnDivLine = null;
    target.dialogBtnSingle = null;
  }
}
