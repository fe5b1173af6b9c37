/*
 * Connects PersonalAuthActivity's fields and click handler to the views under a given root, and
 * undoes that on unbind. The constructor assigns the three view fields and routes taps on both
 * certification rows to onViewClicked. It keeps those two row views so unbind can detach their
 * listeners.
 */
package com.allezo.test720.allezo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class PersonalAuthActivity_ViewBinding implements Unbinder {
  private PersonalAuthActivity target;

  private View saasAuthView;

  private View mediNetSignAuthView;

  public PersonalAuthActivity_ViewBinding(final PersonalAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all these ids.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.mSaaSStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_saas_auth, "field 'mSaaSStatusTV'", TextView.class);
    target.mMediNetSignTV = Utils.findRequiredViewAsType(source, R.id.tv_medi_net_sign_auth, "field 'mMediNetSignTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_saas_auth, "method 'onViewClicked'");
    saasAuthView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_medi_net_sign_auth, "method 'onViewClicked'");
    mediNetSignAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAuthActivity target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.mSaaSStatusTV = null;
    target.mMediNetSignTV = null;

    saasAuthView.setOnClickListener(null);
    saasAuthView = null;
    mediNetSignAuthView.setOnClickListener(null);
    mediNetSignAuthView = null;
  }
}
