/*
 * Declares the two views of a navigation header, an avatar and its layout, together with a
 * bindable UserBean for a subclass to bind to them.
 */
package com.allezo.test720.allezo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.allezo.test720.allezo.entity.UserBean;

public abstract class NavigationHeaderBinding extends ViewDataBinding {
    public final de.hdodenhof.circleimageview.CircleImageView headerAvatar;
    public final LinearLayout headerLayout;
    @Bindable
    protected UserBean mUser;

    /**
     * The avatar comes first and the layout second; callers pass views in this order.
     */
    protected NavigationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView headerAvatar, LinearLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerAvatar = headerAvatar;
        this.headerLayout = headerLayout;
    }
}
