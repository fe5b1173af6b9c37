/*
 * Binds MagazineActivity's views by their ids and sends clicks on the read and download buttons to
 * onViewClicked through debouncing listeners. unbind nulls every bound field and detaches both
 * listeners. It may run once only; a second call throws IllegalStateException.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class MagazineActivity_ViewBinding implements Unbinder {
  private MagazineActivity target;

  /**
   * Both button views are kept here so that unbind can still remove their listeners after target's
   * fields are nulled.
   */
  private View btnRadView;

  private View btnNextView;

  public MagazineActivity_ViewBinding(final MagazineActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rad, "field 'btnRad' and method 'onViewClicked'");
    target.btnRad = Utils.castView(view, R.id.btn_rad, "field 'btnRad'", TextView.class);
    btnRadView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // passes only one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntorTitle = Utils.findRequiredViewAsType(source, R.id.tv_intor_title, "field 'tvIntorTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MagazineActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.imageView6 = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnRad = null;
    target.btnNext = null;
    target.tvIntorTitle = null;

    btnRadView.setOnClickListener(null);
    btnRadView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
