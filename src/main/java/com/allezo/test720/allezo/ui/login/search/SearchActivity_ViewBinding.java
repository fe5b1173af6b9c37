/*
 * Binds the search screen's views onto fields of a SearchActivity and sends clicks on three views
 * to its onViewClicked(View) handler. The constructor does all lookups and wiring at once.
 * unbind() reverses this through the view references it kept, and it may run only once.
 */
package com.allezo.test720.allezo.ui.login.search;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.zhouyou.recyclerview.XRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null here marks the bindings as already cleared.
   */
  private SearchActivity target;

  /**
   * Views with listeners are kept so unbind() can detach them, even the send and clear views that
   * have no activity field.
   */
  private View onclockView;

  private View sendMessageView;

  private View cleanView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRecyclerWechat = Utils.findRequiredViewAsType(source, R.id.recyclerView_item, "field 'mRecyclerWechat'", XRecyclerView.class);
    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    // A required lookup throws, naming its description string, if the id is missing from source,
    // so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.onclock, "field 'onclock' and method 'onViewClicked'");
    target.onclock = Utils.castView(view, R.id.onclock, "field 'onclock'", RelativeLayout.class);
    onclockView = view;
    // The debouncing listener ignores rapid repeat taps and passes the tapped view, so one handler
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.search_tag, "field 'searchTag'", TextView.class);
    target.nostcrollview = Utils.findRequiredViewAsType(source, R.id.nostcrollview, "field 'nostcrollview'", NestedScrollView.class);
    // This view and the next are bound for clicks only and assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.send_message, "method 'onViewClicked'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleanr, "method 'onViewClicked'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing makes a second call fail the null check and throw.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlbar = null;
    target.recyclerView = null;
    target.mRecyclerWechat = null;
    target.edText = null;
    target.onclock = null;
    target.searchTag = null;
    target.nostcrollview = null;

    onclockView.setOnClickListener(null);
    onclockView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
