/*
 * Declares the six views of another news row type, with no bindable variables, for a subclass to
 * pass in.
 */
package com.allezo.test720.allezo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HomeItemType1Binding extends ViewDataBinding {
    public final View alin;
    public final TextView content;
    public final TextView state;
    public final TextView time;
    public final ImageView userheadMe;
    public final ImageView ivV;

    /**
     * Arguments come in the order alin, content, ivV, state, time, userheadMe; assignment is by
     * name, so a caller must follow this order, not the field order.
     */
    protected HomeItemType1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , View alin, TextView content, ImageView ivV, TextView state, TextView time, ImageView userheadMe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alin = alin;
        this.content = content;
        this.state = state;
        this.time = time;
        this.userheadMe = userheadMe;
        this.ivV = ivV;
    }
}
