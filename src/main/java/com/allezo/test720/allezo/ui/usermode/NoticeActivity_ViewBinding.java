/*
 * Binds the notice screen's title bar and four text views by id into the activity's fields, and
 * fails at once if any of them is missing or has another class. unbind clears those fields exactly
 * once, and a second call throws IllegalStateException.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call stops at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.titlbar = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
