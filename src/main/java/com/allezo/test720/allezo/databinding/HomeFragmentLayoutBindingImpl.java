/*
 * Holds the views of a home screen layout without feeding any data into them. The constructor
 * finds twelve views through mapBindings and hands them to the parent class, and the bind cycle
 * only clears its single refresh flag. No variable is read and no field is observed, so
 * executeBindings writes to no view.
 */
package com.allezo.test720.allezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allezo.test720.allezo.R;

public class HomeFragmentLayoutBindingImpl extends HomeFragmentLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 2 to 11; slot 0 is the CoordinatorLayout root and slot 1 the LinearLayout,
     * which are located without an id entry.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alipay_header, 2);
        sViewsWithIds.put(R.id.alipay_snap, 3);
        sViewsWithIds.put(R.id.convenientBanner, 4);
        sViewsWithIds.put(R.id.alipay_bar, 5);
        sViewsWithIds.put(R.id.bar2, 6);
        sViewsWithIds.put(R.id.icon_header, 7);
        sViewsWithIds.put(R.id.tv_search, 8);
        sViewsWithIds.put(R.id.btn_search, 9);
        sViewsWithIds.put(R.id.bar1, 10);
        sViewsWithIds.put(R.id.recycler_wechat, 11);
    }

    public HomeFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HomeFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.allezo.test720.allezo.widget.alipay.APBarView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.allezo.test720.allezo.widget.alipay.APHeaderView) bindings[2]
            , (com.allezo.test720.allezo.widget.alipay.APSnapView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.zhouyou.recyclerview.XRecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Only the two views in slots 1 and 0 have their tags cleared.
        this.llContain.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value of mDirtyFlags with 0x1, the only flag
                // this binding uses.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing, since this binding keeps no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole pass; after it hasPendingBindings reports false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
