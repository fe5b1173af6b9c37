/*
 * Connects FileClassActivity's three annotated view fields to views found under the given root and
 * sets them back to null on unbind.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;

public class FileClassActivity_ViewBinding implements Unbinder {
  private FileClassActivity target;

  public FileClassActivity_ViewBinding(FileClassActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FileClassActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.tabs = null;
    target.mViewPager = null;
  }
}
