/*
 * Butter Knife binder that finds HomeFreagment's views by id inside the source view, writes them
 * into the fragment's fields and attaches click handlers, and unbind undoes both. The constructor
 * needs the fragment's inflated layout. unbind may run only once, and afterwards the fragment
 * holds no view references. Each view that carries a listener is also kept in a field here, so
 * unbind can remove the listener even from the three views the fragment has no field for.
 */
package com.allezo.test720.allezo.ui.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.alipay.APBarView;
import com.allezo.test720.allezo.widget.alipay.APHeaderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zhouyou.recyclerview.XRecyclerView;

/**
 * Binds HomeFreagment's views from the data-binding root. tv_search goes to onViewClicked(); the
 * filter tabs, layout_toporbtn and icon_header go to onViewClicked(View).
 */
public class HomeFreagment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private HomeFreagment target;

  /**
   * These six fields keep the clickable views only so that unbind can detach their listeners.
   */
  private View tvSearchView;

  private View layoutTimeView;

  private View layoutToporbtnView;

  private View layoutJiajiView;

  private View layoutStateView;

  private View iconHeaderView;

  public HomeFreagment_ViewBinding(final HomeFreagment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so a layout change fails here at bind time.
    target.mRecyclerWechat = Utils.findRequiredViewAsType(source, R.id.recycler_wechat, "field 'mRecyclerWechat'", XRecyclerView.class);
    target.alipayHeader = Utils.findRequiredViewAsType(source, R.id.alipay_header, "field 'alipayHeader'", APHeaderView.class);
    target.alipayGridMenu = Utils.findRequiredViewAsType(source, R.id.alipay_grid_menu, "field 'alipayGridMenu'", LinearLayout.class);
    target.alipayBar = Utils.findRequiredViewAsType(source, R.id.alipay_bar, "field 'alipayBar'", APBarView.class);
    target.coodinlayout = Utils.findRequiredViewAsType(source, R.id.coodinlayout, "field 'coodinlayout'", CoordinatorLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWei = Utils.findRequiredViewAsType(source, R.id.tv_wei, "field 'tvWei'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // The view is looked up once and then used both for the field (castView) and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener turns a quick burst of taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The search box calls the no-argument handler; every other binding here passes the
        // clicked view, so one handler can tell them apart by id.
        target.onViewClicked();
      }
    });
    target.ibTitlebar = Utils.findRequiredViewAsType(source, R.id.ib_titlebar, "field 'ibTitlebar'", LinearLayout.class);
    target.bar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'bar1'", ImageView.class);
    target.bar2 = Utils.findRequiredViewAsType(source, R.id.bar2, "field 'bar2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onViewClicked'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_toporbtn, "field 'layoutToporbtn' and method 'onViewClicked'");
    target.layoutToporbtn = Utils.castView(view, R.id.layout_toporbtn, "field 'layoutToporbtn'", RelativeLayout.class);
    layoutToporbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // layout_jiaji, layout_state and icon_header are bound to the click handler only; the fragment
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.layout_jiaji, "method 'onViewClicked'");
    layoutJiajiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_state, "method 'onViewClicked'");
    layoutStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_header, "method 'onViewClicked'");
    iconHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFreagment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as cleared even if a later step throws.
    this.target = null;

    target.mRecyclerWechat = null;
    target.alipayHeader = null;
    target.alipayGridMenu = null;
    target.alipayBar = null;
    target.coodinlayout = null;
    target.tvTime = null;
    target.tvWei = null;
    target.tvState = null;
    target.tvSearch = null;
    target.ibTitlebar = null;
    target.bar1 = null;
    target.bar2 = null;
    target.layoutTime = null;
    target.layoutToporbtn = null;
    target.convenientBanner = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners capture as target.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutToporbtnView.setOnClickListener(null);
    layoutToporbtnView = null;
    layoutJiajiView.setOnClickListener(null);
    layoutJiajiView = null;
    layoutStateView.setOnClickListener(null);
    layoutStateView = null;
    iconHeaderView.setOnClickListener(null);
    iconHeaderView = null;
  }
}
