/*
 * Declares the binding for the activity_admin_change_password layout, exposing the update button
 * and the two password inputs as final fields and keeping the bound activity for the concrete
 * subclass to set. The constructor hands the root and the local field count to ViewDataBinding,
 * then stores the three views that subclasses pass in from the mapped bindings array.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.views.activities.AdminChangePasswordActivity;

/**
 * Binding of layout activity_admin_change_password (variable activity: AdminChangePasswordActivity),
 * written by hand as the generator would have made it; ActivityAdminChangePasswordBindingImpl fills it.
 */
public abstract class ActivityAdminChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button changePasswordButtonUpdate;

    @NonNull
    public final EditText changePasswordEditTextPassword;

    @NonNull
    public final EditText changePasswordEditTextPasswordConfirmation;

    /**
     * Set only through the abstract setActivity, so getActivity returns null until then.
     */
    protected AdminChangePasswordActivity mActivity;

    protected ActivityAdminChangePasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button changePasswordButtonUpdate,
            EditText changePasswordEditTextPassword,
            EditText changePasswordEditTextPasswordConfirmation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePasswordButtonUpdate = changePasswordButtonUpdate;
        this.changePasswordEditTextPassword = changePasswordEditTextPassword;
        this.changePasswordEditTextPasswordConfirmation = changePasswordEditTextPasswordConfirmation;
    }

    /**
     * Implementations store the activity in mActivity and schedule a rebind so that the click
     * handler can reach it.
     */
    public abstract void setActivity(@Nullable AdminChangePasswordActivity activity);

    @Nullable
    public AdminChangePasswordActivity getActivity() {
        return mActivity;
    }
}
