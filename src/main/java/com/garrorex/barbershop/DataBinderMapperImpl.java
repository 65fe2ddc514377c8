/*
 * Turns a layout resource id and its inflated root view into the matching binding object for the
 * data binding runtime. A static table first maps each of the four supported layouts to a small
 * local code. A switch on that code then checks the root's tag and builds the binding. Unknown
 * layouts return null, while a known layout whose root has no tag or a different tag throws.
 */
package com.garrorex.barbershop;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.databinding.ActivityAdminChangePasswordBindingImpl;
import com.garrorex.barbershop.databinding.ActivityBarberShopBindingImpl;
import com.garrorex.barbershop.databinding.ActivityMainBindingImpl;
import com.garrorex.barbershop.databinding.FragmentMenuBindingImpl;

/**
 * Maps each layout that has a binding class to that class, written by hand (there is no data
 * binding compiler here). DataBindingUtil loads it by name: the application package + ".DataBinderMapperImpl".
 * Each layout's root carries the tag layout/<layout>_0, as the generator's layouts do.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which the
     * lookup below treats as not supported.
     */
    private static final int LAYOUT_ACTIVITYADMINCHANGEPASSWORD = 1;

    private static final int LAYOUT_ACTIVITYBARBERSHOP = 2;

    private static final int LAYOUT_ACTIVITYMAIN = 3;

    private static final int LAYOUT_FRAGMENTMENU = 4;

    /**
     * Filled once in the static block; the capacity of 4 matches the four entries put there.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_change_password, LAYOUT_ACTIVITYADMINCHANGEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barber_shop, LAYOUT_ACTIVITYBARBERSHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For example, R.layout.fragment_menu maps to 4, so a root tagged layout/fragment_menu_0
        // yields a FragmentMenuBindingImpl; any id absent from the table reads 0 and falls through
        // to the null return.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag is rejected before the switch, so each case only needs to compare
            // strings.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYADMINCHANGEPASSWORD: {
                    if ("layout/activity_admin_change_password_0".equals(tag)) {
                        return new ActivityAdminChangePasswordBindingImpl(component, view);
                    }
                    // The tag must match exactly, including the _0 suffix, and calling equals on
                    // the literal makes any non-string tag fail the match.
                    throw new IllegalArgumentException("The tag for activity_admin_change_password is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYBARBERSHOP: {
                    if ("layout/activity_barber_shop_0".equals(tag)) {
                        return new ActivityBarberShopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_barber_shop is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMENU: {
                    if ("layout/fragment_menu_0".equals(tag)) {
                        return new FragmentMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
}
