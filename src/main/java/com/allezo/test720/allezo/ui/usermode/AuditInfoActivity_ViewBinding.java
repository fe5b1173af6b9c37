/*
 * Connects AuditInfoActivity's view fields to views found by id in a source view, and disconnects
 * them again. The constructor looks up each required id and casts it to the field's type. unbind
 * nulls every field and the stored target, and it can succeed only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.zhouyou.recyclerview.XRecyclerView;

public class AuditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private AuditInfoActivity target;

  public AuditInfoActivity_ViewBinding(AuditInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", XRecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTh = Utils.findRequiredViewAsType(source, R.id.tv_th, "field 'tvTh'", TextView.class);
    target.tvHospitalDe = Utils.findRequiredViewAsType(source, R.id.tv_hospital_de, "field 'tvHospitalDe'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvTitlecum = Utils.findRequiredViewAsType(source, R.id.tv_titlecum, "field 'tvTitlecum'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AuditInfoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once unbind has run.
    target.mTitleBar = null;
    target.recycler = null;
    target.ivCover = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvTh = null;
    target.tvHospitalDe = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.tvTitlecum = null;
    target.mNestedScrollView = null;
  }
}
