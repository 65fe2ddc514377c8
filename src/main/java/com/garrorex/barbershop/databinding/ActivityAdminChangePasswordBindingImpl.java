/*
 * Binds the change-password layout so that a tap on its update button calls
 * sendDataToUpdatePassword on the bound activity. The public constructor maps the root and three
 * id-mapped views into a four-slot array and passes them to the parent. It then creates one click
 * callback and invalidates everything, so the next executeBindings attaches that callback to the
 * button. Dirty bits in mDirtyFlags track what must be rebound: 0x1 for the activity variable and
 * 0x2 for the full pass.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.BR;
import com.garrorex.barbershop.R;

/**
 * What activity_admin_change_password's expression does: the button reaches
 * activity.sendDataToUpdatePassword(). The root (tagged layout/activity_admin_change_password_0)
 * is slot 0; the other views are found by id.
 */
public class ActivityAdminChangePasswordBindingImpl extends ActivityAdminChangePasswordBinding implements com.garrorex.barbershop.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 hold the id-mapped views and slot 0 is the root, which is why mapBindings
        // is given a count of 4.
        sViewsWithIds.put(R.id.changePassword_editTextPassword, 1);
        sViewsWithIds.put(R.id.changePassword_editTextPasswordConfirmation, 2);
        sViewsWithIds.put(R.id.changePassword_buttonUpdate, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    private android.view.View.OnClickListener mCallback19;
    // Inverse Binding Event Handlers

    public ActivityAdminChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAdminChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag after mapping removes the layout/..._0 marker once it has served
        // to select this class.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 19);
        // Sets the 0x2 bit so the first executeBindings attaches the click listener; setActivity
        // later only sets 0x1, which does not reattach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garrorex.barbershop.views.activities.AdminChangePasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garrorex.barbershop.views.activities.AdminChangePasswordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only 0x1 is raised here, and executeBindings does nothing for that bit because the
            // callback reads mActivity at click time, so a new activity takes effect without
            // rebinding the button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock means that setters running during the
            // pass mark new work for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            this.changePasswordButtonUpdate.setOnClickListener(mCallback19);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garrorex.barbershop.views.activities.AdminChangePasswordActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // A click before setActivity, or after the activity is set to null, does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.sendDataToUpdatePassword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
