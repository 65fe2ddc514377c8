/*
 * Declares the views of the main screen layout as public final fields and holds two variables, one
 * for each activity type, which a subclass sets through setActivity and setActivityLocaton. The
 * constructor only stores the views it is handed. The getters return whatever the subclass last
 * stored, or null before any setter has run.
 */
package com.garrorex.barbershop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrorex.barbershop.views.activities.LocationBarberShopActivity;
import com.garrorex.barbershop.views.activities.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout activity_main, shared by MainActivity (variable activity) and
 * LocationBarberShopActivity (variable activityLocaton), written by hand as the generator would
 * have made it; ActivityMainBindingImpl fills it.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;

    @NonNull
    public final EditText editTextSearch;

    @NonNull
    public final ImageView imageViewLogoApp;

    @NonNull
    public final LinearLayout linearLayoutBackground;

    @NonNull
    public final LinearLayout linearLayoutListRecycler;

    @NonNull
    public final ProgressBar progressBarMain;

    @NonNull
    public final RecyclerView recyclerViewListMainBarbers;

    @NonNull
    public final RelativeLayout relativeLayoutContainer;

    @NonNull
    public final RelativeLayout relativeLayoutMain;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshMain;

    @NonNull
    public final TextInputLayout textInputLayoutSearch;

    @NonNull
    public final TextView textViewLocationBarberShop;

    @NonNull
    public final TextView textViewWarning;

    /**
     * Both variables can be set on the same binding; neither setter clears the other, so each
     * field reflects only its own setter.
     */
    protected MainActivity mActivity;

    protected LocationBarberShopActivity mActivityLocaton;

    /**
     * The view arguments are positional and several share a type (two LinearLayouts, two
     * RelativeLayouts, two TextViews), so a reordered call still compiles but binds the wrong
     * views; ActivityMainBindingImpl passes 0 for _localFieldCount.
     */
    protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AdView adView,
            EditText editTextSearch,
            ImageView imageViewLogoApp,
            LinearLayout linearLayoutBackground,
            LinearLayout linearLayoutListRecycler,
            ProgressBar progressBarMain,
            RecyclerView recyclerViewListMainBarbers,
            RelativeLayout relativeLayoutContainer,
            RelativeLayout relativeLayoutMain,
            SwipeRefreshLayout swipeRefreshMain,
            TextInputLayout textInputLayoutSearch,
            TextView textViewLocationBarberShop,
            TextView textViewWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.editTextSearch = editTextSearch;
        this.imageViewLogoApp = imageViewLogoApp;
        this.linearLayoutBackground = linearLayoutBackground;
        this.linearLayoutListRecycler = linearLayoutListRecycler;
        this.progressBarMain = progressBarMain;
        this.recyclerViewListMainBarbers = recyclerViewListMainBarbers;
        this.relativeLayoutContainer = relativeLayoutContainer;
        this.relativeLayoutMain = relativeLayoutMain;
        this.swipeRefreshMain = swipeRefreshMain;
        this.textInputLayoutSearch = textInputLayoutSearch;
        this.textViewLocationBarberShop = textViewLocationBarberShop;
        this.textViewWarning = textViewWarning;
    }

    /**
     * In ActivityMainBindingImpl this only stores the value and schedules no rebind, since no
     * expression in the layout reads it.
     */
    public abstract void setActivity(@Nullable MainActivity activity);

    @Nullable
    public MainActivity getActivity() {
        return mActivity;
    }

    /**
     * As with setActivity, the value is only kept in mActivityLocaton, to be read back through
     * getActivityLocaton.
     */
    public abstract void setActivityLocaton(@Nullable LocationBarberShopActivity activityLocaton);

    @Nullable
    public LocationBarberShopActivity getActivityLocaton() {
        return mActivityLocaton;
    }
}
