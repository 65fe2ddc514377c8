/*
 * Declares the view fields and variable accessors of the barber shop screen's binding. A subclass
 * maps the inflated views, passes each one to the protected constructor, and implements
 * setActivity and setStore, which keep the values in mActivity and mStore. Callers reach the views
 * through the public final fields and read the variables back through the getters.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.views.activities.BarberShopActivity;

/**
 * Binding of layout activity_barber_shop (variables activity: BarberShopActivity and store: Tienda),
 * written by hand as the generator would have made it; ActivityBarberShopBindingImpl fills it.
 */
public abstract class ActivityBarberShopBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardViewListBarber;

    @NonNull
    public final FrameLayout frameLayoutBarberShop;

    @NonNull
    public final ImageView imageViewFavoriteStore;

    @NonNull
    public final ImageView imageViewLogoStore;

    @NonNull
    public final ProgressBar progressBarBarberShop;

    @NonNull
    public final ProgressBar progressBarLogoStore;

    @NonNull
    public final RecyclerView recyclerViewListBarbers;

    @NonNull
    public final RelativeLayout relativeLayoutContainer;

    @NonNull
    public final RelativeLayout relativeLayoutMain;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshBarberShop;

    @NonNull
    public final TextView textViewAddressBarberShop;

    @NonNull
    public final TextView textViewDescriptionBarberShop;

    @NonNull
    public final TextView textViewNameBarberShop;

    @NonNull
    public final TextView textViewNumberPhone;

    @NonNull
    public final TextView textViewScheduleAtention;

    @NonNull
    public final TextView textViewWarning;

    /**
     * Holds the last BarberShopActivity given to setActivity and is null until then; the subclass
     * writes it, so getActivity returns exactly what the setter stored.
     */
    protected BarberShopActivity mActivity;

    /**
     * Holds the last Tienda given to setStore, null until set; ActivityBarberShopBindingImpl reads
     * it when it refreshes the name, address, phone and description views.
     */
    protected Tienda mStore;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and ActivityBarberShopBindingImpl passes
     * 0. The view arguments are positional and several share a type, so swapping two TextView
     * arguments still compiles but binds the wrong views.
     */
    protected ActivityBarberShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CardView cardViewListBarber,
            FrameLayout frameLayoutBarberShop,
            ImageView imageViewFavoriteStore,
            ImageView imageViewLogoStore,
            ProgressBar progressBarBarberShop,
            ProgressBar progressBarLogoStore,
            RecyclerView recyclerViewListBarbers,
            RelativeLayout relativeLayoutContainer,
            RelativeLayout relativeLayoutMain,
            SwipeRefreshLayout swipeRefreshBarberShop,
            TextView textViewAddressBarberShop,
            TextView textViewDescriptionBarberShop,
            TextView textViewNameBarberShop,
            TextView textViewNumberPhone,
            TextView textViewScheduleAtention,
            TextView textViewWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewListBarber = cardViewListBarber;
        this.frameLayoutBarberShop = frameLayoutBarberShop;
        this.imageViewFavoriteStore = imageViewFavoriteStore;
        this.imageViewLogoStore = imageViewLogoStore;
        this.progressBarBarberShop = progressBarBarberShop;
        this.progressBarLogoStore = progressBarLogoStore;
        this.recyclerViewListBarbers = recyclerViewListBarbers;
        this.relativeLayoutContainer = relativeLayoutContainer;
        this.relativeLayoutMain = relativeLayoutMain;
        this.swipeRefreshBarberShop = swipeRefreshBarberShop;
        this.textViewAddressBarberShop = textViewAddressBarberShop;
        this.textViewDescriptionBarberShop = textViewDescriptionBarberShop;
        this.textViewNameBarberShop = textViewNameBarberShop;
        this.textViewNumberPhone = textViewNumberPhone;
        this.textViewScheduleAtention = textViewScheduleAtention;
        this.textViewWarning = textViewWarning;
    }

    /**
     * The subclass stores the value in mActivity and requests a rebind; null is accepted, and then
     * the click handlers do nothing.
     */
    public abstract void setActivity(@Nullable BarberShopActivity activity);

    @Nullable
    public BarberShopActivity getActivity() {
        return mActivity;
    }

    /**
     * The subclass stores the value and schedules a text refresh; a null store leaves the four
     * shop text views with null text on the next pass.
     */
    public abstract void setStore(@Nullable Tienda store);

    @Nullable
    public Tienda getStore() {
        return mStore;
    }
}
