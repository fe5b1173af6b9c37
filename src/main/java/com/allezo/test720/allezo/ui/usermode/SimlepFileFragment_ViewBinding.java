/*
 * Looks up the fragment's recycler view by id from the inflated root and stores it in the target's
 * field, and unbind nulls that field again. unbind also forgets the target first, so a second call
 * throws IllegalStateException instead of clearing anything.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class SimlepFileFragment_ViewBinding implements Unbinder {
    private SimlepFileFragment target;

    public SimlepFileFragment_ViewBinding(SimlepFileFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not a RecyclerView. The quoted
        // field name is used in that error message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SimlepFileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
    }
}
