/*
 * Connects RecyleActivity's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each required view by id in source and assigns the RecyclerView, refresh
 * layout, title bar, fab container and status view. It routes clicks on fab_message and fab_add to
 * onViewClicked through debouncing listeners. unbind reverses this: it nulls those fields and
 * detaches both listeners. A second call to unbind throws IllegalStateException, because target is
 * already cleared.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class RecyleActivity_ViewBinding implements Unbinder {
  private RecyleActivity target;

  /**
   * Both views are kept so that unbind can remove their click listeners.
   */
  private View fabMessageView;

  private View fabAddView;

  public RecyleActivity_ViewBinding(final RecyleActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has another type makes this lookup throw, so the layout must
    // contain every id used below.
    target.recyclerciew = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerciew'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", LinearLayout.class);
    target.multiStatusView = Utils.findRequiredViewAsType(source, R.id.m_status_view, "field 'multiStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.fab_message, "method 'onViewClicked'");
    fabMessageView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // moved on, so a quick double tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add, "method 'onViewClicked'");
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerciew = null;
    target.swip = null;
    target.titlbar = null;
    target.fab = null;
    target.multiStatusView = null;

    fabMessageView.setOnClickListener(null);
    fabMessageView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
