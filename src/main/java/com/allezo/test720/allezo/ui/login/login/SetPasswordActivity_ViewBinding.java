/*
 * Wires SetPasswordActivity's fields to views found under a root view, and sends taps on the
 * submit button to onViewClicked. It binds eight fields: the title bar, three text inputs, three
 * input layouts and the submit button. The spinner is bound too, since onViewClicked reads its
 * selection. unbind clears every field and the listener, and it may run only once.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SetPasswordActivity target;

  private View submitView;

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type, and the error
    // names the field.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.code_login_phone_et, "field 'email'", AppCompatEditText.class);
    target.til_account = Utils.findRequiredViewAsType(source, R.id.code_login_phone_til, "field 'til_account'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'password'", AppCompatEditText.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    target.setPassword = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'setPassword'", AppCompatEditText.class);
    target.setTilPassword = Utils.findRequiredViewAsType(source, R.id.set_til_password, "field 'setTilPassword'", TextInputLayout.class);
    // onViewClicked reads this spinner's selection, so it must be bound before any tap is handled.
    target.starspinnerUserinfo = Utils.findRequiredViewAsType(source, R.id.starspinner_userinfo, "field 'starspinnerUserinfo'", Spinner.class);
    // One lookup serves both the getout field and the click handler.
    view = Utils.findRequiredView(source, R.id.mine_fragment_logout_tv, "field 'getout' and method 'onViewClicked'");
    target.getout = Utils.castView(view, R.id.mine_fragment_logout_tv, "field 'getout'", Button.class);
    // Kept so unbind can remove the listener after the target's fields are nulled.
    submitView = view;
    // The debouncing listener ignores rapid repeat taps. onViewClicked also disables the button
    // for 800 ms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind call fails here rather than dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.email = null;
    target.til_account = null;
    target.password = null;
    target.til_password = null;
    target.setPassword = null;
    target.setTilPassword = null;
    target.starspinnerUserinfo = null;
    // Every field assigned in the constructor is reset to null, including the spinner.
    target.getout = null;

    // Removing the listener stops the anonymous class from holding the activity after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
