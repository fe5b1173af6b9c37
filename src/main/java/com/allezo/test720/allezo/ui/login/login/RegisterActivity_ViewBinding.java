/*
 * Binds RegisterActivity's title bar, input fields and buttons to views under a root view, and
 * routes clicks on the get-code and next buttons to onViewClicked. Lookups and casts happen once,
 * in the constructor, and unbind clears every field and listener the constructor set.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private RegisterActivity target;

  private View getNumberView;

  private View btnNextView;

  /**
   * A missing id or a mismatched view type makes the lookup throw with the field named in its
   * message, so the activity's layout must contain all seven ids.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.code_login_phone_et, "field 'email'", AppCompatEditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.code_login_phone_til, "field 'tilAccount'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'password'", AppCompatEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.code_login_get_vernum, "field 'getNumber' and method 'onViewClicked'");
    target.getNumber = Utils.castView(view, R.id.code_login_get_vernum, "field 'getNumber'", TextView.class);
    // Kept so unbind can still remove the listener after the activity's field has been nulled.
    getNumberView = view;
    // Debounced listener; both buttons call the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.email = null;
    target.tilAccount = null;
    target.password = null;
    target.tilPassword = null;
    target.getNumber = null;
    target.btnNext = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    getNumberView.setOnClickListener(null);
    getNumberView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
