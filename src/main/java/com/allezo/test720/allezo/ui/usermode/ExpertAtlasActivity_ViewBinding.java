/*
 * Looks up the expert list screen's title bar and XRecyclerView and writes them into the
 * activity's fields. Construction throws if either id is missing or has the wrong type. unbind
 * clears both fields and throws if it is called a second time.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class ExpertAtlasActivity_ViewBinding implements Unbinder {
  private ExpertAtlasActivity target;

  public ExpertAtlasActivity_ViewBinding(ExpertAtlasActivity target, View source) {
    this.target = target;

    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recycler'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpertAtlasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.recycler = null;
  }
}
