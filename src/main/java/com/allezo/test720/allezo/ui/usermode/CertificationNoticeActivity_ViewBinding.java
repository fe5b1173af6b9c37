/*
 * Finds the notice text and title bar in the given view tree and stores them in the activity's
 * fields; unbind sets them back to null.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class CertificationNoticeActivity_ViewBinding implements Unbinder {
    private CertificationNoticeActivity target;

    public CertificationNoticeActivity_ViewBinding(CertificationNoticeActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, the required lookup throws and names
        // the field.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        CertificationNoticeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;
        target.titleBar = null;
    }
}
