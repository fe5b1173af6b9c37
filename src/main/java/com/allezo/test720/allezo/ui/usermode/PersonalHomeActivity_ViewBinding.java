/*
 * Connects the layout's views to PersonalHomeActivity's bound fields and sends clicks on the back,
 * follow and add-user views to onViewClicked. The constructor finds each view by id and fails if a
 * view is missing or has the wrong type. It keeps the three clickable views so unbind can detach
 * their listeners. unbind clears the activity's fields and those listeners, and it can succeed
 * only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalHomeActivity_ViewBinding implements Unbinder {
    private PersonalHomeActivity target;

    /**
     * Kept only so unbind can remove their click listeners; iv_back has no field on the activity,
     * so this is its only reference.
     */
    private View backView;
    private View addUserView;
    private View addAttentionView;

    public PersonalHomeActivity_ViewBinding(final PersonalHomeActivity target, View source) {
        this.target = target;

        View view;
        target.mainBackdrop = Utils.findRequiredViewAsType(source, R.id.main_backdrop, "field 'mainBackdrop'", RelativeLayout.class);
        target.cirImage = Utils.findRequiredViewAsType(source, R.id.cirImage, "field 'cirImage'", CircleImageView.class);
        target.tvHosptil = Utils.findRequiredViewAsType(source, R.id.tv_hosptil, "field 'tvHosptil'", TextView.class);
        target.tvKesaddzhiwu = Utils.findRequiredViewAsType(source, R.id.tv_kesaddzhiwu, "field 'tvKesaddzhiwu'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.iv_bg_header, "field 'ivBgHeader'", ImageView.class);
        target.ivlayout = Utils.findRequiredViewAsType(source, R.id.ivlayout, "field 'ivlayout'", FrameLayout.class);
        target.ivRenzheng = Utils.findRequiredViewAsType(source, R.id.iv_renzheng, "field 'ivRenzheng'", ImageView.class);
        // The view is looked up first and then cast, because the same reference is needed for the
        // activity field, for the listener, and for unbind. The description text names both the
        // field and the method for the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_add_attention, "field 'tvAddAttention' and method 'onViewClicked'");
        target.tvAddAttention = Utils.castView(view, R.id.tv_add_attention, "field 'tvAddAttention'", TextView.class);
        addAttentionView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_adduser, "field 'tvAdduser' and method 'onViewClicked'");
        target.tvAdduser = Utils.castView(view, R.id.tv_adduser, "field 'tvAdduser'", TextView.class);
        addUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvGuanz = Utils.findRequiredViewAsType(source, R.id.tv_guanz, "field 'tvGuanz'", TextView.class);
        target.tvBeguanz = Utils.findRequiredViewAsType(source, R.id.tv_beguanz, "field 'tvBeguanz'", TextView.class);
        target.tvCore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvCore'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvIntor = Utils.findRequiredViewAsType(source, R.id.tv_intor, "field 'tvIntor'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalHomeActivity target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeat call fails at the check above instead
        // of acting on a released activity.
        this.target = null;

        target.mainBackdrop = null;
        target.cirImage = null;
        target.tvHosptil = null;
        target.tvKesaddzhiwu = null;
        target.tvName = null;
        target.viewpager = null;
        target.ivBgHeader = null;
        target.ivlayout = null;
        target.ivRenzheng = null;
        target.tvAddAttention = null;
        target.tvAdduser = null;
        target.tvGuanz = null;
        target.tvBeguanz = null;
        target.tvCore = null;
        target.tvTitle = null;
        target.tvIntor = null;

        // Removing the listeners drops their references to the activity held by the views.
        addAttentionView.setOnClickListener(null);
        addAttentionView = null;
        addUserView.setOnClickListener(null);
        addUserView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
