/*
 * Binds PinImageActivity's PinchImageView and TextView into its fields by resource id, and clears
 * them again on unbind. The constructor needs an inflated source view that contains both ids.
 * findRequiredViewAsType fails with the quoted description if a view is missing or has the wrong
 * type. unbind nulls target first, so a second call throws.
 */
package com.allezo.test720.allezo.ui.model.pinchimage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.PinchImageView;

public class PinImageActivity_ViewBinding implements Unbinder {
  private PinImageActivity target;

  public PinImageActivity_ViewBinding(PinImageActivity target, View source) {
    this.target = target;

    target.mImgPinimg = Utils.findRequiredViewAsType(source, R.id.img_pinimg, "field 'mImgPinimg'", PinchImageView.class);
    target.mTvPinimg = Utils.findRequiredViewAsType(source, R.id.tv_pinimg, "field 'mTvPinimg'", TextView.class);
  }

  @Override
  public void unbind() {
    PinImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPinimg = null;
    target.mTvPinimg = null;
  }
}
