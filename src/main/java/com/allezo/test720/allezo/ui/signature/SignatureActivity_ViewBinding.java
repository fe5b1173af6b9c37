/*
 * Binds every SignatureActivity view field from the given view and routes clicks on the two type
 * fields to onViewClicked. Each lookup fails if the id is missing or the view has another type.
 * unbind nulls all fields, removes the two click listeners, and throws if it is called a second
 * time.
 */
package com.allezo.test720.allezo.ui.signature;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's field holds the same view
   * cast to TextView.
   */
  private View etIdcardView;

  private View etIdtypeView;

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    // Found first as a plain View, so one reference serves for the typed field, the stored
    // listener view and setting the listener.
    view = Utils.findRequiredView(source, R.id.et_idcard, "field 'etIdcard' and method 'onViewClicked'");
    target.etIdcard = Utils.castView(view, R.id.et_idcard, "field 'etIdcard'", TextView.class);
    etIdcardView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // fully handled on the main thread, so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvIdtype = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'tvIdtype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_idtype, "field 'etIdtype' and method 'onViewClicked'");
    target.etIdtype = Utils.castView(view, R.id.et_idtype, "field 'etIdtype'", TextView.class);
    etIdtypeView = view;
    // Same wiring as the identity field; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarnumber = Utils.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tvCarnumber'", TextView.class);
    target.etCarnumber = Utils.findRequiredViewAsType(source, R.id.et_carnumber, "field 'etCarnumber'", EditText.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.etTemp = Utils.findRequiredViewAsType(source, R.id.et_temp, "field 'etTemp'", EditText.class);
    target.tvDem = Utils.findRequiredViewAsType(source, R.id.tv_dem, "field 'tvDem'", TextView.class);
    target.etDem = Utils.findRequiredViewAsType(source, R.id.et_dem, "field 'etDem'", EditText.class);
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.etName = null;
    target.tvNumber = null;
    target.etNumber = null;
    target.tvIdcard = null;
    target.etIdcard = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvIdtype = null;
    target.etIdtype = null;
    target.tvCarnumber = null;
    target.etCarnumber = null;
    target.tvTemp = null;
    target.etTemp = null;
    target.tvDem = null;
    target.etDem = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    etIdcardView.setOnClickListener(null);
    etIdcardView = null;
    etIdtypeView.setOnClickListener(null);
    etIdtypeView = null;
  }
}
