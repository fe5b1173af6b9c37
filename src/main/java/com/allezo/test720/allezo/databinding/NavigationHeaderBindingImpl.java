/*
 * Binds a UserBean to a navigation header, so the avatar, an auth icon and three text views show
 * its fields and refresh when the observable fields change. setUser, invalidateAll and the
 * onChange handlers only set bits in mDirtyFlags and request a rebind. executeBindings later reads
 * and clears those bits under the lock, and re-reads only the parts whose masks they hit. The same
 * pass re-registers listeners on the current observables, so changes to them come back through
 * onFieldChange with local ids 0 to 4, each id mapping to one dirty bit.
 */
package com.allezo.test720.allezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allezo.test720.allezo.BR;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.utils.ImageHelper;
import com.allezo.test720.allezo.entity.UserBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class NavigationHeaderBindingImpl extends NavigationHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public NavigationHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NavigationHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local field ids 0 to 4 used by
        // updateRegistration; bindings[1] and bindings[0] become headerAvatar and headerLayout.
        super(bindingComponent, root, 5
            , (CircleImageView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Tags are cleared on every bound view after mapBindings has read them, so only bound
        // values remain on the views.
        this.headerAvatar.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first full bind, since no observable bit has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x40 alone, which every mask in executeBindings contains,
                // so the next pass refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter, an observable change or invalidateAll, means
            // executeBindings has not yet run for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 (user) is known; any other id returns false so the caller knows the
        // variable was not applied.
        boolean variableSet = true;
        // variable id 2: user
        if (2 == variableId) {
            setUser((UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable UserBean User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x20 is part of every per-view mask, so a new user refreshes all five views, not
            // just one field.
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id 2 that setVariable maps to user.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 auth, 1
        // userName, 2 avatar, 3 sign, 4 account.
        switch (localFieldId) {
            case 0 :
                return onChangeUserAuth((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeUserName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeUserAvatar((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeUserSign((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeUserAccount((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserAuth(ObservableBoolean UserAuth, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField and ObservableBoolean report
        // on set) marks a bit; returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserName(ObservableField<String> UserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAvatar(ObservableField<String> UserAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserSign(ObservableField<String> UserSign, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAccount(ObservableField<String> UserAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed inside the lock, so a change made while binding runs sets
        // fresh bits and is picked up by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userAccount = null;
        UserBean user = mUser;
        String userAvatarUrl = null;
        ObservableBoolean userAuth = null;
        int userAuthIconRoleId = 0;
        String userName = null;
        String userSign = null;
        boolean userAuthGet = false;

        // 0x7f covers bits 0 to 6, every bit that can come from a setter, an observable or
        // invalidateAll.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is auth (0x1), user (0x20) or invalidateAll (0x40). For example, if only
            // user.auth flips, the dirty value is 0x1, so only the auth icon is recomputed, while
            // the name and other masks stay untouched.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (user != null) {
                        // read user.auth
                        userAuth = user.auth;
                    }
                    // Registering a null (when user or user.auth is null) drops any listener left
                    // on the previous auth observable in slot 0.
                    updateRegistration(0, userAuth);


                    if (userAuth != null) {
                        // read user.auth.get()
                        userAuthGet = userAuth.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(userAuthGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read user.auth.get() ? @drawable/user_icon_auth : @drawable/user_icon_auth_not
                    userAuthIconRoleId = ((userAuthGet) ? (R.drawable.user_icon_auth) : (R.drawable.user_icon_auth_not));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField<String> userNameField = null;

                    if (user != null) {
                        // read user.userName
                        userNameField = user.userName;
                    }
                    // Each field follows the same pattern as auth: re-register its slot, then read
                    // its value, leaving null when user or the field is null.
                    updateRegistration(1, userNameField);


                    if (userNameField != null) {
                        // read user.userName.get()
                        userName = userNameField.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableField<String> userAvatarField = null;

                    if (user != null) {
                        // read user.avatar
                        userAvatarField = user.avatar;
                    }
                    updateRegistration(2, userAvatarField);


                    if (userAvatarField != null) {
                        // read user.avatar.get()
                        userAvatarUrl = userAvatarField.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ObservableField<String> userSignField = null;

                    if (user != null) {
                        // read user.sign
                        userSignField = user.sign;
                    }
                    updateRegistration(3, userSignField);


                    if (userSignField != null) {
                        // read user.sign.get()
                        userSign = userSignField.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableField<String> userAccountField = null;

                    if (user != null) {
                        // read user.account
                        userAccountField = user.account;
                    }
                    updateRegistration(4, userAccountField);


                    if (userAccountField != null) {
                        // read user.account.get()
                        userAccount = userAccountField.get();
                    }
            }
        }
        // Views are written only when their own mask matched, using the values read above; a null
        // string is passed through as the view value.
        if ((dirtyFlags & 0x64L) != 0) {

            ImageHelper.loadImage(this.headerAvatar, userAvatarUrl);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, userAccount);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            ImageHelper.loadImageResource(this.mboundView3, userAuthIconRoleId);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, userName);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, userSign);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user.auth
        flag 1 (0x2L): user.userName
        flag 2 (0x4L): user.avatar
        flag 3 (0x8L): user.sign
        flag 4 (0x10L): user.account
        flag 5 (0x20L): user
        flag 6 (0x40L): null
        flag 7 (0x80L): user.auth.get() ? @drawable/user_icon_auth : @drawable/user_icon_auth_not
        flag 8 (0x100L): user.auth.get() ? @drawable/user_icon_auth : @drawable/user_icon_auth_not
    flag mapping end*/
}
