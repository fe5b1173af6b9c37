/*
 * Connects PersonalActivity's three view fields to the views of its layout and routes clicks on
 * ten views, the avatar among them, to its onViewClicked. The constructor looks up each view,
 * assigns the fields and installs a debouncing listener on each clickable view, keeping a
 * reference to it. unbind reverses both steps by nulling the activity fields and removing every
 * listener. It may run only once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private PersonalActivity activity;

    /**
     * Clickable views are kept only so unbind can detach their listeners.
     */
    private View imgheaderView;
    private View nameView;
    private View phoneView;
    private View titleView;
    private View hospitalView;
    private View departmentView;
    private View provinceView;
    private View clockView;
    private View changePasswordView;
    private View certificationView;

    public PersonalActivity_ViewBinding(PersonalActivity activity, View view) {
        this.activity = activity;
        // These lookups throw with the quoted description when an id is absent or its view has the
        // wrong type, so a layout missing any of these ids fails at bind time.
        activity.titlbar = Utils.findRequiredViewAsType(view, R.id.titlebar,
                "field 'titlbar'", TitleBar.class);

        // The avatar is both a bound field and a click target, so it is looked up once and then
        // cast.
        View imgheader = Utils.findRequiredView(view, R.id.imgheader,
                "field 'imgheader' and method 'onViewClicked'");
        activity.imgheader = Utils.castView(imgheader, R.id.imgheader,
                "field 'imgheader'", CircleImageView.class);
        imgheaderView = imgheader;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
        imgheader.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        activity.mCertStatus = Utils.findRequiredViewAsType(view, R.id.at_ps_tv_cert_status,
                "field 'mCertStatus'", TextView.class);

        // Rows without a field are looked up only to attach a listener, and each forwards to the
        // same onViewClicked switch.
        nameView = Utils.findRequiredView(view, R.id.tv_name,
                "method 'onViewClicked'");
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        phoneView = Utils.findRequiredView(view, R.id.tv_phone,
                "method 'onViewClicked'");
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        titleView = Utils.findRequiredView(view, R.id.tv_title,
                "method 'onViewClicked'");
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        hospitalView = Utils.findRequiredView(view, R.id.tv_hosptil,
                "method 'onViewClicked'");
        hospitalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        departmentView = Utils.findRequiredView(view, R.id.tv_department,
                "method 'onViewClicked'");
        departmentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        provinceView = Utils.findRequiredView(view, R.id.tv_province,
                "method 'onViewClicked'");
        provinceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        clockView = Utils.findRequiredView(view, R.id.clock,
                "method 'onViewClicked'");
        clockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        changePasswordView = Utils.findRequiredView(view, R.id.change_password,
                "method 'onViewClicked'");
        changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        certificationView = Utils.findRequiredView(view, R.id.user_certification_ll,
                "method 'onViewClicked'");
        certificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are reset.
        PersonalActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.titlbar = null;
        target.imgheader = null;
        target.mCertStatus = null;

        // Each listener captures the activity, so removing them stops the views from holding on to
        // it.
        imgheaderView.setOnClickListener(null);
        imgheaderView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        hospitalView.setOnClickListener(null);
        hospitalView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
        provinceView.setOnClickListener(null);
        provinceView = null;
        clockView.setOnClickListener(null);
        clockView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        certificationView.setOnClickListener(null);
        certificationView = null;
    }
}
