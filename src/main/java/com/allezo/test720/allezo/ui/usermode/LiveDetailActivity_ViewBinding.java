/*
 * Connects LiveDetailActivity's twelve annotated view fields to their layout ids in the source
 * view and wires the tv_btn button to onViewClicked. Each lookup fails with an error naming the
 * field when the id is missing or the view has another type. The button's view is also kept in
 * tvBtnView, because unbind has to remove the listener from it. unbind nulls every field, removes
 * that listener, and rejects any second call with IllegalStateException.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    private LiveDetailActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the same view.
     */
    private View tvBtnView;

    public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
        this.target = target;

        target.titlbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlbar'", TitleBar.class);
        target.imageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'imageHeader'", ImageView.class);
        target.titlecontetn = Utils.findRequiredViewAsType(source, R.id.titlecontetn, "field 'titlecontetn'", TextView.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.peopleNumber = Utils.findRequiredViewAsType(source, R.id.people_number, "field 'peopleNumber'", TextView.class);
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.postion = Utils.findRequiredViewAsType(source, R.id.postion, "field 'postion'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
        // tv_btn backs both a field and a click method, so the view is looked up once, then cast
        // for the field and given the listener; the error text names both.
        View view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        // The debouncing listener drops clicks that come in quick succession, so a fast double tap
        // does not open the purchase dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvFileopten = Utils.findRequiredViewAsType(source, R.id.tv_fileopten, "field 'tvFileopten'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeated call fails at the check above.
        this.target = null;

        target.titlbar = null;
        target.imageHeader = null;
        target.titlecontetn = null;
        target.score = null;
        target.peopleNumber = null;
        target.headerImg = null;
        target.tvName = null;
        target.postion = null;
        target.title = null;
        target.titil = null;
        target.tvBtn = null;
        target.tvFileopten = null;

        // Removing the listener stops the button from calling onViewClicked on an activity whose
        // fields are now null.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
