/*
 * Binds one news row to a SimpleNewsBean through two ObservableField<String> values. setNewsBean
 * or setVariable stores the bean and marks bit 0x8. A change inside either observed field arrives
 * through onFieldChange and marks bit 0x1 or 0x2, and invalidateAll marks 0x20. executeBindings
 * then reads the bean, re-registers listeners on its current fields in local slots 0 and 1, and
 * writes only the views whose mask matches. The adapter and position are stored for the parent
 * class but cause no rebind.
 */
package com.allezo.test720.allezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allezo.test720.allezo.R;

/**
 * Binds the observable fields SimpleNewsBean.name and description to the title and subtitle
 * TextViews. When one field changes, only its own view is refreshed.
 */
public class HomeItemBindingImpl extends HomeItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 hold views with ids but no bound value; root slot 0 and slots 1 and 2 (title,
     * subtitle) are found without these entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userhead_me, 3);
        sViewsWithIds.put(R.id.state, 4);
        sViewsWithIds.put(R.id.alin, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public HomeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.title.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings, so a full refresh rewrites both
                // TextViews.
                mDirtyFlags = 0x20L;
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
        // Id 1 stores the adapter, 3 the position and 2 the bean; other ids return false. The
        // position is cast to Integer and unboxed, so a null position throws NullPointerException.
        boolean variableSet = true;
            if (1 == variableId) {
                setAdapter((com.allezo.test720.allezo.ui.model.adapter.NewsAdapter) variable);
            }
            else if (3 == variableId) {
                setPosition((java.lang.Integer) variable);
            }
            else if (2 == variableId) {
                setNewsBean((com.allezo.test720.allezo.ui.model.bean.SimpleNewsBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setAdapter(com.allezo.test720.allezo.ui.model.adapter.NewsAdapter Adapter) {
        // Stores only, with no flag or rebind, since no view here reads the adapter.
        this.mAdapter = Adapter;
    }
    public void setNewsBean(com.allezo.test720.allezo.ui.model.bean.SimpleNewsBean NewsBean) {
        this.mNewsBean = NewsBean;
        synchronized(this) {
            // 0x8 appears in both 0x29 and 0x2a, so a new bean refreshes title and subtitle.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title field and slot 1 the subtitle field, as registered by
        // updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeNewsBeanTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeNewsBeanSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewsBeanTitle(androidx.databinding.ObservableField<java.lang.String> NewsBeanTitle, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set, so the title bit 0x1
        // is marked and true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsBeanSubtitle(androidx.databinding.ObservableField<java.lang.String> NewsBeanSubtitle, int fieldId) {
        // Same as the title case, but marks the subtitle bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setPosition(int Position) {
        // Stored without a flag, so a new position alone does not rebind.
        this.mPosition = Position;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a field change during the pass sets
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.allezo.test720.allezo.ui.model.bean.SimpleNewsBean newsBean = mNewsBean;
        // local variables
        java.lang.String newsBeanTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> newsBeanSubtitle = null;
        androidx.databinding.ObservableField<java.lang.String> newsBeanTitle = null;
        java.lang.String newsBeanSubtitleGet = null;

        // 0x2b is the union of 0x1, 0x2, 0x8 and 0x20, so this block is skipped only when none of
        // them is set.
        if ((dirtyFlags & 0x2bL) != 0) {


            // The title mask 0x29 is 0x1 | 0x8 | 0x20. Example: only the subtitle field changed,
            // flags 0x2; 0x2 & 0x29 is 0, so the title is neither read nor written.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (newsBean != null) {
                        // read newsBean.name (the title line)
                        newsBeanTitle = newsBean.name;
                    }
                    // Moves listener slot 0 onto the bean's current title field; with a null bean
                    // null is passed and slot 0 observes no field.
                    updateRegistration(0, newsBeanTitle);


                if (newsBeanTitle != null) {
                    // read newsBean.title.get()
                    newsBeanTitleGet = newsBeanTitle.get();
                }
            }
            // The subtitle mask 0x2a is 0x2 | 0x8 | 0x20. Example: the subtitle field was set,
            // flags 0x2; 0x2 & 0x2a is 2, so the subtitle is re-read.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (newsBean != null) {
                        // read newsBean.description (the subtitle line)
                        newsBeanSubtitle = newsBean.description;
                    }
                    // Same registration step for slot 1 and the subtitle field.
                    updateRegistration(1, newsBeanSubtitle);


                if (newsBeanSubtitle != null) {
                    // read newsBean.subtitle.get()
                    newsBeanSubtitleGet = newsBeanSubtitle.get();
                }
            }
        }
        // Writes use the same masks as the reads, so a view is written only with a value read in
        // this pass; null is written when the bean or its field is null.
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.title, newsBeanTitleGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, newsBeanSubtitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newsBean.title
        flag 1 (0x2L): newsBean.subtitle
        flag 3 (0x8L): newsBean
        flag 5 (0x20L): null
    flag mapping end*/
}
