/*
 * Connects LoginFragment's fields and its onViewClicked handler to views inside a root view, and
 * removes those connections on unbind. The constructor looks up each view by id, casts it to the
 * field's type and keeps the three clickable views so their listeners can be removed later.
 * ButterKnife.bind in LoginFragment.onCreateView creates it, and onDestroyView calls the Unbinder
 * it returns.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginFragment target;

  private View getNumberView;

  private View tvForgetView;

  private View tvCodeloginView;

  /**
   * Each required lookup throws, with a message naming the field and method, when the id is
   * missing or the view has the wrong type, so a layout without one of these ids cannot be bound.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.code_login_phone_et, "field 'mPhoneEt'", AppCompatEditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.code_login_phone_til, "field 'tilAccount'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'password'", AppCompatEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.code_login_get_vernum, "field 'getNumber' and method 'onViewClicked'");
    target.getNumber = Utils.castView(view, R.id.code_login_get_vernum, "field 'getNumber'", TextView.class);
    getNumberView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession before passing one to
    // onViewClicked. All three views share that handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_codelogin, "field 'tvCodelogin' and method 'onViewClicked'");
    target.tvCodelogin = Utils.castView(view, R.id.tv_codelogin, "field 'tvCodelogin'", TextView.class);
    tvCodeloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.tilAccount = null;
    target.password = null;
    target.tilPassword = null;
    target.getNumber = null;
    target.tvForget = null;
    target.tvCodelogin = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listener classes.
    getNumberView.setOnClickListener(null);
    getNumberView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvCodeloginView.setOnClickListener(null);
    tvCodeloginView = null;
  }
}
