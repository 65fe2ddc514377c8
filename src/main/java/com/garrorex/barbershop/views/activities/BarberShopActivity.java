/*
 * Shows one store's details, its list of professionals and a sliding side menu, and sends a tapped
 * professional on to a booking screen. onCreate creates and injects the presenter, binds the
 * layout, loads the banner ad and toolbar, then resolves the store. The store comes either from
 * the "tienda" intent extra or from the presenter, which fetches the client's favorite store.
 * Presenter callbacks such as saveInfoTienda, saveProfesionales, saveClient, informationGeneral
 * and hideSwipeProgress are posted to the UI thread. State shared across these paths: tienda (read
 * by every call that needs a store id), isDiagonalActive (menu open or closed) and menuFragment.
 */
package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.databinding.ActivityBarberShopBinding;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.BarberShopPresenter;
import com.garrorex.barbershop.views.activities_views.IBarberShopView;
import com.garrorex.barbershop.views.adapters.BarberAdapter;
import com.garrorex.barbershop.views.fragments.MenuFragment;
import com.garrorex.barbershop.views.fragments.SelectAppForMapFragment;

import java.util.ArrayList;

public class BarberShopActivity extends BaseActivity<BarberShopPresenter> implements IBarberShopView {

    private ActivityBarberShopBinding binding;
    /**
     * True only between moveRelativeLayoutContainerDiagonal and
     * moveRelativeLayoutContainerToPositionOriginal; the list's scroll listener reads it to close
     * the menu.
     */
    private boolean isDiagonalActive;
    /**
     * Set in getIntentMainActivity or saveInfoTienda; refresh, retry, favorite and map actions
     * dereference it, so it must be non-null before they run.
     */
    private Tienda tienda;
    /**
     * Read once in onCreate; half of it becomes the container's X offset when the menu opens.
     */
    private float widthScreen;
    private MenuFragment menuFragment;

    public BarberShopActivity() {
        // This lookup runs at construction; onResume and loadViews look the fragment up again and
        // replace this value.
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created and injected here because getIntentMainActivity, at the end of
        // onCreate, already calls into it.
        createProgressDialog();
        setPresenter(new BarberShopPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());

        // The binding has to exist before loadToolbar and getIntentMainActivity, since both touch
        // views through it. An empty Tienda is bound until loadTextInfoBarber binds the real
        // store.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_barber_shop);
        binding.setActivity(this);
        binding.setStore(new Tienda());

        widthScreen = getWidthOfScreen();
        initializeInterstitialAd();
        loadToolbar();
        getIntentMainActivity();
    }

    private void initializeInterstitialAd() {
        // The Mobile Ads SDK is initialized before the banner in R.id.adView requests its ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdView adView;
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches both startActivityForResult calls. A returning screen may send an
        // updated Cliente under "client", and the menu text is then refreshed. The container is
        // reset to its closed position whether or not data came back.
        if (requestCode == 1 && data != null) {
            setClient((Cliente) data.getSerializableExtra("client"));
            menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();
        }
        moveRelativeLayoutContainerToPositionOriginal();
    }

    @Override
    protected void onResume() {
        // The fragment is looked up again on each resume so the menu's name and contact number
        // reflect the current client.
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);
        menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();

