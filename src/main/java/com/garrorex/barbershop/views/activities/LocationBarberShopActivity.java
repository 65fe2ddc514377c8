/*
 * Lists shops near the device: it gets a location fix, asks the presenter for the nearby shops
 * once, and shows the reply in a RecyclerView that the search box filters. Control runs from
 * onCreate through loadViews and loadListenersToTheControls into loadLocation. The
 * LocationListener stores each fix and makes only the first request. The presenter answers through
 * saveTiendasWithLocation or informationGeneral, which swap the warning text, progress views and
 * list. The toolbar slides the main container aside to show the menu fragment, and touching the
 * toolbar or menu, scrolling, or returning from a shop slides it back.
 */
package com.garrorex.barbershop.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.ListaTiendas;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.dorsalin.utilities.helpers.Permissions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.databinding.ActivityMainBinding;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.LocationBarberShopPresenter;
import com.garrorex.barbershop.views.activities_views.ILocationBarberShopView;
import com.garrorex.barbershop.views.adapters.LocationBarberShopAdapter;
import com.garrorex.barbershop.views.fragments.MenuFragment;

import java.util.ArrayList;
import java.util.Objects;

public class LocationBarberShopActivity extends BaseActivity<LocationBarberShopPresenter> implements ILocationBarberShopView,
                                                                                                     TextWatcher {
    private MenuFragment menuFragment;

    private ActivityMainBinding binding;

    private Toolbar toolbar;

    private LinearLayoutManager linearLayoutManager;

    private LocationBarberShopAdapter locationBarberShopAdapter;

    private float widthScreen;

    private LocationManager locationManager;

    /**
     * Full, unfiltered result of the last successful request. Each search rebuilds the adapter
     * from it, so filters never stack on an earlier filtered result.
     */
    private ListaTiendas listaTiendas; //Esta lista es la que se carga a la lista y se mostrará en el filtro

    /**
     * Non-null once startLocation has run. onStart and onPause use that to decide whether updates
     * should be re-registered or removed.
     */
    private LocationListener locationListener; //Asuminos que solo llamaremos una vez a las tiendas con la posición

    /**
     * Stays 0 until the first fix arrives, which makes getTiendas do nothing before then.
     */
    private double latitude;

    private double longitude;

    /**
     * Counts requests made from the listener. Only the fix that finds it at 0 triggers the
     * presenter, so later fixes just refresh latitude and longitude.
     */
    private int count = 0;

    /**
     * True while the container is shifted by moveRelativeLayoutContainerDiagonal. Scrolling the
     * list then returns it to the origin.
     */
    private boolean isDiagonalActive;

    /**
     * Guards validateKeyboardIsOpen so the global layout listener is attached at most once,
     * however many characters are typed.
     */
    private boolean isKeyboardListenerLoaded;

    public LocationBarberShopActivity() {
        super();
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        binding.setActivityLocaton(this);

        initializeBannerAd();

        createProgressDialog();

        // The presenter must be set before inject, and both before loadViews, because loadViews
        // goes on to loadLocation and getTiendas, which call getPresenter().
        setPresenter(new LocationBarberShopPresenter(DomainModule.getBusinesLogicInstance()));

        getPresenter().inject(this, getValidateInternet());

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        loadViews();

        loadToolbar();

        // Read here and used later when the navigation icon moves the container to half of this
        // width.
        widthScreen = getWidthOfScreen();

        moveRelativeLayoutContainerToPositionOriginal();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the startActivityForResult call in openDetailBarber. A returned
        // client replaces the current one and refreshes the menu's name and contact text.
        if (requestCode == 1 && data != null){
            setClient((Cliente)data.getSerializableExtra("client"));
            menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();
        }

        moveRelativeLayoutContainerToPositionOriginal();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from the location settings screen restarts the activity, so the GPS check
        // runs again and location starts if the user switched it on.
        loadLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops updates while the activity is paused. onStart registers the same listener again.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (locationListener != null)
            requestLocationUpdates();
    }

    //region LOAD LISTENERS TO THE CONTROLS

    /**
     * Método inicial para cargar todos los listener al contorl
     */
    private void loadListenersToTheControls() {
        loadOnClickListenerToTheControlToolbar();

        loadOnClickListenerToTheControlCloseMenu();

        loadOnClickListenerToTheControlTextViewWarning();

        loadSwipeRefreshLayoutListenerTiendas();

        loadLocation();

        getTiendas();
    }

    private void getTiendas() {

        // Before the first fix latitude is 0, so a swipe refresh at that point only spins without
        // a request. Later refreshes reuse the stored coordinates.
        if (latitude != 0)
            getPresenter().validateInternetToGetTiendasWithLocation(latitude, longitude);
    }

    //endregion

    //region REQUEST LOCATION GET

    /**
     * Este metodo inicia el servicio de localizaciòn para poder obtener nuestra ubicaciòn por medio del gps o por otras fuentes
     */
    private void loadLocation() {
        // Only the GPS provider is checked. If it is off, the user gets the settings dialog even
        // though the network provider might work.
        if (gpsIsOn()) {
            startLocation();
        } else {
            showAlertDialogPermissions();
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {

        // Unregisters any earlier listener first, so repeated calls (onRestart, or a permission
        // grant) leave just one listener receiving updates.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // For example, the first fix finds count at 0, sends its coordinates and raises
                // count to 1. Every later fix only overwrites latitude and longitude, which swipe
                // refresh then uses.
                if (count == 0) {
                    getPresenter().validateInternetToGetTiendasWithLocation(location.getLatitude(), location.getLongitude());

                    count++;
                }

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

        requestLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Returns only when both permissions are missing, after asking for both. Having either one
        // is enough to continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
               ) {
            Permissions.verifyPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
            return;
        }

        // GPS updates need fine location. The network provider is registered whenever at least one
        // permission is held. A time and distance of 0 ask for updates as often as each provider
        // delivers them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denied permission closes the activity. Each granted one runs loadLocation, so two
        // grants start location twice, and startLocation's removal keeps a single listener.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                finish();
            } else {
                loadLocation();
            }
        }
    }

    private void showAlertDialogPermissions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.title_without_gps);
        builder.setMessage(R.string.text_without_gps);

        // Sends the user to the system location settings. When they come back, onRestart checks
        // again.
        builder.setPositiveButton(R.string.text_active, (dialog, which) -> {
            //Open intent with configuration of the phone
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });

        // Cancelling ends the screen, since without GPS no location request is made.
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> {
            finish();
        });

        // Back and outside touches are disabled, so the user must pick one of the two buttons.
        builder.setCancelable(false);

        builder.create();

        builder.show();
    }

    private boolean gpsIsOn() {
        LocationManager locationManager = (LocationManager) Objects.requireNonNull(getSystemService(LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    //endregion

    //region LISTENERS TO THE VIEW

    /**
     * Cargamo un onRefresh listener para poder recargar lo barberos cuando se jale hacia abajo
     */
    private void loadSwipeRefreshLayoutListenerTiendas() {
        // Reuses the stored coordinates. hideSwipeProgress, called by the presenter, stops the
        // spinner.
        binding.swipeRefreshMain.setOnRefreshListener(this::getTiendas);
    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        // The warning text acts as a retry button: it restores the logo and progress views, then
        // requests again.
        binding.textViewWarning.setOnClickListener(v -> loadAgainToGetTiendas());
    }

    private void loadOnClickListenerToTheControlCloseMenu() {
        menuFragment.linearLayoutContainerMenu.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadOnClickListenerToTheControlToolbar() {
        toolbar.setOnClickListener((v) -> moveRelativeLayoutContainerToPositionOriginal());
    }

    //endregion

    //region LOAD VIEWS

    /**
     * Método para cargar todo lo relacionado a la vistas
     */
    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);

        // Sets the background and hides the location label. The list stays hidden until
        // loadBarbersInAdapter shows it.
        binding.linearLayoutBackground.setBackgroundResource(R.mipmap.badg8);
        binding.textViewLocationBarberShop.setVisibility(View.GONE);

        binding.editTextSearch.addTextChangedListener(this);

        //Asignamos las referencias al fragment, ya que se utilizará en otros métodos
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);

        // Must run after toolbar and menuFragment are assigned above, since the listeners are
        // attached to both.
        loadListenersToTheControls();
    }

    private void loadToolbar() {
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.title_barbershops_near);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.menu);
        toolbar.setNavigationContentDescription(R.string.label_menu);
        // The navigation (menu) icon moves the container aside, while a click on the toolbar body
        // moves it back.
        toolbar.setNavigationOnClickListener(view -> moveRelativeLayoutContainerDiagonal());
    }

    //endregion

    //region RESYS VIEW

    /**
     * Método para cargar los parámetros a la lista o resysview para poder ser mostrada a la vista y poder interactuar con el
     *
     * @param listaBarbers Lista de barberos obtendos desde el servidor
     */
    private void loadBarbersInAdapter(ListaTiendas listaBarbers) {
        // A new adapter is built on every call, including each search keystroke, from the list
        // passed in.
        locationBarberShopAdapter = new LocationBarberShopAdapter(this, this, listaBarbers);

        //Esto es para que cuando se carge mas información en el data se mantenga la posición del scroll
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            binding.recyclerViewListMainBarbers.setLayoutManager(linearLayoutManager);
        }

        binding.recyclerViewListMainBarbers.setAdapter(locationBarberShopAdapter);
        binding.swipeRefreshMain.setVisibility(View.VISIBLE);
        // Shows the list and hides the warning, reversing what setVisibilityToLoadAgain(true, ...)
        // does.
        binding.linearLayoutListRecycler.setVisibility(View.VISIBLE);
        binding.textViewWarning.setVisibility(View.GONE);

        //Para añadir el evento del scroll del recyclerview
        binding.recyclerViewListMainBarbers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isDiagonalActive)
                    moveRelativeLayoutContainerToPositionOriginal();

            }
        });
    }

    /**
     * Método para ejecutar métodos relacionados a obtener los datos del servidor
     */
    private void loadAgainToGetTiendas() {
        setVisibilityToLoadAgain(false, "");
        getTiendas();
    }

    /**
     * Método para mostrar u ocultar los mensajes de informaciones genericas
     */
    private void setVisibilityToLoadAgain(boolean isVisible, String messageAlert) {
        // true shows the message as underlined, tappable text and hides the logo, progress bar and
        // list. false shows the logo and progress bar as a loading state. The list is hidden in
        // both cases.
        if (isVisible) { //Si está visible
            binding.textViewWarning.setVisibility(View.VISIBLE);
            binding.textViewWarning.setText(messageAlert);
            // ORs the underline flag into the existing paint flags, keeping any flags already set.
            binding.textViewWarning.setPaintFlags(binding.textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            binding.imageViewLogoApp.setVisibility(View.GONE);

            binding.progressBarMain.setVisibility(View.GONE);

            binding.swipeRefreshMain.setVisibility(View.GONE);
        } else {
            binding.textViewWarning.setVisibility(View.GONE);
            binding.imageViewLogoApp.setVisibility(View.VISIBLE);

            binding.progressBarMain.setVisibility(View.VISIBLE);

            binding.swipeRefreshMain.setVisibility(View.GONE);
        }

        toolbar.setVisibility(View.VISIBLE);

        binding.textInputLayoutSearch.setVisibility(View.VISIBLE);
    }

    //endregion

    //region ANIMATION

    private void moveRelativeLayoutContainerDiagonal() {
        // Removing the container and adding it back puts it last among the layout's children, so
        // it is drawn above its siblings before being moved.
        binding.relativeLayoutMain.removeView(binding.relativeLayoutContainer);
        binding.relativeLayoutMain.addView(binding.relativeLayoutContainer);
        // Offsets the container 200 px down and half a screen across. On a 1080-px-wide screen X
        // becomes 540, which uncovers the menu underneath.
        binding.relativeLayoutContainer.setY(200);
        binding.relativeLayoutContainer.setX(widthScreen / 2);
        isDiagonalActive = true;
    }

    /**
     * Uses the same remove-and-add step, then returns the container to 0,0 and clears the flag
     * that scrolling checks.
     */
    private void moveRelativeLayoutContainerToPositionOriginal() {
        binding.relativeLayoutMain.removeView(binding.relativeLayoutContainer);
        binding.relativeLayoutMain.addView(binding.relativeLayoutContainer);
        binding.relativeLayoutContainer.setY(0);
        binding.relativeLayoutContainer.setX(0);
        isDiagonalActive = false;
    }

    //endregion

    //region ACTION METHOD FROM ADAPTER VIEW

    @Override
    public void openDetailBarber(Tienda tienda) {
        Intent intent = new Intent(this, BarberShopActivity.class);

        // The logo is saved in shared preferences under "logoTienda", or saved as an empty string
        // when missing, and cleared on the Tienda before it is put into the intent, so the extra
        // is sent without it.
        if (tienda.getImagenLogo() != null && !tienda.getImagenLogo().isEmpty())
            getMySharedPreferences().addString("logoTienda", tienda.getImagenLogo());
        else
            getMySharedPreferences().addString("logoTienda", "");

        tienda.setImagenLogo("");

        intent.putExtra("tienda", tienda);

        // Request code 1 is what onActivityResult checks to read back the client.
        startActivityForResult(intent, 1);

        moveRelativeLayoutContainerToPositionOriginal();

        // Puts the logo back on this activity's Tienda object from the stored preference, so the
        // list item still has it after the intent is sent.
        tienda.setImagenLogo(getMySharedPreferences().getString("logoTienda"));
    }

    //endregion

    //region TRANSACTION ACTIVITY
    public void startTransition() {
        // The list slides in with translate_in while the logo and progress bar play translate_out
        // and are then set to GONE.
        Animation animationTransition = AnimationUtils.loadAnimation(this, R.anim.translate_in);
        Animation lineBottom = AnimationUtils.loadAnimation(this, R.anim.translate_out);

        binding.linearLayoutListRecycler.startAnimation(animationTransition);
        binding.imageViewLogoApp.startAnimation(lineBottom);
        binding.imageViewLogoApp.setVisibility(View.GONE);

        binding.progressBarMain.startAnimation(lineBottom);
        binding.progressBarMain.setVisibility(View.GONE);

        toolbar.setVisibility(View.VISIBLE);

        binding.textInputLayoutSearch.setVisibility(View.VISIBLE);

        // The banner becomes visible only once results are shown.
        binding.adView.setVisibility(View.VISIBLE);
    }

    //endregion

    //region ACTION PRESENTER METHODS

    @Override
    public void saveTiendasWithLocation(ArrayList<Tienda> listTiendasWithLocation) {

        // View changes run on the UI thread, whichever thread the presenter calls from.
        runOnUiThread(() -> {
            // An empty reply shows a retry message in place of the list. listaTiendas keeps its
            // previous value, or stays null so searching does nothing.
            if (listTiendasWithLocation.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay barberías cercanas a ti.\nIntenta de nuevo o ve a todas las barberías");
                return;
            }

            listaTiendas = new ListaTiendas(listTiendasWithLocation);

            loadBarbersInAdapter(listaTiendas);

            startTransition();
        });
    }

    @Override
    public void informationGeneral(String message) {
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void hideSwipeProgress() {
        runOnUiThread(() -> binding.swipeRefreshMain.setRefreshing(false));
    }

    @Override
    public void informationGeneral(int message) {
        // Resolves the string resource, then reuses the String overload, which shows it as the
        // retry warning.
        runOnUiThread(() -> informationGeneral(getResources().getString(message)));
    }

    //endregion

    //region METHOD INTERFACE - SearchView

    public void onQueryTextChange(String newText) {

        // Until the first result arrives, typing has no effect. Afterwards the full list is
        // restored before the adapter's filter applies the new text.
        if (listaTiendas != null) {
            loadBarbersInAdapter(listaTiendas);
            locationBarberShopAdapter.getFilter().filter(newText);
        }

    }

    //endregion

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole text of the field instead of the changed fragment s, so the filter
        // always uses the current query.
        onQueryTextChange(binding.editTextSearch.getText().toString());

        validateKeyboardIsOpen();
    }

    private void validateKeyboardIsOpen() {
        if (isKeyboardListenerLoaded)
            return;
        isKeyboardListenerLoaded = true;
        //Para check si el keyboard del editText está activo
        binding.editTextSearch.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            final Rect rect = new Rect();
            binding.editTextSearch.getWindowVisibleDisplayFrame(rect);
            final int screenHeight = binding.editTextSearch.getRootView().getHeight();

            // Measures the keyboard as the root view height minus the visible frame's bottom. For
            // example, a root height of 2000 and rect.bottom of 1200 give 800, which is above 2000
            // × 0.15 = 300, so the ad is hidden. A gap of 100 shows it again.
            final double keypadHeight = screenHeight - rect.bottom;
            if (keypadHeight > screenHeight * 0.15)
                // keyboard is opened
                binding.adView.setVisibility(View.GONE);
            else
                // keyboard is closed
                binding.adView.setVisibility(View.VISIBLE);
        });
    }

    //region METHOD NOT IMPLEMENT

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    //endregion

    /**
     * Iniciar o cargar el banner de la aplicación al control
     */
    private void initializeBannerAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Builds a default request and loads it into the banner, which stays hidden until
        // startTransition shows it.
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
    }

}
