/*
 * Holds the twelve views of the home fragment layout as final fields. The constructor sets them
 * once, after passing the binding component, root view and local field count to ViewDataBinding,
 * so callers reach each view through a field. A subclass creates the instance and supplies the
 * views in the constructor's parameter order.
 */
package com.allezo.test720.allezo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.allezo.test720.allezo.widget.alipay.APBarView;
import com.allezo.test720.allezo.widget.alipay.APHeaderView;
import com.allezo.test720.allezo.widget.alipay.APSnapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zhouyou.recyclerview.XRecyclerView;

/**
 * Base for the home fragment layout: the collapsing header with its banner and two title bars,
 * the tab row and the case list. It has no variables, only the views.
 */
public abstract class HomeFragmentLayoutBinding extends ViewDataBinding {
    public final APBarView alipayBar;
    public final LinearLayout llContain;
    public final APHeaderView alipayHeader;
    public final APSnapView alipaySnap;
    public final ImageView bar1;
    public final RelativeLayout bar2;
    public final ImageView btnSearch;
    public final ConvenientBanner convenientBanner;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView iconHeader;
    public final XRecyclerView recyclerWechat;
    public final TextView tvSearch;

    /**
     * A subclass must pass the views in exactly this order. bar1, btnSearch and iconHeader are all
     * ImageViews, so swapping two of them still compiles but binds the wrong view to each field.
     */
    protected HomeFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , APBarView alipayBar, LinearLayout llContain, APHeaderView alipayHeader, APSnapView alipaySnap, ImageView bar1, RelativeLayout bar2, ImageView btnSearch, ConvenientBanner convenientBanner, CoordinatorLayout coordinatorLayout, ImageView iconHeader, XRecyclerView recyclerWechat, TextView tvSearch) {
        // Java requires the super call first. The base class receives the root and the count of
        // observed local fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.alipayBar = alipayBar;
        this.llContain = llContain;
        this.alipayHeader = alipayHeader;
        this.alipaySnap = alipaySnap;
        this.bar1 = bar1;
        this.bar2 = bar2;
        this.btnSearch = btnSearch;
        this.convenientBanner = convenientBanner;
        this.coordinatorLayout = coordinatorLayout;
        this.iconHeader = iconHeader;
        this.recyclerWechat = recyclerWechat;
        this.tvSearch = tvSearch;
    }
}
