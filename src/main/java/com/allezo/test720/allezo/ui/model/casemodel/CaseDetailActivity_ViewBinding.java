/*
 * Connects a CaseDetailActivity to the views in its layout: the constructor looks up each id in
 * the source view, casts it and stores it in the matching activity field. It fails if a view is
 * missing or of the wrong type. The referral and reply views also get debounced click listeners
 * that forward to onViewClicked, which is how that method receives clicks. unbind reverses all of
 * this and may be called only once.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.NoScrollGridView;
import com.allezo.test720.allezo.widget.TitleBar;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  private CaseDetailActivity target;

  /**
   * Kept so unbind can remove the two click listeners after the activity's own fields have been
   * cleared.
   */
  private View referralView;
  private View replyView;

  /**
   * Each lookup is required, so the content must already hold the layout with all these ids before
   * construction.
   */
  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.tvCase = Utils.findRequiredViewAsType(source, R.id.tv_case, "field 'tvCase'", TextView.class);
    target.lvGridview = Utils.findRequiredViewAsType(source, R.id.lv_gridview, "field 'lvGridview'", NoScrollGridView.class);
    target.tvHosptil = Utils.findRequiredViewAsType(source, R.id.tv_hosptil, "field 'tvHosptil'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGrgend = Utils.findRequiredViewAsType(source, R.id.tv_grgend, "field 'tvGrgend'", TextView.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDetatil = Utils.findRequiredViewAsType(source, R.id.tv_detatil, "field 'tvDetatil'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.titleHospitl = Utils.findRequiredViewAsType(source, R.id.title_hospitl, "field 'titleHospitl'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.faTime = Utils.findRequiredViewAsType(source, R.id.fa_time, "field 'faTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // referral and reply are looked up as plain views first, then cast, so the same view can both
    // be stored and get a listener.
    view = Utils.findRequiredView(source, R.id.referral, "field 'referral' and method 'onViewClicked'");
    target.referral = Utils.castView(view, R.id.referral, "field 'referral'", TextView.class);
    referralView = view;
    // Debouncing drops a repeated tap that arrives before the previous click has been handled, and
    // forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'onViewClicked'");
    target.reply = Utils.castView(view, R.id.reply, "field 'reply'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyFenxi = Utils.findRequiredViewAsType(source, R.id.ly_fenxi, "field 'lyFenxi'", RelativeLayout.class);
    target.lyBtn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'lyBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    // target doubles as the bound flag: it is cleared here, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCase = null;
    target.lvGridview = null;
    target.tvHosptil = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvGrgend = null;
    target.textView11 = null;
    target.tvAge = null;
    target.tvDetatil = null;
    target.tvDesc = null;
    target.titleHospitl = null;
    target.img = null;
    target.faTime = null;
    target.content = null;
    target.referral = null;
    target.reply = null;
    target.lyFenxi = null;
    target.lyBtn = null;

    // The listeners hold the activity, so they are removed and the view references dropped.
    referralView.setOnClickListener(null);
    referralView = null;
    replyView.setOnClickListener(null);
    replyView = null;
  }
}
