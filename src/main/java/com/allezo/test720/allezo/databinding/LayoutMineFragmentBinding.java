/*
 * Declares the views of a profile fragment layout and a bindable UserData, leaving setUser to a
 * subclass. The subclass passes fourteen views into the constructor in argument order, and each is
 * kept in a public final field.
 */
package com.allezo.test720.allezo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.model.UserData;

public abstract class LayoutMineFragmentBinding extends ViewDataBinding {
    public final RelativeLayout bttn;
    public final LinearLayout followMe;
    public final RelativeLayout headBar;
    public final de.hdodenhof.circleimageview.CircleImageView ivHead;
    @Bindable
    protected UserData mUser;
    public final LinearLayout layout;
    public final LinearLayout linearLayout8;
    public final NestedScrollView myScollView;
    public final LinearLayout myfollow;
    public final RecyclerView recyclerciew;
    public final TextView relativeLayout5;
    public final TextView shez;
    public final TextView tittleV;
    public final TextView tvUsername;
    public final ImageView userheadV;

    /**
     * Argument order differs from field order, so a subclass must match this argument list
     * exactly, not the field list.
     */
    protected LayoutMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout bttn, LinearLayout followMe, LinearLayout layout, RelativeLayout headBar, de.hdodenhof.circleimageview.CircleImageView ivHead, ImageView userheadV, LinearLayout linearLayout8, TextView linearLayout4, NestedScrollView myScollView, LinearLayout myfollow, RecyclerView recyclerciew, TextView relativeLayout5, TextView shez, TextView tvUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bttn = bttn;
        this.followMe = followMe;
        this.headBar = headBar;
        this.ivHead = ivHead;
        this.layout = layout;
        this.linearLayout8 = linearLayout8;
        this.myScollView = myScollView;
        this.myfollow = myfollow;
        this.recyclerciew = recyclerciew;
        this.relativeLayout5 = relativeLayout5;
        this.shez = shez;
        // tittleV takes the linearLayout4 argument; no parameter carries its own name.
        this.tittleV = linearLayout4;
        this.tvUsername = tvUsername;
        this.userheadV = userheadV;
    }

    /**
     * The subclass stores the user, marks it dirty and schedules a rebind.
     */
    public abstract void setUser(UserData User);
}
