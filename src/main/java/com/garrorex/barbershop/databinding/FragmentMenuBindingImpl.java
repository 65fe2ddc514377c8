/*
 * Wires a menu layout of fourteen clickable text views to a MenuFragment. Each view gets its own
 * click listener carrying a number from 1 to 14, and every click comes back into
 * _internalCallbackOnClick, which calls the MenuFragment method for that number. The constructor
 * finds the views, builds the listeners and calls invalidateAll. That sets flag 0x2 and requests a
 * rebind, and executeBindings attaches the listeners whenever 0x2 is set. setFragment only stores
 * the fragment and sets flag 0x1, because the listeners read mFragment at click time rather than
 * at bind time. Until a fragment is set, every click does nothing.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.BR;
import com.garrorex.barbershop.R;

public class FragmentMenuBindingImpl extends FragmentMenuBinding implements com.garrorex.barbershop.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no click binding. Each is mapped to its slot in the bindings
     * array, after the root at 0 and the fourteen clickable text views at 1 to 14, which gives 19
     * slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_logo, 15);
        sViewsWithIds.put(R.id.linearLayout_containerMenu, 16);
        sViewsWithIds.put(R.id.textView_nameMenu, 17);
        sViewsWithIds.put(R.id.textView_phoneNumberMenu, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private android.view.View.OnClickListener mCallback13;
    /**
     * Each listener field's number equals the source id it is built with in the constructor, and
     * _internalCallbackOnClick switches on that id to choose the action.
     */
    private android.view.View.OnClickListener mCallback11;
    private android.view.View.OnClickListener mCallback8;
    private android.view.View.OnClickListener mCallback6;
    private android.view.View.OnClickListener mCallback4;
    private android.view.View.OnClickListener mCallback2;
    private android.view.View.OnClickListener mCallback14;
    private android.view.View.OnClickListener mCallback12;
    private android.view.View.OnClickListener mCallback10;
    private android.view.View.OnClickListener mCallback9;
    private android.view.View.OnClickListener mCallback7;
    private android.view.View.OnClickListener mCallback5;
    private android.view.View.OnClickListener mCallback3;
    private android.view.View.OnClickListener mCallback1;

    /**
     * Public entry point: collects the views from the inflated root and delegates to the private
     * constructor.
     */
    public FragmentMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the 19 view slots in one pass over the layout: 0 is the root, 1 to 14 are the
        // clickable text views, and 15 to 18 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the exact order the FragmentMenuBinding constructor declares its
        // parameters. Swapping two entries would cast the wrong view into a field, for example
        // putting slot 1 (textViewMyReservation) where another text view is expected.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate bound views. setRootTag then tags the
        // root with this binding so it can be found again from the view.
        this.mboundView0.setTag(null);
        this.textViewAdminMyBarberes.setTag(null);
        this.textViewAdminProfesionals.setTag(null);
        this.textViewAgendaAppointment.setTag(null);
        this.textViewBarberShopsMenu.setTag(null);
        this.textViewFavoriteStore.setTag(null);
        this.textViewInfoUserMenu.setTag(null);
        this.textViewLoginMenu.setTag(null);
        this.textViewLogoutMenu.setTag(null);
        this.textViewMyReservation.setTag(null);
        this.textViewRegisterAppointmentBarber.setTag(null);
        this.textViewRegisterBarber.setTag(null);
        this.textViewRegisterBarberShop.setTag(null);
        this.textViewRegisterService.setTag(null);
        this.textViewUpdateBarberShop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 13);
        // Listeners are created once here and reused on every rebind, so the views are never given
        // new listener objects.
        mCallback11 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 11);
        mCallback8 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 14);
        mCallback12 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 12);
        mCallback10 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 10);
        mCallback9 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x2 so that the first executeBindings attaches all fourteen listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the flags rather than ORing them, so any pending 0x1 is dropped. executeBindings
        // does not act on 0x1.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of binding synchronously.
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains. executeBindings clears every bit under the
     * same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.fragment and returns false for any other id without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            // The value is cast to MenuFragment, so passing a different type under BR.fragment
            // throws ClassCastException.
            setFragment((com.garrorex.barbershop.views.fragments.MenuFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.garrorex.barbershop.views.fragments.MenuFragment Fragment) {
        // Written outside the lock. The click handlers read this field at click time, so a new
        // fragment takes effect on the next click without any view work.
        this.mFragment = Fragment;
        synchronized(this) {
            // Sets flag 0x1. executeBindings only acts on 0x2, so the rebind this triggers changes
            // no views.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered for BR.fragment react to the new value.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock. A flag set while binding is in progress then
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;

        // Flag 0x2 is the only trigger for attaching listeners; it comes from invalidateAll or the
        // all-ones start value. The pairings below decide which item runs which case, e.g.
        // textViewMyReservation gets mCallback1 and so runs case 1.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textViewAdminMyBarberes.setOnClickListener(mCallback8);
            this.textViewAdminProfesionals.setOnClickListener(mCallback6);
            this.textViewAgendaAppointment.setOnClickListener(mCallback4);
            this.textViewBarberShopsMenu.setOnClickListener(mCallback2);
            this.textViewFavoriteStore.setOnClickListener(mCallback11);
            this.textViewInfoUserMenu.setOnClickListener(mCallback13);
            this.textViewLoginMenu.setOnClickListener(mCallback3);
            this.textViewLogoutMenu.setOnClickListener(mCallback14);
            this.textViewMyReservation.setOnClickListener(mCallback1);
            this.textViewRegisterAppointmentBarber.setOnClickListener(mCallback7);
            this.textViewRegisterBarber.setOnClickListener(mCallback9);
            this.textViewRegisterBarberShop.setOnClickListener(mCallback10);
            this.textViewRegisterService.setOnClickListener(mCallback5);
            this.textViewUpdateBarberShop.setOnClickListener(mCallback12);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor. An id outside 1 to 14
        // matches no case and does nothing.
        switch(sourceId) {
            // Pattern shared by all fourteen cases: read mFragment once into a local, so a
            // concurrent setFragment(null) cannot clear it between the check and the call, and
            // ignore the click when no fragment is set.
            case 1: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startMyReservationActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startBarberShopActivity();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startLogin();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startAdminAgendaActivity();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startAdminRegisterServiceActivity();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startAdminStatusBarberActivity();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startAdminRegisterAppointmentBarberActivity();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startAdminMyBarbersActivity();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Case 9, from textViewRegisterBarber, is the only caller here of
                    // startAdminRegisterBarberActivity, always with false.
                    fragment.startAdminRegisterBarberActivity(false);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Cases 10 and 12 call the same startAdminRegisterBarberShopActivity. They
                    // differ only by the argument: false from textViewRegisterBarberShop, true
                    // from textViewUpdateBarberShop.
                    fragment.startAdminRegisterBarberShopActivity(false);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startFavoriteStore();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startAdminRegisterBarberShopActivity(true);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.startInfoUser();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.fragments.MenuFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Case 14, from textViewLogoutMenu, is the only case that calls logout.
                    fragment.logout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