        super.onResume();
    }

    private void getIntentMainActivity() {

        // With a store in the intent, its logo is read from the "logoTienda" preference and then
        // cleared. Without one, the store is fetched by the client's favorite id using
        // replaceToken(), so getClient() must be non-null on that path; saveInfoTienda continues
        // it.
        tienda = (Tienda) getIntent().getSerializableExtra("tienda");
        if (tienda != null) {
            loadLogo(getMySharedPreferences().getString("logoTienda"));
            getPresenter().validateInternetToTheGetProfesionales(tienda.getIdTienda(), false);
            loadViews();
            getMySharedPreferences().addString("logoTienda", "");
        } else {
            getPresenter().validateInternetToGetInfoTienda(getClient().getTiendaFavorita(), replaceToken());
        }
    }

    private void loadViews() {

        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);

        loadOnClickListenerToTheControlCloseMenu();
        loadTextInfoBarber();
        loadSwipeRefreshLayoutListenerProfesionales();
        loadVisibilityFavoriteStore();
    }

    private void loadVisibilityFavoriteStore() {

        if (getClient() != null) {
            // The favorite icon shows only when a client exists and this store is not already
            // their favorite. Tapping it calls setFavoriteStore, and saveClient re-runs this check
            // once the update returns.
            if (getClient().getTiendaFavorita() != tienda.getIdTienda()) {
                binding.imageViewFavoriteStore.setVisibility(View.VISIBLE);
            } else {
                binding.imageViewFavoriteStore.setVisibility(View.GONE);
            }
        } else {
            binding.imageViewFavoriteStore.setVisibility(View.GONE);
        }
    }

    public void setFavoriteStore() {

        // The client object is changed in place before the presenter sends it with the stored
        // "token" preference.
        Cliente client = getClient();
        client.setTiendaFavorita(tienda.getIdTienda());
       getPresenter().validateInternetToUpdateClient(client, getMySharedPreferences().getString("token"));
    }

    public void startMapInWaze() {
        // Opens a dialog fragment built from the current store rather than launching a map app
        // directly.
        SelectAppForMapFragment selectAppForMapFragment = SelectAppForMapFragment.newInstance(tienda);
        selectAppForMapFragment.show(getSupportFragmentManager(), selectAppForMapFragment.getTag());
    }

    private void loadSwipeRefreshLayoutListenerProfesionales() {

        // Pull-to-refresh reloads the professionals; the presenter stops the spinner through
        // hideSwipeProgress.
        binding.swipeRefreshBarberShop.setOnRefreshListener(() -> getPresenter().validateInternetToTheGetProfesionales(tienda.getIdTienda(), false));
    }

    public void loadAgainTheProfesionales() {

        // Hides the warning and shows the progress bar before reloading, the reverse of the
        // failure state.
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToTheGetProfesionales(tienda.getIdTienda(), false);
    }

    private void loadTextInfoBarber() {

        binding.setStore(tienda);

        // Opening and closing hours pass through convertHour and are joined as "<opening> -
        // <closing>".
        binding.textViewScheduleAtention.setText(convertHour(tienda.getHoraApertura()) + " - " + convertHour(tienda.getHoraCierre()));

        binding.textViewNameBarberShop.setVisibility(View.VISIBLE);
        binding.textViewScheduleAtention.setVisibility(View.VISIBLE);
        binding.textViewAddressBarberShop.setVisibility(View.VISIBLE);
        binding.textViewNumberPhone.setVisibility(View.VISIBLE);
        binding.textViewDescriptionBarberShop.setVisibility(View.VISIBLE);
    }

    private void loadOnClickListenerToTheControlCloseMenu() {

        // Tapping inside the menu container closes the menu.
        menuFragment.linearLayoutContainerMenu.setOnClickListener(view -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.menu);
        toolbar.setNavigationContentDescription(R.string.label_menu);
        // The navigation icon opens the menu, and a tap anywhere on the toolbar closes it.
        toolbar.setNavigationOnClickListener(view -> moveRelativeLayoutContainerDiagonal());
        toolbar.setOnClickListener(view -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadListBarberAdapter(ArrayList<Profesional> professionals) {

        // A new adapter is built for each result; the card holding the list is shown here because
        // setVisibilityToLoadAgain never re-shows it.
        BarberAdapter adapter = new BarberAdapter(BarberShopActivity.this, this, professionals);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BarberShopActivity.this);
        binding.recyclerViewListBarbers.setLayoutManager(linearLayoutManager);
        binding.recyclerViewListBarbers.setAdapter(adapter);
        binding.cardViewListBarber.setVisibility(View.VISIBLE);

        binding.recyclerViewListBarbers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any scroll while the menu is open closes it.
                if (isDiagonalActive) {
                    moveRelativeLayoutContainerToPositionOriginal();
                }
            }
        });
    }

    private void moveRelativeLayoutContainerDiagonal() {

        // Removing and re-adding the container makes it the last child, so it draws above its
        // siblings. It is then shifted 200 px down and half the screen right; on a 1080 px wide
        // screen X becomes 540.
        binding.relativeLayoutMain.removeView(binding.relativeLayoutContainer);
        binding.relativeLayoutMain.addView(binding.relativeLayoutContainer);
        binding.relativeLayoutContainer.setY(200);
        binding.relativeLayoutContainer.setX(widthScreen / 2);
        isDiagonalActive = true;
    }

    private void moveRelativeLayoutContainerToPositionOriginal() {

        // The same re-add keeps the container on top while it returns to 0,0.
        binding.relativeLayoutMain.removeView(binding.relativeLayoutContainer);
        binding.relativeLayoutMain.addView(binding.relativeLayoutContainer);
        binding.relativeLayoutContainer.setY(0);
        binding.relativeLayoutContainer.setX(0);
        isDiagonalActive = false;
    }

    @Override
    public void startBarberActivity(Profesional profesional) {


        // A professional who works by service goes to RegisterAppointmentServiceActivity, any
        // other to BarberActivity; the menu is closed after either launch.
        if (profesional.isTrabajoPorServicios()) {
            startRegisterAppointmentServiceActivity(profesional);
        } else {
            startBarberActivityNext(profesional);
        }

        moveRelativeLayoutContainerToPositionOriginal();
    }

    private void startBarberActivityNext(Profesional profesional) {

        Intent intent = new Intent(BarberShopActivity.this, BarberActivity.class);

        // The photo is passed through preferences, not inside the intent extra
        if (profesional.getFoto() != null && !profesional.getFoto().isEmpty()) {
            getMySharedPreferences().addString("photoProfessional", profesional.getFoto());
        } else {
            getMySharedPreferences().addString("photoProfessional", "");
        }
        profesional.setFoto("");
        intent.putExtra("profesionalList", profesional);
        intent.putExtra("esLogin", false);
        startActivityForResult(intent, 1);
        profesional.setFoto(getMySharedPreferences().getString("photoProfessional"));
    }

    private void startRegisterAppointmentServiceActivity(Profesional profesional) {

        Intent intent = new Intent(BarberShopActivity.this, RegisterAppointmentServiceActivity.class);

        // The photo is passed through preferences, not inside the intent extra
        if (profesional.getFoto() != null && !profesional.getFoto().isEmpty()) {
            getMySharedPreferences().addString("photoProfessional", profesional.getFoto());
        } else {
            getMySharedPreferences().addString("photoProfessional", "");
        }
        // Same blank, send and restore sequence as startBarberActivityNext, with the photo
        // restored from preferences after the launch.
        profesional.setFoto("");
        intent.putExtra("profesionalList", profesional);
        intent.putExtra("esLogin", false);
        startActivityForResult(intent, 1);
        profesional.setFoto(getMySharedPreferences().getString("photoProfessional"));
    }

    public void startNotActivity() {
    }

    @Override
    public void saveProfesionales(ArrayList<Profesional> professionals) {

        // Presenter results are posted to the UI thread. An empty list shows the warning text in
        // place of the list.
        runOnUiThread(() -> {
            if (professionals.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay barberos disponibles en el momento.");
            } else {
                loadListBarberAdapter(professionals);
            }
        });
    }

    private void setVisibilityToLoadAgain(boolean visible, String text) {

        // When visible, the underline flag is ORed into the existing paint flags, and both the
        // progress bar and the list card are hidden. When hidden, only the warning goes away and
        // the progress bar comes back.
        if (visible) {
            binding.textViewWarning.setVisibility(View.VISIBLE);
            binding.textViewWarning.setText(text);
            binding.textViewWarning.setPaintFlags(binding.textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.progressBarBarberShop.setVisibility(View.GONE);
            binding.cardViewListBarber.setVisibility(View.GONE);
        } else {
            binding.textViewWarning.setVisibility(View.GONE);
            binding.progressBarBarberShop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void informationGeneral(String message) {

        // Every general message is shown in the warning area, which hides the list.
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void hideSwipeProgress() {

        runOnUiThread(() -> binding.swipeRefreshBarberShop.setRefreshing(false));
    }

    @Override
    public void saveInfoTienda(Tienda tienda) {

        // This is the fetched-store path: the logo comes from getImagenLogo instead of
        // preferences, then views are loaded, professionals are requested, and "logoTienda" is
        // cleared as on the intent path.
        runOnUiThread(() -> {
            this.tienda = tienda;
            loadLogo(this.tienda.getImagenLogo());
            loadViews();
            getPresenter().validateInternetToTheGetProfesionales(tienda.getIdTienda(), false);
            getMySharedPreferences().addString("logoTienda", "");
        });
    }

    @Override
    public void saveClient(Cliente client) {

        runOnUiThread(() -> {
            // Stores the updated client and recomputes the favorite icon, which hides it after a
            // successful favorite update.
            setClient(client);
            loadVisibilityFavoriteStore();
        });
    }

    private void loadLogo(String url) {

        // A non-empty url is turned into bytes by getBytesOfImage and decoded by Glide. Otherwise
        // the default store icon is set as the background. The logo spinner is hidden on both
        // paths.
        if (url != null && !url.isEmpty()) {
            loadLogoBytes(getBytesOfImage(url));
            binding.imageViewLogoStore.setVisibility(View.VISIBLE);
            binding.progressBarLogoStore.setVisibility(View.GONE);
        } else {
            binding.imageViewLogoStore.setVisibility(View.VISIBLE);
            binding.imageViewLogoStore.setBackground(getResources().getDrawable(R.drawable.ic_store_white));
            binding.progressBarLogoStore.setVisibility(View.GONE);
        }
    }

    private void loadLogoBytes(byte[] photo) {

        try {
            // Glide decodes the bytes as a bitmap into the circular target; an
            // IllegalArgumentException is only logged, with its message used as the log tag.
            Glide.with(BarberShopActivity.this)
                    .load(photo)
                    .asBitmap()
                    .into(getBitmapImageViewTarget());
        } catch (IllegalArgumentException e) {
            Log.e(e.getMessage(), "getFotoPersona called");
        }
    }

    private BitmapImageViewTarget getBitmapImageViewTarget() {
        // The target overrides setResource so the bitmap is set as a circular background drawable
        // rather than as the ImageView's image.
        return new BitmapImageViewTarget(binding.imageViewLogoStore) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);

                circularBitmapDrawable.setCircular(true);
                binding.imageViewLogoStore.setBackground(circularBitmapDrawable);
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling.
        binding.frameLayoutBarberShop.setVisibility(View.GONE);
    }

    @Override
    public void informationGeneral(int idmessage) {

        // Resolves the resource id to text and delegates to the String overload, which posts to
        // the UI thread again.
        runOnUiThread(() -> informationGeneral(getResources().getString(idmessage)));
    }

    /**
     * These IBarberShopView callbacks take no action on this screen.
     */
    @Override public void changeStatusBarber(Profesional profesionales, boolean statusBarber) { }
    @Override public void deleteBarber(Profesional profesionales) { }
    @Override public void showAlertDialogAgain(Cifrado cifrado) { }
}
