/*
 * Connects ADDContentActivity's two view fields to views found under a given root, failing if
 * either is missing or of the wrong type, and clears them again on unbind.
 */
package com.allezo.test720.allezo.ui.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class ADDContentActivity_ViewBinding implements Unbinder {
    private ADDContentActivity target;

    public ADDContentActivity_ViewBinding(ADDContentActivity target, View source) {
        this.target = target;

        // The description strings only name the field in the error raised when a view is missing.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        ADDContentActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.edContent = null;
    }
}
