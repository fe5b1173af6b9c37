/*
 * Wires NewPasswordActivity's five view fields to views found under a given root and routes clicks
 * on the logout view to onViewClicked; unbind reverses both. Construction fails when a required
 * view is missing or has the wrong type.
 */
package com.allezo.test720.allezo.ui.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;

public class NewPasswordActivity_ViewBinding implements Unbinder {
    private NewPasswordActivity target;

    /**
     * Kept so unbind can detach the click listener, since none of the activity's fields hold this
     * view.
     */
    private View logoutView;

    public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'password'", AppCompatEditText.class);
        target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
        target.setPassword = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'setPassword'", AppCompatEditText.class);
        target.setTilPassword = Utils.findRequiredViewAsType(source, R.id.set_til_password, "field 'setTilPassword'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_fragment_logout_tv, "method 'onViewClicked'");
        logoutView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NewPasswordActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlbar = null;
        target.password = null;
        target.til_password = null;
        target.setPassword = null;
        target.setTilPassword = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
