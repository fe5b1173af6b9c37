/*
 * Binds PerHomeFragment's five TextViews: the constructor finds each one by id in the inflated
 * view and assigns it to the matching field, and unbind clears them and drops the target.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class PerHomeFragment_ViewBinding implements Unbinder {
  private PerHomeFragment target;

  public PerHomeFragment_ViewBinding(PerHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has a different
    // type, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.dcoment = Utils.findRequiredViewAsType(source, R.id.dcoment, "field 'dcoment'", TextView.class);
    target.prince = Utils.findRequiredViewAsType(source, R.id.prince, "field 'prince'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    PerHomeFragment target = this.target;
    // Setting target to null first makes a second unbind fail fast rather than clear the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.textView2 = null;
    target.dcoment = null;
    target.prince = null;
    target.content = null;
  }
}
