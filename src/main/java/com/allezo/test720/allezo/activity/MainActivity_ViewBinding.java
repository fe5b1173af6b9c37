/*
 * Connects MainActivity to its layout: seven views are looked up by id into the activity's fields,
 * and clicks on the five tab views go to MainActivity.onClick through debouncing listeners. Each
 * clickable view is also kept here, so unbind can detach its listener. unbind clears the
 * activity's fields and these references, and it may be called only once.
 */
package com.allezo.test720.allezo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TabBarMains;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected and rejected with
   * IllegalStateException.
   */
  private MainActivity target;

  private View analysisView;

  private View serviceView;

  private View cityfinderView;

  private View findtravelView;

  private View meView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no view with this id,
    // so every one of these ids must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.analysis_mains, "field 'analysisMains' and method 'onClick'");
    target.analysisMains = Utils.castView(view, R.id.analysis_mains, "field 'analysisMains'", TabBarMains.class);
    analysisView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing the view
    // on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_mainskl, "field 'serviceMains' and method 'onClick'");
    target.serviceMains = Utils.castView(view, R.id.service_mainskl, "field 'serviceMains'", TabBarMains.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The frame layout and the root layout take no clicks, so they are fetched and cast in one
    // step and not kept here.
    target.sFramelayoutMains = Utils.findRequiredViewAsType(source, R.id.framelayout_mains, "field 'sFramelayoutMains'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cityfinder_mains, "field 'sCityfinderMains' and method 'onClick'");
    target.sCityfinderMains = Utils.castView(view, R.id.cityfinder_mains, "field 'sCityfinderMains'", TabBarMains.class);
    cityfinderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findtravel_mains, "field 'sFindtravelMains' and method 'onClick'");
    target.sFindtravelMains = Utils.castView(view, R.id.findtravel_mains, "field 'sFindtravelMains'", TabBarMains.class);
    findtravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_mains, "field 'sMeMains' and method 'onClick'");
    target.sMeMains = Utils.castView(view, R.id.me_mains, "field 'sMeMains'", TabBarMains.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.analysisMains = null;
    target.serviceMains = null;
    target.sFramelayoutMains = null;
    target.sCityfinderMains = null;
    target.sFindtravelMains = null;
    target.sMeMains = null;
    target.main = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // could otherwise keep it reachable.
    analysisView.setOnClickListener(null);
    analysisView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    cityfinderView.setOnClickListener(null);
    cityfinderView = null;
    findtravelView.setOnClickListener(null);
    findtravelView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
