/*
 * Fills DetailsActivity's ten annotated view fields from the source view and routes clicks on
 * answer, tvCollect, tvNew and tvHot to the single onViewClicked, which must tell them apart by
 * id. unbind nulls every field, removes the four listeners and can run only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  /**
   * The four clickable views are held here, separately from the activity's fields, so unbind can
   * remove their listeners after those fields are nulled.
   */
  private View answerView;

  private View tvCollectView;

  private View tvNewView;

  private View tvHotView;

  /**
   * Each lookup throws if its id is missing from source, so the layout must supply all ten views
   * with the expected types.
   */
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.recyclerciew = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerciew'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.answer, "field 'answer' and method 'onViewClicked'");
    target.answer = Utils.castView(view, R.id.answer, "field 'answer'", TextView.class);
    answerView = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked, and the same
    // applies to each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onViewClicked'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // button and rootview are bound without listeners, like titlbar, recyclerciew, swip and
    // header.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LinearLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.recyclerciew = null;
    target.swip = null;
    target.answer = null;
    target.header = null;
    target.tvCollect = null;
    target.tvNew = null;
    target.tvHot = null;
    target.button = null;
    target.rootview = null;

    // Listeners are removed from the kept views so they stop holding a reference to the activity.
    answerView.setOnClickListener(null);
    answerView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvHotView.setOnClickListener(null);
    tvHotView = null;
  }
}
