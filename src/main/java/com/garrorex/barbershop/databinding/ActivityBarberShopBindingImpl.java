/*
 * Fills the barber shop binding. The constructor maps 16 views into slots, creates four click
 * callbacks with ids 15 to 18 and marks everything dirty; executeBindings later writes the store's
 * text and attaches the callbacks. mDirtyFlags is read and written only while synchronized on the
 * binding and records what changed: 0x1 activity, 0x2 store, 0x4 full rebind. Setters raise a bit
 * and request a rebind, and each pass takes and clears the mask at once, then updates only the
 * parts whose bits were set.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.BR;
import com.garrorex.barbershop.R;

/**
 * What activity_barber_shop's expressions do: the shop's name, address, phone and description come
 * from store; the favourite icon, the address, the warning text and the frame reach the activity.
 * The root (tagged layout/activity_barber_shop_0) is slot 0; the other views are found by id.
 */
public class ActivityBarberShopBindingImpl extends ActivityBarberShopBinding implements com.garrorex.barbershop.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; the private constructor casts
     * those same slot numbers, so both places must change together.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_container, 1);
        sViewsWithIds.put(R.id.frameLayout_barberShop, 2);
        sViewsWithIds.put(R.id.imageView_logoStore, 3);
        sViewsWithIds.put(R.id.progressBar_logoStore, 4);
        sViewsWithIds.put(R.id.imageView_favoriteStore, 5);
        sViewsWithIds.put(R.id.textView_nameBarberShop, 6);
        sViewsWithIds.put(R.id.textView_scheduleAtention, 7);
        sViewsWithIds.put(R.id.textView_addressBarberShop, 8);
        sViewsWithIds.put(R.id.textView_numberPhone, 9);
        sViewsWithIds.put(R.id.textView_descriptionBarberShop, 10);
        sViewsWithIds.put(R.id.progressBar_barberShop, 11);
        sViewsWithIds.put(R.id.textView_warning, 12);
        sViewsWithIds.put(R.id.cardView_listBarber, 13);
        sViewsWithIds.put(R.id.swipeRefresh_barberShop, 14);
        sViewsWithIds.put(R.id.recyclerView_listBarbers, 15);
    }
    // views
    // variables
    // values
    // listeners
    private android.view.View.OnClickListener mCallback15;
    /**
     * mCallback15 to mCallback18 are built once in the constructor and never replaced; each passes
     * its own id to _internalCallbackOnClick.
     */
    private android.view.View.OnClickListener mCallback16;
    private android.view.View.OnClickListener mCallback17;
    private android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers

    public ActivityBarberShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 16 slots: the tagged root in slot 0 and the ids from sViewsWithIds
        // in slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityBarberShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, hence the empty
        // onFieldChange; slot 0, the root, becomes relativeLayoutMain.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the layout tag and then calling setRootTag leaves the root tagged with this
        // binding, so the binding can be found again from that view.
        this.relativeLayoutMain.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 15);
        mCallback16 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 16);
        mCallback17 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 17);
        mCallback18 = new com.garrorex.barbershop.generated.callback.OnClickListener(this, 18);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x4 alone makes executeBindings run every
                // branch, and it replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first pass, because the constructor leaves 0x4
        // set, and again whenever a setter has raised a bit since the last pass.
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
            setActivity((com.garrorex.barbershop.views.activities.BarberShopActivity) variable);
        }
        else if (BR.store == variableId) {
            setStore((com.dorsalin.app_domain.businessModule.Tienda) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garrorex.barbershop.views.activities.BarberShopActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x1. The handlers read mActivity at the
            // moment of a click, so nothing on screen depends on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setStore(@Nullable com.dorsalin.app_domain.businessModule.Tienda Store) {
        this.mStore = Store;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so the next pass re-reads the store's name, address,
            // phone and description.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.store);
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
            // Copying and clearing under one lock means a setter that runs during the pass raises
            // its bit in the cleared mask and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storeNombre = null;
        java.lang.String storeDireccion = null;
        java.lang.String storeTelefono = null;
        java.lang.String storeDescripcion = null;
        com.dorsalin.app_domain.businessModule.Tienda store = mStore;

        // 0x6 means store or full rebind. For example, after only setStore the mask is 0x2, so the
        // text is rewritten while the listeners, guarded by 0x4, are left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null store all four strings stay null, and setText(null) blanks the views
                // instead of keeping the previous shop's text.
                if (store != null) {
                    // read store.nombre
                    storeNombre = store.getNombre();
                    // read store.direccion
                    storeDireccion = store.getDireccion();
                    // read store.telefono
                    storeTelefono = store.getTelefono();
                    // read store.descripcion
                    storeDescripcion = store.getDescripcion();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The callbacks never change, so setting them only on full rebinds is enough; the
            // address view both shows text and takes callback 16.
            this.frameLayoutBarberShop.setOnClickListener(mCallback18);
            this.imageViewFavoriteStore.setOnClickListener(mCallback15);
            this.textViewAddressBarberShop.setOnClickListener(mCallback16);
            this.textViewWarning.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.textViewAddressBarberShop.setText(storeDireccion);
            this.textViewDescriptionBarberShop.setText(storeDescripcion);
            this.textViewNameBarberShop.setText(storeNombre);
            this.textViewNumberPhone.setText(storeTelefono);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the callback was built with; any id other than 15 to 18 matches no
        // case and does nothing.
        switch(sourceId) {
            case 15: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.activities.BarberShopActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // mActivity is read once into a local and null-checked, so a click before
                // setActivity, or after it is set to null, is ignored.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Favourite icon, callback 15.
                    activity.setFavoriteStore();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.activities.BarberShopActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Address text, callback 16.
                    activity.startMapInWaze();
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.activities.BarberShopActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Warning text, callback 17.
                    activity.loadAgainTheProfesionales();
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                com.garrorex.barbershop.views.activities.BarberShopActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Frame, callback 18.
                    activity.startNotActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): store
        flag 2 (0x3L): null
    flag mapping end*/
}
