/*
 * Wires SassApplyActivity to its layout. It fills the title bar, the two text inputs and the
 * next-to-SaaS button, and routes taps on the three buttons to onViewClicked. The three clickable
 * views are kept in fields so unbind can remove their listeners and drop the references. unbind
 * also sets the activity's view fields to null.
 */
package com.allezo.test720.allezo.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class SassApplyActivity_ViewBinding implements Unbinder {
  private SassApplyActivity target;

  private View nextToSassView;

  private View nextView;

  private View telphoneView;

  public SassApplyActivity_ViewBinding(final SassApplyActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.code_login_phone_et, "field 'email'", AppCompatEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'password'", AppCompatEditText.class);
    // This one view serves both as the btnNexttosass field and as a click source; castView checks
    // that it is a Button and throws with the field name if not.
    view = Utils.findRequiredView(source, R.id.btn_nexttosass, "field 'btnNexttosass' and method 'onViewClicked'");
    target.btnNexttosass = Utils.castView(view, R.id.btn_nexttosass, "field 'btnNexttosass'", Button.class);
    nextToSassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_next and btn_telphone are only click sources, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_telphone, "method 'onViewClicked'");
    telphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SassApplyActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.email = null;
    target.password = null;
    target.btnNexttosass = null;

    nextToSassView.setOnClickListener(null);
    nextToSassView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    telphoneView.setOnClickListener(null);
    telphoneView = null;
  }
}
