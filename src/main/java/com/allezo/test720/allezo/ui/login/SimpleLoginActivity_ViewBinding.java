/*
 * Connects SimpleLoginActivity's tab layout, pager, next button and QQ and WeChat rows to their
 * layout ids. Clicks on the button, the two rows and btn_log_auth all go through debouncing
 * listeners to onViewClicked, which switches on the view id. The four clicked views are kept here
 * so unbind can detach their listeners. unbind also clears the activity's fields and throws if it
 * is called twice.
 */
package com.allezo.test720.allezo.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.view.NoSrcollViewPage;
import com.google.android.material.tabs.TabLayout;

public class SimpleLoginActivity_ViewBinding implements Unbinder {
  private SimpleLoginActivity target;

  private View btnNextView;

  private View qqView;

  private View wxView;

  private View logAuthView;

  public SimpleLoginActivity_ViewBinding(final SimpleLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoSrcollViewPage.class);
    // The same lookup serves both the btnNext field and the click listener; the description names
    // both uses in the failure raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.QQ, "field 'QQ' and method 'onViewClicked'");
    target.QQ = Utils.castView(view, R.id.QQ, "field 'QQ'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.WX, "field 'WX' and method 'onViewClicked'");
    target.WX = Utils.castView(view, R.id.WX, "field 'WX'", LinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_log_auth has no activity field, so this reference is held only for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_log_auth, "method 'onViewClicked'");
    logAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SimpleLoginActivity target = this.target;
    // Nulling target first makes a second unbind fail before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.mViewPager = null;
    target.btnNext = null;
    target.QQ = null;
    target.WX = null;

    // Detaching the listeners releases their captured reference to the activity before the view
    // references are dropped.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    logAuthView.setOnClickListener(null);
    logAuthView = null;
  }
}
