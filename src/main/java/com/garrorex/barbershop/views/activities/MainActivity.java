package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.ListaTiendas;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.databinding.ActivityMainBinding;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.MainPresenter;
import com.garrorex.barbershop.views.activities_views.IMainView;
import com.garrorex.barbershop.views.adapters.AbstractEndlessRecyclerOnScrollListener;
import com.garrorex.barbershop.views.adapters.MainBarbersAdapter;
import com.garrorex.barbershop.views.fragments.MenuFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Main list of barber shops. The presenter fills it page by page, and every visible change it
 * triggers is run on the UI thread because it touches views. The search box, the slide-out menu
 * and the banner ad all live here.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView, TextWatcher {

    private Toolbar toolbar;

    private MenuFragment menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);
    private MainBarbersAdapter mainBarbersAdapter;
    private AbstractEndlessRecyclerOnScrollListener abstractEndlessRecyclerOnScrollListener;
    private ListaTiendas listaTiendas;
    private LinearLayoutManager linearLayoutManager;
    private ActivityMainBinding binding;

    /**
     * Pages are counted from 1. isTheFirstPage() reports true only while this is 1.
     */
    private int numPage = 1;
    private boolean loadingStores;
    /**
     * True once the last page, or a failed page, has been reached. While it is true, onLoadMore
     * asks for nothing.
     */
    private boolean emptyStoreList;
    private boolean isDiagonalActive;
    private boolean isKeyboardListenerLoaded;
    private float widthScreen;
    private String errorMessageLoadMore;

    /**
     * Método onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);
        initializeBannerAd();
        createProgressDialog();
        setPresenter(new MainPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        loadViews();
        loadToolbar();
        widthScreen = getWidthOfScreen();
        moveRelativeLayoutContainerToPositionOriginal();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the location screen and the shop detail screen are started with request code 1. A
        // returned intent is read as carrying a new "client" in either case.
        if (requestCode == 1) {
            if (data != null) {
                setClient((Cliente) data.getSerializableExtra("client"));
                menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();
            }
        }
        // The content is moved back into place after any result, even when no data came back.
        moveRelativeLayoutContainerToPositionOriginal();
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity in this task instead of returning to an earlier screen.
        finishAffinity();
    }

    private void initializeBannerAd() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
    }

    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        binding.editTextSearch.addTextChangedListener(this);
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);
        loadListenersToTheControls();
    }

    private void loadListenersToTheControls() {
        loadOnClickListenerToTheControlToolbar();
        loadOnClickListenerToTheControlCloseMenu();
        loadOnClickListenerToTheControlTextViewWarning();
        loadOnClickListenerToTheControlImageViewLocationBarber();
        loadSwipeRefreshLayoutListenerTiendas();
        getTiendas();
    }

    private void loadOnClickListenerToTheControlImageViewLocationBarber() {
        binding.textViewLocationBarberShop.setOnClickListener(view -> startLocationBarberShopActivity());
    }

    private void startLocationBarberShopActivity() {
        Intent intent = new Intent(MainActivity.this, LocationBarberShopActivity.class);
        startActivityForResult(intent, 1);
    }

    private void getTiendas() {
        // A full reload starts again at page 1 and clears the end-of-list flag, so paging can
        // resume after a refresh or a retry.
        numPage = 1;
        emptyStoreList = false;
        getPresenter().validateInternetToGetTiendasPaginadas(numPage);
    }

    private void loadSwipeRefreshLayoutListenerTiendas() {
        binding.swipeRefreshMain.setOnRefreshListener(this::getTiendas);
    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        binding.textViewWarning.setOnClickListener(view -> loadAgainToGetTiendas());
    }

    private void loadOnClickListenerToTheControlCloseMenu() {
        menuFragment.linearLayoutContainerMenu.setOnClickListener(view -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadOnClickListenerToTheControlToolbar() {
        toolbar.setOnClickListener(view -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.menu);
        toolbar.setNavigationContentDescription(R.string.label_menu);
        toolbar.setNavigationOnClickListener(v -> moveRelativeLayoutContainerDiagonal());
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // This second menu image is placed at the end of the toolbar and has no listener of its
        // own. A tap on it reaches the toolbar listener, which closes the menu.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.menu);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        imageView.setLayoutParams(layoutParams);
        toolbar.addView(imageView);
    }

    private void loadBarbersInAdapter(final ListaTiendas listaTiendas) {
        mainBarbersAdapter = new MainBarbersAdapter(this, this, listaTiendas);
        // The layout manager is made once and reused. Every endless listener built later is bound
        // to this same instance.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            binding.recyclerViewListMainBarbers.setLayoutManager(linearLayoutManager);
        }
        binding.recyclerViewListMainBarbers.setAdapter(mainBarbersAdapter);
        binding.swipeRefreshMain.setVisibility(View.VISIBLE);
        binding.linearLayoutListRecycler.setVisibility(View.VISIBLE);
        binding.textViewWarning.setVisibility(View.GONE);

        // This method runs on every search keystroke. Clearing first keeps a single scroll
        // listener of each kind, so one scroll never closes the menu or loads a page twice.
        binding.recyclerViewListMainBarbers.clearOnScrollListeners();
        binding.recyclerViewListMainBarbers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                super.onScrolled(recyclerView, dX, dY);

                if (isDiagonalActive) {
                    moveRelativeLayoutContainerToPositionOriginal();
                }
            }
        });
        loadEndlessRecyclerOnScrollListener();
    }

    /**
     * Método para poner el listener del RecycleView y poder hacer la paginación y carga
     * infinita.
     * Previamente si ya existe un listener lo eliminamos para poder asignar uno nuevo
     */
    private void loadEndlessRecyclerOnScrollListener() {
        if (abstractEndlessRecyclerOnScrollListener != null)
            binding.recyclerViewListMainBarbers.removeOnScrollListener(abstractEndlessRecyclerOnScrollListener);

        abstractEndlessRecyclerOnScrollListener = getEndlessRecyclerOnScrollListenerInstance();
        binding.recyclerViewListMainBarbers.addOnScrollListener(abstractEndlessRecyclerOnScrollListener);
    }

    private AbstractEndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListenerInstance() {
        return new AbstractEndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // After the last page or a page error, nothing more is requested until
                // tryAgainLoadItems clears the flag.
                if (emptyStoreList)
                    return;
                // The listener's own page count is ignored. The next page always follows numPage,
                // so after page 3 the request is for page 4.
                int newNumPage = numPage + 1;
                // isLoadMoreItems() reads this flag to tell whether a load is in progress.
                loadingStores = true;
                startProcessToGetStoreItemsListWithPage(newNumPage);
            }
        };
    }

    /**
     * Método donde vamos a cargar el progress dentro del adapter para poder mostrar
     * el progess de carga de paginación hacia abajo
     *
     * @param newNumPage - int con el numero de la pagina a buscar
     */
    private void startProcessToGetStoreItemsListWithPage(int newNumPage) {
        // numPage is advanced before the request goes out. A retry after an error therefore asks
        // for this same page again.
        numPage = newNumPage;
        mainBarbersAdapter.addLoadMore();
        getMoreTiendas();
    }

    /**
     * Método que carga más tiendas al recycle view
     */
    private void getMoreTiendas() {
        getPresenter().validateInternetToGetTiendasPaginadas(numPage);
    }

    /**
     * Método para saber si se debe seguir cargando mas items o ya
     * es contenido vacio
     *
     * @return
     */
    @Override
    public boolean isLoadMoreItems() {
        return loadingStores;
    }

    /**
     * Método para eliminar la última colección de items/datos donde están mostrando la información
     * de no hay conexión a internet o algún error en el momento
     */
    @Override
    public void tryAgainLoadItems() {
        // numPage is not changed, so the page that failed is the one requested again.
        loadingStores = true;
        mainBarbersAdapter.notifyTheLasItem();
        emptyStoreList = false;
        getMoreTiendas();
    }

    /**
     * Método para obtener el string donde se almacena el mensaje seguro de haber un error
     *
     * @return
     */
    @Override
    public String getErrorMessageOfLoad() {
        return errorMessageLoadMore;
    }

    /**
     * Método para saber si ya no quedan más items por obtener
     *
     * @return
     */
    @Override
    public boolean isEmptyItemsList() {
        return emptyStoreList;
    }

    /**
     * Boolean que nos indica si ya es la primera pagina de la vista
     *
     * @return
     */
    @Override
    public boolean isTheFirstPage() {
        return numPage == 1;
    }

    /**
     * Al momento de darnos los items que necesitamos cargar los poenemos en el adapter
     * que se abaja al final de la lista
     *
     * @param items - ArrayList con los items de las tiendas
     */
    @Override
    public void loadMoreItems(final ArrayList<Tienda> items) {
        runOnUiThread(() -> {
            // The progress row is removed before the new items are appended, so they follow the
            // last real row.
            mainBarbersAdapter.removeProgress();
            mainBarbersAdapter.setItemsListToLoadMore(items);
        });
    }

    /**
     * Si ya no pueden verse más items boolena emptyItemsListToLoadMore, lo ponemos
     * en TRUE
     *
     * @param emptyItemsListToLoadMore
     */
    @Override
    public void setEmptyItemsList(boolean emptyItemsListToLoadMore) {
        emptyStoreList = emptyItemsListToLoadMore;
    }

    /**
     * Método para cargar el mensaje considerando un error para someter en un
     * item de la lista con el mensaje y el botón para volver a cargar los items
     * siguientes
     *
     * @param errorMessage - string con el mensaje de error a mostrar en el item
     */
    @Override
    public void startItemWithoutData(final String errorMessage) {
        runOnUiThread(() -> {
            // A page error stops loading and marks the list as ended. The message is kept for the
            // adapter, which reads it through getErrorMessageOfLoad().
            loadingStores = false;
            emptyStoreList = true;
            errorMessageLoadMore = errorMessage;
            mainBarbersAdapter.notifyTheLasItem();
        });
    }

    /**
     * Método para esconder el progressBar del item/fila dentro de la lista
     * donde estemos cargando la siguiente página del servicio web
     */
    @Override
    public void hideProgressBarItem() {
        runOnUiThread(() -> mainBarbersAdapter.removeProgress());
    }

    private void loadAgainToGetTiendas() {
        // While the reload runs, the logo and progress bar are shown and the warning is hidden.
        setVisibilityToLoadAgain(false, "");
        getTiendas();
    }

    private void setVisibilityToLoadAgain(boolean loadAgain, String informationMessage) {
        if (loadAgain) {
            binding.textViewWarning.setVisibility(View.VISIBLE);
            binding.textViewWarning.setText(informationMessage);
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
        binding.textViewLocationBarberShop.setVisibility(View.VISIBLE);
        binding.textInputLayoutSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Método para movel el relativeLayout al centro de la pantalla (Diagonal)
     * para el caso donde se necesite ocultar la lista de las barberías y
     * dar paso al menú
     */
    private void moveRelativeLayoutContainerDiagonal() {
        // Removing and adding the container again makes it the last child of the parent. It is
        // then drawn above its siblings, which include the menu.
        binding.relativeLayoutMain.removeView(binding.relativeLayoutContainer);
        binding.relativeLayoutMain.addView(binding.relativeLayoutContainer);
        // The offset is in pixels. On a screen 1080 px wide the container moves 200 down and 540
        // right, which uncovers the menu beside it.
        binding.relativeLayoutContainer.setY(200);
        binding.relativeLayoutContainer.setX(widthScreen / 2);
        isDiagonalActive = true;
    }

    private void moveRelativeLayoutContainerToPositionOriginal() {
        // The container is re-added here as well, so it stays above the menu once it is back at 0,
        // 0.
        binding.relativeLayoutMain.removeView(binding.relativeLayoutContainer);
        binding.relativeLayoutMain.addView(binding.relativeLayoutContainer);
        binding.relativeLayoutContainer.setY(0);
        binding.relativeLayoutContainer.setX(0);
        // While this flag is false, scrolling the list does not move the container.
        isDiagonalActive = false;
    }

    /**
     * Método para abrir el detalle del barberShop, donde podrán seleccionar los servicios y otros datos
     */
    @Override
    public void openDetailBarber(final Tienda tienda) {
        Intent intent = new Intent(this, BarberShopActivity.class);
        if (tienda.getImagenLogo() != null && !tienda.getImagenLogo().isEmpty())
            getMySharedPreferences().addString("logoTienda", tienda.getImagenLogo());
        else
            getMySharedPreferences().addString("logoTienda", "");
        // The store goes into the extra with an empty logo, and the logo is kept in shared
        // preferences under "logoTienda" instead.
        tienda.setImagenLogo("");
        intent.putExtra("tienda", tienda);
        startActivityForResult(intent, 1);
        moveRelativeLayoutContainerToPositionOriginal();
        // After the detail screen has been started, the logo is put back on this object from the
        // stored value.
        tienda.setImagenLogo(getMySharedPreferences().getString("logoTienda"));
    }

    public void startTransition() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_in);
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.translate_out);
        binding.linearLayoutListRecycler.startAnimation(animation);
        binding.imageViewLogoApp.startAnimation(animationOut);
        binding.imageViewLogoApp.setVisibility(View.GONE);
        binding.progressBarMain.startAnimation(animationOut);
        binding.progressBarMain.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        binding.textViewLocationBarberShop.setVisibility(View.VISIBLE);
        binding.textInputLayoutSearch.setVisibility(View.VISIBLE);
        binding.adView.setVisibility(View.VISIBLE);
    }

    /**
     * Salva las tiendas dadas desde el servicio
     *
     * @param tiendas - ArrayList<Tienda>
     */
    @Override
    public void saveTiendas(final ArrayList<Tienda> tiendas) {
        runOnUiThread(() -> {
            // An empty first page shows the tappable warning instead of the list. A tap on the
            // warning reloads from page 1.
            if (tiendas.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay barberías disponibles en el momento.\nIntenta de nuevo.");
            } else {
                listaTiendas = new ListaTiendas(tiendas);
                loadBarbersInAdapter(listaTiendas);
                startTransition();
            }
        });
    }

    @Override
    public void informationGeneral(final String message) {
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void hideSwipeProgress() {
        runOnUiThread(() -> binding.swipeRefreshMain.setRefreshing(false));
    }

    @Override
    public void informationGeneral(int message) {
        runOnUiThread(() -> informationGeneral(getResources().getString(message)));
    }

    public void onQueryTextChange(String newText) {
        if (listaTiendas != null) {
            // The adapter is rebuilt from the stored list before each filter, so every query
            // starts from the full list and not from the last filtered result.
            loadBarbersInAdapter(listaTiendas);
            mainBarbersAdapter.getFilter().filter(newText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        onQueryTextChange(binding.editTextSearch.getText().toString());
        validateKeyboardIsOpen();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private void validateKeyboardIsOpen() {
        // onTextChanged fires on every keystroke. The layout listener is registered only once.
        if (isKeyboardListenerLoaded)
            return;
        isKeyboardListenerLoaded = true;
        binding.editTextSearch.getViewTreeObserver().
                addOnGlobalLayoutListener(() -> {
                            Rect r = new Rect();
                            binding.editTextSearch.getWindowVisibleDisplayFrame(r);
                            int screenHeight = binding.editTextSearch.getRootView().getHeight();
                            // r.bottom is the position above soft keypad or device button.
                            // if keypad is shown, the r.bottom is smaller than that before.
                            int keypadHeight = screenHeight - r.bottom;
                            // The keyboard counts as open when the covered bottom part is more
                            // than 15% of the root height. With a 2000 px root, anything over 300
                            // px hides the ad.
                            if (keypadHeight > screenHeight * 0.15) {
                                binding.adView.setVisibility(View.GONE);
                            } else {
                                binding.adView.setVisibility(View.VISIBLE);
                                // keyboard is closed
                            }
                        }
                );
    }
}
