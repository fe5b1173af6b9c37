/*
 * Connects SearchClassActivity's search field, search button, tag strip, back icon, title, group
 * list, search area and bmapView to its fields by resource id. It sends debounced clicks from
 * tv_search, layout_back and to_refsh to onViewClicked(View). Only tv_search is both a field and a
 * click target; layout_back and to_refsh get listeners only. Each clicked view is kept in a field
 * so unbind can remove its listener after nulling the activity's fields, and a second unbind
 * throws because target is already null.
 */
package com.allezo.test720.allezo.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchClassActivity_ViewBinding implements Unbinder {
  private SearchClassActivity target;

  private View viewTvSearch;

  private View viewLayoutBack;

  private View viewToRefsh;

  public SearchClassActivity_ViewBinding(final SearchClassActivity target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    // findRequiredView fails with the given description if the id is missing, and castView then
    // checks the type before the assignment.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.afl_cotent, "field 'mFlowLayout'", TagFlowLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_tile, "field 'tvTile'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recycler'", RecyclerView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", LinearLayout.class);
    // bmapView is bound as a plain View, so no type check is made.
    target.bmapView = Utils.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_refsh, "method 'onViewClicked'");
    viewToRefsh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.tvSearch = null;
    target.mFlowLayout = null;
    target.ivBack = null;
    target.tvTile = null;
    target.recycler = null;
    target.lvSearch = null;
    target.bmapView = null;

    // Listeners are removed after the fields are cleared, because each listener holds the activity
    // through its captured target.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewToRefsh.setOnClickListener(null);
    viewToRefsh = null;
  }
}
