/*
 * Looks up CaseActivity's title bar, second title text and image by id in a source view and
 * assigns them to its fields. unbind clears them and can succeed only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class CaseActivity_ViewBinding implements Unbinder {
  private CaseActivity target;

  public CaseActivity_ViewBinding(CaseActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.imageBing = Utils.findRequiredViewAsType(source, R.id.image_bing, "field 'imageBing'", ImageView.class);
  }

  @Override
  public void unbind() {
    CaseActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.title2 = null;
    target.imageBing = null;
  }
}
