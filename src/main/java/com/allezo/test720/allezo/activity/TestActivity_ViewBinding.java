/*
 * Wires TestActivity's fields to views found by id in a source view. The three text fields send
 * clicks to onViewClicked(View), and the group label sends them to onViewClicked(). Each clickable
 * view is also kept in a private field so that unbind can remove its listener. unbind then clears
 * every bound field and works only once.
 */
package com.allezo.test720.allezo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.NoScrollGridView;
import com.allezo.test720.allezo.widget.TitleBar;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View tvZhengdunaView;
  private View edZiliaoView;
  private View tvMiaoshuView;
  private View getGoupView;

  /**
   * Every lookup is required: the quoted description names the field, and the method where it has
   * one, in the error raised when an id is missing or has the wrong type.
   */
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.mSpinner, "field 'mSpinner'", Spinner.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhengduna, "field 'tvZhengduna' and method 'onViewClicked'");
    target.tvZhengduna = Utils.castView(view, R.id.tv_zhengduna, "field 'tvZhengduna'", TextView.class);
    tvZhengdunaView = view;
    // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a quick
    // double tap starts ADDContentActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_ziliao, "field 'edZiliao' and method 'onViewClicked'");
    target.edZiliao = Utils.castView(view, R.id.ed_ziliao, "field 'edZiliao'", TextView.class);
    edZiliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvGridview = Utils.findRequiredViewAsType(source, R.id.lv_gridview, "field 'lvGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_miaoshu, "field 'tvMiaoshu' and method 'onViewClicked'");
    target.tvMiaoshu = Utils.castView(view, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    tvMiaoshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_goup, "field 'getGoup' and method 'onViewClicked'");
    target.getGoup = Utils.castView(view, R.id.get_goup, "field 'getGoup'", TextView.class);
    getGoupView = view;
    // The group label takes the no-argument overload, which opens the group picker, not the
    // content screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.sex = null;
    target.mSpinner = null;
    target.imgSex = null;
    target.year = null;
    target.tvZhengduna = null;
    target.edZiliao = null;
    target.lvGridview = null;
    target.tvMiaoshu = null;
    target.getGoup = null;

    // Each kept view drops its listener, since those listeners still point at the activity through
    // target.
    tvZhengdunaView.setOnClickListener(null);
    tvZhengdunaView = null;
    edZiliaoView.setOnClickListener(null);
    edZiliaoView = null;
    tvMiaoshuView.setOnClickListener(null);
    tvMiaoshuView = null;
    getGoupView.setOnClickListener(null);
    getGoupView = null;
  }
}
