/*
 * Connects a PersonalCenterActivity to its layout. The constructor finds each required view by id
 * in the source view and stores the typed ones in the activity's fields. It gives four views a
 * debouncing click listener, and every one of those listeners forwards to the activity's single
 * onViewClicked, which must tell the views apart by id. The four clickable views are also kept in
 * this object's fields, so unbind can later detach their listeners. unbind may run only once after
 * construction, because a second call finds the target already cleared and throws.
 */
package com.allezo.test720.allezo.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity reaches the same view
   * through editChangge.
   */
  private View editChanggeView;

  /**
   * The activity has no field for changgemima, ed_clock or ly_rz, so these three references exist
   * purely for unbinding.
   */
  private View changgemimaView;

  private View edClockView;

  private View lyRzView;

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    // This view is both a field and a click source, so it is looked up once and then cast, and the
    // description string names both uses in the failure raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.edit_changge, "field 'editChangge' and method 'onViewClicked'");
    target.editChangge = Utils.castView(view, R.id.edit_changge, "field 'editChangge'", TextView.class);
    editChanggeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMyhostpitle = Utils.findRequiredViewAsType(source, R.id.tv_myhostpitle, "field 'tvMyhostpitle'", TextView.class);
    target.tvTophostpitle = Utils.findRequiredViewAsType(source, R.id.tv_tophostpitle, "field 'tvTophostpitle'", TextView.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.tvIsRight = Utils.findRequiredViewAsType(source, R.id.tv_is_right, "field 'tvIsRight'", TextView.class);
    // Only the click is routed for this view, so the shared local is reused, and the lookup still
    // fails if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.changgemima, "method 'onViewClicked'");
    changgemimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_clock, "method 'onViewClicked'");
    edClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_rz, "method 'onViewClicked'");
    lyRzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // Clearing target first makes a repeated call fail at once instead of writing to fields of an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.editChangge = null;
    target.tvMyhostpitle = null;
    target.tvTophostpitle = null;
    target.myPhone = null;
    target.tvIsRight = null;

    // Each listener is detached before its reference is dropped, because the anonymous listeners
    // capture the activity and would otherwise stay reachable from the views.
    editChanggeView.setOnClickListener(null);
    editChanggeView = null;
    changgemimaView.setOnClickListener(null);
    changgemimaView = null;
    edClockView.setOnClickListener(null);
    edClockView = null;
    lyRzView.setOnClickListener(null);
    lyRzView = null;
  }
}
