/*
 * Fills a personal-profile screen from a UserData object. setUser or setVariable stores the user,
 * sets a dirty bit and schedules a rebind. Later, executeBindings copies eight user values into
 * seven TextViews and a CircleImageView. The constructor locates thirteen views once through
 * mapBindings, clears their tags and calls invalidateAll, so the first pass always runs. The two
 * steps coordinate only through mDirtyFlags, guarded by synchronizing on the binding: bit 0x1
 * means the user changed and bit 0x2 means a full refresh was requested.
 */
package com.allezo.test720.allezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.utils.ImageHelper;

public class ActivityPersonalBindingImpl extends ActivityPersonalBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no bound value to slots 9 to 12 of the bindings array; slots 0 to 8
     * hold the root and the views that receive user values.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 9);
        sViewsWithIds.put(R.id.change_password, 10);
        sViewsWithIds.put(R.id.user_certification_ll, 11);
        sViewsWithIds.put(R.id.at_ps_tv_cert_status, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for an array of 13 views, one slot for each index used below, then
        // hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields, which is why onFieldChange has nothing
        // to handle; the casts fix which slot becomes which view of the parent class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.allezo.test720.allezo.widget.TitleBar) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tags of the bound views once binding has located them, leaving their tag
        // property free for other code.
        this.actvityPersonalDes.setTag(null);
        this.actvityPersonalHeader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myUserDepartment.setTag(null);
        this.myUserHospitalName.setTag(null);
        this.myUserName.setTag(null);
        this.myUserPhoneNumber.setTag(null);
        this.originCity.setTag(null);
        this.tvUserTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view even if setUser
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, including the all-ones starting value of mDirtyFlags, with
                // 0x2 alone; 0x2 passes the 0x3 test in executeBindings, so every view is
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 4 is known here: for it the user is stored and true is returned, while
        // any other id returns false and changes nothing.
        boolean variableSet = true;
            if (4 == variableId) {
                setUser((com.allezo.test720.allezo.model.UserData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setUser(com.allezo.test720.allezo.model.UserData User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 is merged under the same lock executeBindings uses to read and clear the
            // flags, so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that variable 4 changed, then schedules executeBindings
        // instead of running it at once.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a bit set afterwards starts a new pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.allezo.test720.allezo.model.UserData user = mUser;
        // local variables
        java.lang.String userHosptil = null;
        java.lang.String userTitle = null;
        java.lang.String userHeaderUrl = null;
        java.lang.String userName = null;
        java.lang.String user_Department = null;
        java.lang.String brief = null;
        java.lang.String userProvince = null;
        java.lang.String userPhone = null;

        // The user bit 0x1 and the refresh bit 0x2 both fall in 0x3. Example: after setUser alone
        // the flags are 0x1, and 0x1 & 0x3 is 1, so the user is read. With a null user every
        // string stays null and each view is written with null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.title
                    userTitle = user.getTitle();
                    // read user.province
                    userProvince = user.getProvince();
                    // read user.user_hosptil
                    userHosptil = user.getUser_hosptil();
                    // read user.user_name
                    userName = user.getUser_name();
                    // read user.user_Department
                    user_Department = user.getUser_Department();
                    // read user.brief
                    brief = user.getBrief();
                    // read user.phone_number
                    userPhone = user.getPhone_number();
                    // read user.user_header_url
                    userHeaderUrl = user.getUser_header_url();
                }
        }
        // Writes all eight views as one group under the same mask as the reads above, so each view
        // gets the value read in this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.actvityPersonalDes, brief);
            ImageHelper.loadImage(this.actvityPersonalHeader, userHeaderUrl);
            TextViewBindingAdapter.setText(this.myUserDepartment, user_Department);
            TextViewBindingAdapter.setText(this.myUserHospitalName, userHosptil);
            TextViewBindingAdapter.setText(this.myUserName, userName);
            TextViewBindingAdapter.setText(this.myUserPhoneNumber, userPhone);
            TextViewBindingAdapter.setText(this.originCity, userProvince);
            TextViewBindingAdapter.setText(this.tvUserTitle, userTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
