/*
 * Declares the menu fragment's views as public final fields set once by the protected constructor:
 * an image, a container and sixteen text entries, plus a MenuFragment variable. A subclass
 * implements setFragment to store the value in mFragment. getFragment returns that value, or null
 * before any call.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrorex.barbershop.views.fragments.MenuFragment;

/**
 * Binding of layout fragment_menu (variable fragment: MenuFragment), written by hand as the
 * generator would have made it; FragmentMenuBindingImpl fills it.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {
    /**
     * The fields are final and non-null by contract, but nothing in this class checks it, so a
     * null passed by the subclass would surface only when a caller uses that field.
     */
    @NonNull
    public final ImageView imageViewLogo;

    @NonNull
    public final LinearLayout linearLayoutContainerMenu;

    @NonNull
    public final TextView textViewAdminMyBarberes;

    @NonNull
    public final TextView textViewAdminProfesionals;

    @NonNull
    public final TextView textViewAgendaAppointment;

    @NonNull
    public final TextView textViewBarberShopsMenu;

    @NonNull
    public final TextView textViewFavoriteStore;

    @NonNull
    public final TextView textViewInfoUserMenu;

    @NonNull
    public final TextView textViewLoginMenu;

    @NonNull
    public final TextView textViewLogoutMenu;

    @NonNull
    public final TextView textViewMyReservation;

    @NonNull
    public final TextView textViewNameMenu;

    @NonNull
    public final TextView textViewPhoneNumberMenu;

    @NonNull
    public final TextView textViewRegisterAppointmentBarber;

    @NonNull
    public final TextView textViewRegisterBarber;

    @NonNull
    public final TextView textViewRegisterBarberShop;

    @NonNull
    public final TextView textViewRegisterService;

    @NonNull
    public final TextView textViewUpdateBarberShop;

    /**
     * This field is protected so the subclass setter can write it; callers only read it through
     * getFragment.
     */
    protected MenuFragment mFragment;

    /**
     * Sixteen of the eighteen view arguments are TextViews, so their order is the only thing tying
     * each one to its field; swapping two still compiles and binds the wrong entry.
     * _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected FragmentMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView imageViewLogo,
            LinearLayout linearLayoutContainerMenu,
            TextView textViewAdminMyBarberes,
            TextView textViewAdminProfesionals,
            TextView textViewAgendaAppointment,
            TextView textViewBarberShopsMenu,
            TextView textViewFavoriteStore,
            TextView textViewInfoUserMenu,
            TextView textViewLoginMenu,
            TextView textViewLogoutMenu,
            TextView textViewMyReservation,
            TextView textViewNameMenu,
            TextView textViewPhoneNumberMenu,
            TextView textViewRegisterAppointmentBarber,
            TextView textViewRegisterBarber,
            TextView textViewRegisterBarberShop,
            TextView textViewRegisterService,
            TextView textViewUpdateBarberShop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewLogo = imageViewLogo;
        this.linearLayoutContainerMenu = linearLayoutContainerMenu;
        this.textViewAdminMyBarberes = textViewAdminMyBarberes;
        this.textViewAdminProfesionals = textViewAdminProfesionals;
        this.textViewAgendaAppointment = textViewAgendaAppointment;
        this.textViewBarberShopsMenu = textViewBarberShopsMenu;
        this.textViewFavoriteStore = textViewFavoriteStore;
        this.textViewInfoUserMenu = textViewInfoUserMenu;
        this.textViewLoginMenu = textViewLoginMenu;
        this.textViewLogoutMenu = textViewLogoutMenu;
        this.textViewMyReservation = textViewMyReservation;
        this.textViewNameMenu = textViewNameMenu;
        this.textViewPhoneNumberMenu = textViewPhoneNumberMenu;
        this.textViewRegisterAppointmentBarber = textViewRegisterAppointmentBarber;
        this.textViewRegisterBarber = textViewRegisterBarber;
        this.textViewRegisterBarberShop = textViewRegisterBarberShop;
        this.textViewRegisterService = textViewRegisterService;
        this.textViewUpdateBarberShop = textViewUpdateBarberShop;
    }

    /**
     * The subclass decides how the value is stored and whether a rebind follows; null is accepted.
     */
    public abstract void setFragment(@Nullable MenuFragment fragment);

    /**
     * Returns the value last stored in mFragment, or null before setFragment has run.
     */
    @Nullable
    public MenuFragment getFragment() {
        return mFragment;
    }
}
