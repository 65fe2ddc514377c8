/*
 * Shows the signed-in client's reservations in a list and lets the user cancel one through the
 * presenter. onCreate sets up the layout, ad, progress dialog and presenter, which is injected
 * with this view and the internet validator, then finds the views and builds the toolbar before
 * making the first request. The presenter answers through the view callbacks, and each of them
 * posts its UI work with runOnUiThread, so they work from any thread. Every load path (first load,
 * swipe, warning tap, result dialog) requests agendas by getClient().getId(), and the screen
 * switches between progress bar, warning text and list.
 */
package com.garrorex.barbershop.views.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.MyReservationPresenter;
import com.garrorex.barbershop.views.activities_views.IMyReservationView;
import com.garrorex.barbershop.views.adapters.MyReservationAdapter;

import java.util.ArrayList;

public class MyReservationActivity extends BaseActivity<MyReservationPresenter> implements IMyReservationView {

    private Toolbar toolbar;

    private RecyclerView recyclerViewListAppointments;
    private SwipeRefreshLayout swipeRefreshMyReservation;
    private ProgressBar progressBarMyReservation;
    private TextView textViewWarning;

    /**
     * Método onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reservation);
        initializeInterstitialAd();
        createProgressDialog();
        setPresenter(new MyReservationPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        // loadViews must run before loadToolbar and the first request, because both read toolbar,
        // textViewWarning and progressBarMyReservation.
        loadViews();
        loadToolbar();
        getAgendasPorClientePresenter();
    }

    /**
     * MobileAds.initialize runs before the default AdRequest is loaded into the AdView taken from
     * activity_my_reservation.
     */
    private void initializeInterstitialAd() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows the progress bar and hides the warning before asking the presenter, so the user sees
     * loading until a callback replaces it; getClient() is read directly for its id.
     */
    private void getAgendasPorClientePresenter() {
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToTheGetAgendasPorCliente(getClient().getId());
    }

    /**
     * The title goes into the toolbar's own toolbar_title TextView rather than the action bar
     * title, and the navigation icon behaves as the back button.
     */
    private void loadToolbar() {
        TextView textViewMain = toolbar.findViewById(R.id.toolbar_title);
        textViewMain.setText(R.string.text_my_reservation);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        swipeRefreshMyReservation = findViewById(R.id.swipeRefresh_myReservation);
        recyclerViewListAppointments = findViewById(R.id.recyclerView_listAppointments);
        progressBarMyReservation = findViewById(R.id.progressBar_myReservation);
        textViewWarning = findViewById(R.id.textView_warning);
        loadActionsToTheControls();
    }

    private void loadActionsToTheControls() {
        loadOnClickListenerToTheControlTextViewWarning();
        loadSwipeRefreshLayoutListenerTiendas();
    }

    /**
     * A swipe requests again without touching visibility, so the swipe spinner alone shows
     * progress until hideSwipeProgress stops it.
     */
    private void loadSwipeRefreshLayoutListenerTiendas() {
        swipeRefreshMyReservation.setOnRefreshListener(() -> getPresenter().
                validateInternetToTheGetAgendasPorCliente(getClient().getId()));
    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        textViewWarning.setOnClickListener(view -> loadAgainMyReservation());
    }

    /**
     * Unlike the swipe path, this resets visibility first, so the centered progress bar takes the
     * warning's place while the request runs.
     */
    private void loadAgainMyReservation() {
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToTheGetAgendasPorCliente(getClient().getId());
    }

