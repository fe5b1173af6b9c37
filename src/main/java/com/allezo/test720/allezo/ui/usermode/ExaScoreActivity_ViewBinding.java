/*
 * Binds the score screen's title bar and score text into the activity's fields, and sends taps on
 * the answer and bitow views to its onViewClicked. The tapped view is passed along, so one handler
 * can tell the two views apart. The constructor does every lookup at once and throws if any of the
 * four views is missing from the layout. unbind reverses this and may run only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class ExaScoreActivity_ViewBinding implements Unbinder {
  private ExaScoreActivity target;

  private View viewTvAnswer;

  private View viewTvBitow;

  public ExaScoreActivity_ViewBinding(final ExaScoreActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer, "method 'onViewClicked'");
    viewTvAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bitow, "method 'onViewClicked'");
    viewTvBitow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExaScoreActivity target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.tvScore = null;

    // Listeners are removed through the saved view references because the activity keeps no field
    // for these two clickable views.
    viewTvAnswer.setOnClickListener(null);
    viewTvAnswer = null;
    viewTvBitow.setOnClickListener(null);
    viewTvBitow = null;
  }
}
