/*
 * Binds an AddFragment's form views (grid, spinner, image, text and edit fields) from its root
 * view onto the fragment's fields, and sends taps on three text views to its onViewClicked
 * handlers. The constructor does every lookup up front, so a layout without any of these ids fails
 * during binding rather than later. unbind() nulls each fragment field and detaches the three
 * listeners, after which calling it again throws.
 */
package com.allezo.test720.allezo.ui.model;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.NoScrollGridView;
import com.allezo.test720.allezo.widget.TitleBar;

public class AddFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings were already released.
   */
  private AddFragment target;

  /**
   * These three references exist only so unbind() can remove the click listeners installed on
   * those views.
   */
  private View tvDescriptionView;

  private View getGroupView;

  private View tvDiagnosisView;

  public AddFragment_ViewBinding(final AddFragment target, View source) {
    this.target = target;

    View view;
    target.lv_gridview = Utils.findRequiredViewAsType(source, R.id.lv_gridview, "field 'lv_gridview'", NoScrollGridView.class);
    target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.mSpinner, "field 'mSpinner'", Spinner.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    // The view is looked up once, cast into the fragment field, and kept as a raw View for the
    // listener; castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTvDescription' and method 'onViewClicked'");
    target.mTvDescription = Utils.castView(view, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    tvDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_group, "field 'mGetGroup' and method 'onViewClicked'");
    target.mGetGroup = Utils.castView(view, R.id.get_group, "field 'mGetGroup'", TextView.class);
    getGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the description and diagnosis taps, this calls the parameterless onViewClicked
        // overload, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.mGroupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupLayout'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_diagnosis, "field 'mTvDiagnosis' and method 'onViewClicked'");
    target.mTvDiagnosis = Utils.castView(view, R.id.tv_diagnosis, "field 'mTvDiagnosis'", TextView.class);
    tvDiagnosisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edYear = Utils.findRequiredViewAsType(source, R.id.ed_year, "field 'edYear'", EditText.class);
    target.lyName = Utils.findRequiredViewAsType(source, R.id.ly_name, "field 'lyName'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddFragment target = this.target;
    // A second unbind() finds the target already nulled and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_gridview = null;
    target.titlbar = null;
    target.mSpinner = null;
    target.imgSex = null;
    target.mTvDescription = null;
    target.mGetGroup = null;
    target.mGroupLayout = null;
    target.tvNumber = null;
    target.year = null;
    target.edName = null;
    target.mTvDiagnosis = null;
    target.edYear = null;
    target.lyName = null;

    // Removing the listeners releases the anonymous listeners, which captured the fragment through
    // the final constructor parameter.
    tvDescriptionView.setOnClickListener(null);
    tvDescriptionView = null;
    getGroupView.setOnClickListener(null);
    getGroupView = null;
    tvDiagnosisView.setOnClickListener(null);
    tvDiagnosisView = null;
  }
}
