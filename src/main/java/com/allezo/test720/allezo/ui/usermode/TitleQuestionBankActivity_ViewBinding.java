/*
 * Connects TitleQuestionBankActivity to its layout. The constructor looks up the description text,
 * the three buttons and the title bar in source. Each of the three buttons gets a debouncing click
 * listener that forwards to the activity, so rapid repeat taps are filtered. unbind() clears the
 * activity's fields and detaches the listeners, and it may run only once for each binding.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

/**
 * Binds TitleQuestionBankActivity's views; the three exam buttons call onViewClicked(View).
 */
public class TitleQuestionBankActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); unbind() uses null here as its "already cleared"
   * marker.
   */
  private TitleQuestionBankActivity target;

  private View viewBtnOrdinary;

  private View viewBtnSimpleness;

  private View viewBtnDifficulty;

  public TitleQuestionBankActivity_ViewBinding(final TitleQuestionBankActivity target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ordinary, "field 'btnOrdinary' and method 'onViewClicked'");
    target.btnOrdinary = Utils.castView(view, R.id.btn_ordinary, "field 'btnOrdinary'", TextView.class);
    // The button is also kept here so unbind() can still detach its listener after target's fields
    // are nulled.
    viewBtnOrdinary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_simpleness, "field 'btnSimpleness' and method 'onViewClicked'");
    target.btnSimpleness = Utils.castView(view, R.id.btn_simpleness, "field 'btnSimpleness'", TextView.class);
    viewBtnSimpleness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_difficulty, "field 'btnDifficulty' and method 'onViewClicked'");
    target.btnDifficulty = Utils.castView(view, R.id.btn_difficulty, "field 'btnDifficulty'", TextView.class);
    viewBtnDifficulty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    TitleQuestionBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind() stops at the check above instead of
    // touching views that are already cleared.
    this.target = null;

    target.tvDesc = null;
    target.btnOrdinary = null;
    target.btnSimpleness = null;
    target.btnDifficulty = null;
    target.titlbar = null;

    // Removing the listeners matters because each anonymous listener holds the final target and
    // would otherwise keep calling into the activity.
    viewBtnOrdinary.setOnClickListener(null);
    viewBtnOrdinary = null;
    viewBtnSimpleness.setOnClickListener(null);
    viewBtnSimpleness = null;
    viewBtnDifficulty.setOnClickListener(null);
    viewBtnDifficulty = null;
  }
}
