/*
 * Binds CodeLoginActivity's fields to the views in its layout. Clicks on the get-code view and on
 * the next button both go to the activity's single onViewClicked, which receives the clicked view
 * so it can switch on its id. The fields are usable only after construction; unbind clears them,
 * removes both listeners and may be called only once.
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

public class CodeLoginActivity_ViewBinding implements Unbinder {
    private CodeLoginActivity target;
    /**
     * Stored so unbind can detach the listener after the target's fields are already null.
     */
    private View btnGetVerNumClickView;
    private View btnNextClickView;

    public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, naming the field in the message.
        target.mPhoneNumET = Utils.findRequiredViewAsType(source, R.id.code_login_phone_et, "field 'mPhoneNumET'", AppCompatEditText.class);
        target.mPhoneNumTIL = Utils.findRequiredViewAsType(source, R.id.code_login_phone_til, "field 'mPhoneNumTIL'", TextInputLayout.class);
        target.mVerNumTIL = Utils.findRequiredViewAsType(source, R.id.code_login_vernum_til, "field 'mVerNumTIL'", TextInputLayout.class);
        target.mVerNumET = Utils.findRequiredViewAsType(source, R.id.code_login_vernum, "field 'mVerNumET'", AppCompatEditText.class);

        view = Utils.findRequiredView(source, R.id.code_login_get_vernum, "field 'btnGetVerNum' and method 'onViewClicked'");
        target.btnGetVerNum = Utils.castView(view, R.id.code_login_get_vernum, "field 'btnGetVerNum'", TextView.class);
        btnGetVerNumClickView = view;
        // The debouncing listener filters rapid repeat taps, on top of the activity disabling its
        // buttons on each click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextClickView = view;
        // Shares the handler with the get-code view; p0 is the tapped button, so onViewClicked
        // takes its btn_next branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        CodeLoginActivity target = this.target;
        // target is set to null right after this check, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNumET = null;
        target.mPhoneNumTIL = null;
        target.mVerNumTIL = null;
        target.mVerNumET = null;
        target.btnGetVerNum = null;
        target.btnNext = null;
        target.titlbar = null;

        // Dropping the listeners releases their reference to the activity.
        btnGetVerNumClickView.setOnClickListener(null);
        btnGetVerNumClickView = null;
        btnNextClickView.setOnClickListener(null);
        btnNextClickView = null;
    }
}
