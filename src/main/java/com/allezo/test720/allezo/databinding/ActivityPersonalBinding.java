package com.allezo.test720.allezo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.allezo.test720.allezo.model.UserData;
import com.allezo.test720.allezo.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for the personal screen layout. It holds the layout's views and the UserData the subclass
 * binds: the avatar, the name, phone, title, hospital, department and province rows, and the intro.
 */
public abstract class ActivityPersonalBinding extends ViewDataBinding {
    public final TextView atPsTvCertStatus;
    public final LinearLayout changePassword;
    public final TextView actvityPersonalDes;
    public final CircleImageView actvityPersonalHeader;
    public final TitleBar titlebar;
    public final TextView myUserDepartment;
    public final TextView myUserHospitalName;
    public final TextView myUserName;
    public final TextView myUserPhoneNumber;
    public final TextView originCity;
    public final TextView tvUserTitle;
    public final LinearLayout userCertificationLl;
    @Bindable
    protected UserData mUser;

    /**
     * Arguments are taken by position, in the order of the layout ids: at_ps_tv_cert_status,
     * change_password, clock (the intro), imgheader, titlebar, tv_department, tv_hosptil, tv_name,
     * tv_phone, tv_province, tv_title and user_certification_ll.
     */
    protected ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView atPsTvCertStatus, LinearLayout changePassword, TextView clock, CircleImageView imgheader, TitleBar titlebar, TextView tvDepartment, TextView tvHosptil, TextView tvName, TextView tvPhone, TextView tvProvince, TextView tvTitle, LinearLayout userCertificationLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.atPsTvCertStatus = atPsTvCertStatus;
        this.changePassword = changePassword;
        this.actvityPersonalDes = clock;
        this.actvityPersonalHeader = imgheader;
        this.titlebar = titlebar;
        this.myUserDepartment = tvDepartment;
        this.myUserHospitalName = tvHosptil;
        this.myUserName = tvName;
        this.myUserPhoneNumber = tvPhone;
        this.originCity = tvProvince;
        this.tvUserTitle = tvTitle;
        this.userCertificationLl = userCertificationLl;
    }

    /**
     * Implementations store the user and schedule a rebind.
     */
    public abstract void setUser(UserData User);
}
