/*
 * Wires AnswerActivity to its layout. The constructor finds each required view in source, casts it
 * into the activity's annotated fields, and fails with a message naming the field when a view is
 * missing. Five views get a debouncing click listener that forwards to onViewClicked. Those views
 * are kept in fields so unbind can detach their listeners. unbind nulls the view fields and
 * listeners and may be called once; a second call throws IllegalStateException.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners even after the target's
   * fields are cleared.
   */
  private View viewTvHosptilContent;

  private View viewTakeOrPick;

  private View viewIvCut;

  private View viewIvVoice;

  private View viewKeyBtn;

  /**
   * Runs after the content view is set, since every lookup searches source. The
   * DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
   */
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.bttn = Utils.findRequiredViewAsType(source, R.id.bttn, "field 'bttn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hosptil_content, "field 'tvHosptilContent' and method 'onViewClicked'");
    target.tvHosptilContent = Utils.castView(view, R.id.tv_hosptil_content, "field 'tvHosptilContent'", ImageView.class);
    viewTvHosptilContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.lvGridview = Utils.findRequiredViewAsType(source, R.id.lv_gridview, "field 'lvGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.TakeOrPick, "field 'TakeOrPick' and method 'onViewClicked'");
    target.TakeOrPick = Utils.castView(view, R.id.TakeOrPick, "field 'TakeOrPick'", ImageView.class);
    viewTakeOrPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddreply = Utils.findRequiredViewAsType(source, R.id.tv_addreply, "field 'tvAddreply'", EditText.class);
    target.imgVoic = Utils.findRequiredViewAsType(source, R.id.img_voic, "field 'imgVoic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cut, "field 'ivCut' and method 'onViewClicked'");
    target.ivCut = Utils.castView(view, R.id.iv_cut, "field 'ivCut'", ImageView.class);
    viewIvCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    target.rtVoice = Utils.findRequiredViewAsType(source, R.id.rt_voice, "field 'rtVoice'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // key_btn has no field in the activity. It is looked up only to attach the click listener and
    // is kept only in viewKeyBtn.
    view = Utils.findRequiredView(source, R.id.key_btn, "method 'onViewClicked'");
    viewKeyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // target doubles as the "still bound" flag, so clearing it first makes any later unbind call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bttn = null;
    target.tvHosptilContent = null;
    target.etContent = null;
    target.lvGridview = null;
    target.TakeOrPick = null;
    target.tvAddreply = null;
    target.imgVoic = null;
    target.ivCut = null;
    target.ivVoice = null;
    target.tvVoiceLength = null;
    target.rtVoice = null;
    target.divider = null;

    // Detaching the listeners stops the anonymous click listeners, which hold the activity, from
    // keeping it reachable through the views.
    viewTvHosptilContent.setOnClickListener(null);
    viewTvHosptilContent = null;
    viewTakeOrPick.setOnClickListener(null);
    viewTakeOrPick = null;
    viewIvCut.setOnClickListener(null);
    viewIvCut = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewKeyBtn.setOnClickListener(null);
    viewKeyBtn = null;
  }
}