    @Override
    public void informationGeneral(final String message) {
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    /**
     * Resolves the string resource and delegates to the String overload; runOnUiThread runs the
     * inner call at once when already on the UI thread.
     */
    @Override
    public void informationGeneral(int message) {
        runOnUiThread(() -> informationGeneral(getResources().getString(message)));
    }

    /**
     * With loadAgain true, the underlined warning shows the message and the progress bar and list
     * are hidden; with false, only the warning and progress bar switch, so the list keeps its last
     * visibility until getAppointmentsList or a warning changes it. OR-ing the underline flag
     * keeps it set across repeated calls.
     */
    private void setVisibilityToLoadAgain(boolean loadAgain, String informationMessage) {
        if (loadAgain) {
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText(informationMessage);
            textViewWarning.setPaintFlags(textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            progressBarMyReservation.setVisibility(View.GONE);
            recyclerViewListAppointments.setVisibility(View.GONE);
        } else {
            textViewWarning.setVisibility(View.GONE);
            progressBarMyReservation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveAgendasPorCliente(final ArrayList<AgendasPorProfesional> agendasPorProfesionales) {
        runOnUiThread(() -> {
            // An empty result shows "No tienes reservas." in the warning, which stays tappable to
            // retry through loadAgainMyReservation.
            if (agendasPorProfesionales.size() == 0) {
                setVisibilityToLoadAgain(true, "No tienes reservas.");
            } else {
                getAppointmentsList(agendasPorProfesionales);
            }
        });
    }

    /**
     * Muestra la confirmación para cancelar la cita seleccionada
     *
     * @param agendasPorProfesional - AgendaPorProfesional con la información de la cita seleccionada
     */
    @Override
    public void deleteReservation(final AgendasPorProfesional agendasPorProfesional) {
        runOnUiThread(() -> showAlertDialogToDelete(agendasPorProfesional));
    }

    /**
     * Muestra un alert que al aceptar vuelve a cargar la lista de las agendas por cliente
     *
     * @param title   - int con el INT del título del alert
     * @param message - String con el mensaje de la operación
     */
    @Override
    public void showAlertDialogLoadAgainList(int title, String message) {
        // The dialog cannot be cancelled, so its only exit is the accept button, which always
        // reloads the client's agendas.
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyReservationActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.text_accept, (dialogInterface, i) -> getPresenter().
                    validateInternetToTheGetAgendasPorCliente(getClient().getId()));
            builder.create();
            builder.show();
        });
    }

    @Override
    public void hideSwipeProgress() {
        runOnUiThread(() -> swipeRefreshMyReservation.setRefreshing(false));
    }

    /**
     * Método donde se muestra el mensaje de confirmación para poder
     * eliminar la cita previamente seleccionada
     *
     * @param agendasPorProfesional - AgendaPorProfesional con la información de la cita seleccionada
     */
    private void showAlertDialogToDelete(final AgendasPorProfesional agendasPorProfesional) {
        // Confirming passes the selected appointment and the "token" value from shared preferences
        // to the presenter; the negative button only dismisses, and setCancelable(false) keeps
        // back and outside taps from closing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyReservationActivity.this);
        builder.setTitle(R.string.text_alert);
        builder.setMessage("¿Estás seguro de cancelar la reserva?");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_accept, (dialogInterface, i) ->
                getPresenter().validateInternetToTheDeleteAgendaPorCliente(agendasPorProfesional,
                        getMySharedPreferences().getString("token")));
        builder.setNegativeButton(R.string.text_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create();
        builder.show();
    }

    /**
     * Método donde se cargan las citas seleccionadas por el cliente
     *
     * @param agendasPorProfesionales - ArrayList<AgendasPorProfesional>
     */
    private void getAppointmentsList(final ArrayList<AgendasPorProfesional> agendasPorProfesionales) {
        // Builds a new adapter and layout manager on each call, so a reload replaces the previous
        // list rather than appending to it; afterwards the list is shown and the warning and
        // progress bar are hidden.
        MyReservationAdapter myReservationAdapter = new MyReservationAdapter(this, this, agendasPorProfesionales);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewListAppointments.setLayoutManager(layoutManager);
        recyclerViewListAppointments.setAdapter(myReservationAdapter);
        recyclerViewListAppointments.setVisibility(View.VISIBLE);
        textViewWarning.setVisibility(View.GONE);
        progressBarMyReservation.setVisibility(View.GONE);
    }
}
