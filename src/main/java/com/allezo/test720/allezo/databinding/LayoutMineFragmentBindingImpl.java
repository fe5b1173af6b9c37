/*
 * Fills a profile fragment from a UserData object. Six string values go to six unnamed TextViews,
 * the name goes to the name TextView and the header URL to a CircleImageView; the isGood flag
 * chooses a badge image and a status string. setUser, or setVariable with id 2, stores the user,
 * sets bit 0x1 and schedules a rebind, while invalidateAll sets 0x2. executeBindings takes and
 * clears the flags under the binding's lock and rewrites every bound view whenever either bit is
 * set.
 */
package com.allezo.test720.allezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.utils.ImageHelper;

public class LayoutMineFragmentBindingImpl extends LayoutMineFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids mapped to slots 11 to 20; slots 0 to 10 are the root and the views that receive user
     * values.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_layout, 11);
        sViewsWithIds.put(R.id.layout, 12);
        sViewsWithIds.put(R.id.head_bar, 13);
        sViewsWithIds.put(R.id.my_follow, 14);
        sViewsWithIds.put(R.id.textView9, 15);
        sViewsWithIds.put(R.id.follow_me, 16);
        sViewsWithIds.put(R.id.recyclerciew, 17);
        sViewsWithIds.put(R.id.bttn, 18);
        sViewsWithIds.put(R.id.shez, 19);
        sViewsWithIds.put(R.id.mine_fragment_logout_tv, 20);
    }
    // views
    private final android.widget.TextView mboundView10;
    /**
     * mboundView4 to mboundView10 hold TextViews with no id, reachable only through these fields.
     */
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    public LayoutMineFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots, indexed 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayoutMineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 (frame_layout) becomes the parent's linearLayout8 argument and slot 20
        // (mine_fragment_logout_tv) its linearLayout4 argument; zero observed fields are passed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            );
        this.ivHead.setTag(null);
        this.userheadV.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.myScollView.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // The first pass fills every view even before a user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting flags with 0x2, which passes the 0x3 test so
                // every view is written.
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
        boolean variableSet = true;
            // In this class the user is variable id 2; other ids return false and change nothing.
            if (2 == variableId) {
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
            // Bit 0x1 is OR'ed in under the lock executeBindings uses, so it is not lost while a
            // pass is running.
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 2 to property listeners before scheduling the pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so only setUser and invalidateAll mark this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear in one locked step.
            mDirtyFlags = 0;
        }
        com.allezo.test720.allezo.model.UserData user = mUser;
        // local variables
        java.lang.String userHosptil = null;
        int ivAuthRes = 0;
        java.lang.String userHeaderUrl = null;
        java.lang.String userDepartment = null;
        java.lang.Boolean userIsGood = null;
        java.lang.String userToattention = null;
        boolean ivAuthCertB = false;
        java.lang.String userAttention = null;
        int tvAuthRes = 0;
        java.lang.String userBrief = null;
        java.lang.String userScore = null;
        java.lang.String userName = null;

        // Entered when the user changed (0x1) or a full refresh was requested (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user all strings stay null and isGood stays null as well.
                if (user != null) {
                    // read user.user_hosptil
                    userHosptil = user.getUser_hosptil();
                    // read user.user_header_url
                    userHeaderUrl = user.getUser_header_url();
                    // read user.user_Department
                    userDepartment = user.getUser_Department();
                    // read user.user_name
                    userName = user.getUser_name();
                    // read user.isGood
                    userIsGood = user.isGood;
                    // read user.toattention
                    userToattention = user.getToattention();
                    // read user.attention
                    userAttention = user.getAttention();
                    // read user.brief
                    userBrief = user.getBrief();
                    // read user.integral
                    userScore = user.getIntegral();
                }


                // read safeUnbox(user.isGood)
                ivAuthCertB = ViewDataBinding.safeUnbox(userIsGood);
            // safeUnbox above turns a null isGood into false. The bits set here record which
            // branch was taken in the local copy only: mDirtyFlags is not changed, and the writes
            // below test just 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                // Example: isGood is Boolean.TRUE, so 0x8 and 0x20 are set, and the badge becomes
                // user_icon_auth with the renzheng string. Null or false gives 0x4 and 0x10,
                // user_icon_auth_not and renzhengnoe.
                if(ivAuthCertB) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read ivAuthCertB ? @drawable/user_icon_auth : @drawable/user_icon_auth_not
                ivAuthRes = ivAuthCertB ? R.drawable.user_icon_auth : R.drawable.user_icon_auth_not;
                // read ivAuthCertB ? @string/renzheng : @string/renzhengnoe
                tvAuthRes = ivAuthCertB ? R.string.renzheng : R.string.renzhengnoe;
        }
        // Same 0x3 mask as the reads, so the views are written only with values read in this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageHelper.loadImage(this.ivHead, userHeaderUrl);
            // ivAuthRes is a drawable resource id, passed to the image helper's resource loader
            // instead of a URL.
            ImageHelper.loadImageResource(this.userheadV, ivAuthRes);
            TextViewBindingAdapter.setText(this.mboundView10, userScore);
            // tvAuthRes is a string resource id, so TextView.setText(int) looks up the string
            // instead of showing the number.
            this.mboundView4.setText(tvAuthRes);
            TextViewBindingAdapter.setText(this.mboundView5, userBrief);
            TextViewBindingAdapter.setText(this.mboundView6, userHosptil);
            TextViewBindingAdapter.setText(this.mboundView7, userDepartment);
            TextViewBindingAdapter.setText(this.mboundView8, userToattention);
            TextViewBindingAdapter.setText(this.mboundView9, userAttention);
            TextViewBindingAdapter.setText(this.tvUsername, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.isGood is false
        flag 3 (0x8L): user.isGood is true
        flag 4 (0x10L): user.isGood is false
        flag 5 (0x20L): user.isGood is true
    flag mapping end*/
}
