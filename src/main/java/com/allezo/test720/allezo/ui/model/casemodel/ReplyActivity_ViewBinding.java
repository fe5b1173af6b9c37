/*
 * Butter Knife binding for ReplyActivity: the constructor fills titlbar and edContent and routes
 * clicks on R.id.cloick_img and R.id.cloick_content to onViewClicked, which tells the two apart by
 * view id. unbind clears the fields, detaches both listeners and may run only once.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View imgClickView;

  private View contentClickView;

  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cloick_img, "method 'onViewClicked'");
    imgClickView = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a quick double tap does not
    // open the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloick_content, "method 'onViewClicked'");
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReplyActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.edContent = null;

    imgClickView.setOnClickListener(null);
    imgClickView = null;
    contentClickView.setOnClickListener(null);
    contentClickView = null;
  }
}
