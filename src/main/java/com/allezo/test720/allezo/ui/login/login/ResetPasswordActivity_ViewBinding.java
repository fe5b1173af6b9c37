/*
 * Wires ResetPasswordActivity's fields to views found under a root view, and sends taps on the
 * submit button to onViewClicked. The constructor does all the lookups at once. unbind later
 * clears those fields and the click listener, and it may run only once.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ResetPasswordActivity target;

  private View submitView;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is absent or the view has another type, and the string names the
    // field in that error.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'password'", AppCompatEditText.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    target.setPassword = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'setPassword'", AppCompatEditText.class);
    target.setTilPassword = Utils.findRequiredViewAsType(source, R.id.set_til_password, "field 'setTilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_fragment_logout_tv, "field 'getout' and method 'onViewClicked'");
    target.getout = Utils.castView(view, R.id.mine_fragment_logout_tv, "field 'getout'", Button.class);
    // Kept so unbind can remove the listener after the target's own reference to the button is
    // gone.
    submitView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind call fails here rather than dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.password = null;
    target.til_password = null;
    target.setPassword = null;
    target.setTilPassword = null;
    target.getout = null;

    // Removing the listener stops the anonymous class from holding the activity after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
