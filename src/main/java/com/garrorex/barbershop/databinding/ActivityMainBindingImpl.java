/*
 * Fills the main screen binding with 13 looked-up views and keeps the two variables without ever
 * reading them while binding. The dirty mask is still kept: the constructor and invalidateAll set
 * it, and executeBindings only clears it. As a result, hasPendingBindings reports true just until
 * the next pass.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.BR;
import com.garrorex.barbershop.R;

/**
 * activity_main has no expressions: its root (tagged layout/activity_main_0) is slot 0, the other
 * views are found by id, and the variables are only held.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so ids start at
     * 1, and the private constructor's casts must use the same numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_container, 1);
        sViewsWithIds.put(R.id.linearLayout_background, 2);
        sViewsWithIds.put(R.id.textView_locationBarberShop, 3);
        sViewsWithIds.put(R.id.textInputLayout_search, 4);
        sViewsWithIds.put(R.id.editText_search, 5);
        sViewsWithIds.put(R.id.imageView_logoApp, 6);
        sViewsWithIds.put(R.id.progressBar_main, 7);
        sViewsWithIds.put(R.id.textView_warning, 8);
        sViewsWithIds.put(R.id.linearLayout_listRecycler, 9);
        sViewsWithIds.put(R.id.swipeRefresh_main, 10);
        sViewsWithIds.put(R.id.recyclerView_listMainBarbers, 11);
        sViewsWithIds.put(R.id.adView, 12);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: the root in slot 0 and the twelve ids above in slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[12]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the layout tag and then calling setRootTag leaves the root tagged with this
        // binding.
        this.relativeLayoutMain.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit so that a pass is scheduled; that pass has nothing to
                // write and only clears the bit.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than activity and activityLocaton; a value of the wrong
        // class fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garrorex.barbershop.views.activities.MainActivity) variable);
        }
        else if (BR.activityLocaton == variableId) {
            setActivityLocaton((com.garrorex.barbershop.views.activities.LocationBarberShopActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garrorex.barbershop.views.activities.MainActivity Activity) {
        // Raises no dirty bit and requests no rebind, because executeBindings never reads this
        // variable.
        this.mActivity = Activity;
    }

    @Override
    public void setActivityLocaton(@Nullable com.garrorex.barbershop.views.activities.LocationBarberShopActivity ActivityLocaton) {
        // Stored only, for the same reason as mActivity; no observer is notified.
        this.mActivityLocaton = ActivityLocaton;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0 in the constructor), so no change is
        // ever handled and the method returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared under the lock even though no view depends on it, so
            // hasPendingBindings turns false after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): activityLocaton
        flag 2 (0x3L): null
    flag mapping end*/
}
