/*
 * Binds IDCardActivity's recycler and title bar fields from the given view and fails if either
 * view is missing or has another type. unbind clears both fields and the held target, and a second
 * call throws IllegalStateException.
 */
package com.allezo.test720.allezo.ui.signature;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class IDCardActivity_ViewBinding implements Unbinder {
  private IDCardActivity target;

  public IDCardActivity_ViewBinding(IDCardActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    IDCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.titleBar = null;
  }
}
