/*
 * Declares the views and bindable variables of a news list row: a View named alin, three TextViews
 * and an ImageView, plus an adapter, a position and a SimpleNewsBean for a subclass to bind.
 */
package com.allezo.test720.allezo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.allezo.test720.allezo.ui.model.adapter.NewsAdapter;
import com.allezo.test720.allezo.ui.model.bean.SimpleNewsBean;

public abstract class HomeItemBinding extends ViewDataBinding {
    public final View alin;
    @Bindable
    protected NewsAdapter mAdapter;
    public final TextView state;
    public final TextView subtitle;
    /**
     * A primitive int, so it reads 0 until a position is set.
     */
    @Bindable
    protected int mPosition;
    @Bindable
    protected SimpleNewsBean mNewsBean;
    public final TextView title;
    public final ImageView userheadMe;

    /**
     * Arguments arrive in the order alin, title, state, subtitle, userheadMe, which differs from
     * the field order; assignment is by name, so a subclass must pass views in this argument
     * order.
     */
    protected HomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View alin, TextView title, TextView state, TextView subtitle, ImageView userheadMe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alin = alin;
        this.state = state;
        this.subtitle = subtitle;
        this.title = title;
        this.userheadMe = userheadMe;
    }
}
