/*
 * Binds the edit screen's title bar, button and input field into the activity, and sends button
 * taps to onViewClicked through a debouncing listener. The button is found once, cast into the btn
 * field and also kept in viewBtn. That way unbind can remove its listener after the fields are
 * cleared. unbind throws if it is called again.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewBtn;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    // castView checks that the view already found is a Button, so the field and the click wiring
    // share one view.
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.feedback_activity_input_et, "field 'mInputEt'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.btn = null;
    target.mInputEt = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
