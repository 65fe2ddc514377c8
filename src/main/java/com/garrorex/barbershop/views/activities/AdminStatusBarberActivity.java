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

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.BarberShopPresenter;
import com.garrorex.barbershop.views.activities_views.IBarberShopView;
import com.garrorex.barbershop.views.adapters.AdminStatusBarberAdapter;

import java.util.ArrayList;

/**
 * {@link AppCompatActivity} to view the content of Profesionales.
 */
public class AdminStatusBarberActivity extends BaseActivity<BarberShopPresenter> implements IBarberShopView {

    /**
     * Views
     */
    private Toolbar toolbar;
    private RecyclerView recyclerViewListBarbers;
    private ProgressBar progressBarDesactivateBarber;
    private TextView textViewWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_desactivate_barber);

        //Crear DialogProgress
        createProgressDialog();

        //implemented presenter
        setPresenter(new BarberShopPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this,getValidateInternet());

        loadViews();
        loadToolbar();
        // The first load runs after the views exist, since its callbacks change the list, warning
        // and progress views.
        getProfessionals();
    }

    /**
     * Method in charge of loading the list of professionals {@link Profesional}
     */
    private void getProfessionals() {
        // Asks for the professionals of the current professional's store, identified by
        // getIdTienda.
        getPresenter().validateInternetToTheGetProfesionales(getProfessional().getIdTienda(), true);
    }

    /**
     * Metodo que se encarga de cargar el Views
     */
    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerViewListBarbers = findViewById(R.id.recyclerView_listBarbers);
        progressBarDesactivateBarber = findViewById(R.id.progressBar_desactivateBarber);
        textViewWarning = findViewById(R.id.textView_warning);
        loadActionsToTheControls();
    }

    /**
     * Method to load actions to the controls
     */
    private void loadActionsToTheControls() {
        loadOnClickListenerToTheControlTextViewWarning();
    }

    /**
     * Method to load the OnClickListener to return all professionals.
     */
    private void loadOnClickListenerToTheControlTextViewWarning() {
        // Tapping the warning retries the load.
        textViewWarning.setOnClickListener(view -> loadAgainTheProfesionales());
    }

    /**
     * Method in charge of loading again all the professionals
     */
    private void loadAgainTheProfesionales() {
        setVisibilityToLoadAgain(false, "");
        getProfessionals();
    }

    /***
     * Metodo para cargar el toolbar
     */
    private void loadToolbar () {
        //Cargar texto al Toolbar
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.text_admin_barber);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Method in charge of showing or not some views
     * @param mostrar
     */
    private void setVisibilityToLoadAgain(boolean mostrar, String message) {
        // Both branches hide the list, so no old rows stay on screen while a warning or a reload
        // is showing.
        if ( mostrar ) {
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText(message);
            textViewWarning.setPaintFlags(textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            progressBarDesactivateBarber.setVisibility(View.GONE);
            recyclerViewListBarbers.setVisibility(View.GONE);
        } else {
            textViewWarning.setVisibility(View.GONE);
            progressBarDesactivateBarber.setVisibility(View.VISIBLE);
            recyclerViewListBarbers.setVisibility(View.GONE);
        }
    }

    /**
     * Method to load the list of professionals
     * @param professionals
     */
    private void loadListBarberAdapter(ArrayList<Profesional> professionals) {
        // A new adapter is built on each load, replacing the previous one.
        AdminStatusBarberAdapter adminBarberAdapter = new AdminStatusBarberAdapter(this,this,professionals);
        LinearLayoutManager llm =  new LinearLayoutManager(this);
        recyclerViewListBarbers.setLayoutManager(llm);
        recyclerViewListBarbers.setAdapter(adminBarberAdapter);
        recyclerViewListBarbers.setVisibility(View.VISIBLE);
        progressBarDesactivateBarber.setVisibility(View.GONE);
    }

    /**
     * Method to save the professionals
     * @param professionals
     */
    @Override
    public void saveProfesionales(ArrayList<Profesional> professionals) {
        runOnUiThread(() -> {
            // An empty list shows the tappable warning instead of an empty list.
            if ( professionals.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay barberos disponibles en el momento.");
            } else {
                loadListBarberAdapter(professionals);
            }
        });
    }

    /**
     * Required by IBarberShopView. This screen ignores it, as it does saveInfoTienda,
     * hideSwipeProgress and startBarberActivity.
     */
    @Override
    public void saveClient(Cliente cliente) {

    }

    @Override
    public void saveInfoTienda(Tienda tienda) {

    }

    /**
     * Method to show the information
     * @param message
     */
    @Override
    public void informationGeneral(int message) {
        runOnUiThread( () -> informationGeneral(getResources().getString(message)) );
    }

    /**
     * Method to show the information
     * @param message
     */
    @Override
    public void informationGeneral(String message) {
        // Every message goes to the warning text and hides the list, so an error replaces the
        // current rows.
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void hideSwipeProgress() {

    }

    /**
     * Method to change the status of the professional.
     * Could be active or desactive.
     * @param professional
     * @param statusBarber
     */
    @Override
    public void changeStatusBarber(Profesional professional, boolean statusBarber) {
        // Dialogs must be created on the UI thread, so the call is posted there.
        runOnUiThread(() -> showAlertDialogToStatusBarber(professional, statusBarber));
    }

    @Override
    public void startBarberActivity(Profesional profesional) {

    }

    /**
     * Method to delete the professional
     * @param professional
     */
    @Override
    public void deleteBarber(Profesional professional) {
        runOnUiThread(() -> showAlertDialogDeleteProfessional(professional));
    }

    /**
     * Method to show the AlertDialog when want to delete the professional
     * @param professional
     */
    private void showAlertDialogDeleteProfessional(Profesional professional) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_estas_seguro_eliminar_barbero);
        // The dialog is cancelable, so Back, a tap outside or Cancel all leave the professional
        // untouched.
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.text_accept,
                (dialog, id) -> { sendDataToDeleteProfessional(professional); });
        builder.setNegativeButton(
                R.string.text_cancel,
                (dialog, id) -> { dialog.dismiss(); });
        builder.create();
        builder.show();
    }

    /**
     * Method to send to the presenter the professional to delete
     * @param professional
     */
    private void sendDataToDeleteProfessional(Profesional professional) {
        // The token comes from shared preferences under "token", and the whole Profesional object
        // goes to the presenter.
        getPresenter().validateInternetToDeleteProfessional(professional, getMySharedPreferences().getString("token"));
    }

    /**
     * Method to show an AlertDialog when some error happens into the app
     * @param cifrado
     */
    @Override
    public void showAlertDialogAgain(Cifrado cifrado) {
        runOnUiThread( () -> showAlertDialogLoadAgainProfesionals(cifrado) );
    }

    /**
     * Method to show an AlertDialog to load again the list of professionals.
     * @param cifrado
     */
    private void showAlertDialogLoadAgainProfesionals (Cifrado cifrado) {
        AlertDialog.Builder alertToLoadAgainProfesionales = new AlertDialog.Builder(this);
        alertToLoadAgainProfesionales.setTitle(R.string.text_alert);
        // The dialog text is the message carried by the Cifrado.
        alertToLoadAgainProfesionales.setMessage(cifrado.getMensaje());
        // The dialog is not cancelable, so Accept, which reloads the list, is the only way out.
        alertToLoadAgainProfesionales.setCancelable(false);
        alertToLoadAgainProfesionales.setPositiveButton(R.string.text_accept, (dialogInterface, i) -> loadAgainTheProfesionales());
        alertToLoadAgainProfesionales.create();
        alertToLoadAgainProfesionales.show();
    }

    /**
     * Method to show the AlertDialog when professional want to change his status
     * @param professional
     * @param statusBarber
     */
    private void showAlertDialogToStatusBarber (Profesional professional, boolean statusBarber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_alert);
        // true asks to confirm activation and false asks to confirm deactivation. The same flag is
        // what gets sent on Accept.
        if ( statusBarber ) {
            builder.setMessage(R.string.text_estas_seguro_activar_barbero);
        } else {
            builder.setMessage(R.string.text_estas_seguro_inactivar_barbero);
        }

        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.text_accept,
                (dialog, id) -> { sendDataToPresenter(professional, statusBarber); });
        builder.setNegativeButton(
                R.string.text_cancel,
                (dialog, id) -> { dialog.dismiss(); });
        builder.create();
        builder.show();
    }

    /**
     * Method to send data to the presenter to change the status of the professional {@link BarberShopPresenter}
     * @param professional
     * @param statusBarber
     */
    private void sendDataToPresenter (Profesional professional, boolean statusBarber) {
        // The status is written into the professional before the call, so the presenter receives
        // it inside the object rather than as a separate argument.
        professional.setActivoAplicacion(statusBarber);
        getPresenter().validateInternetToChangeStatusProfessional(professional, getMySharedPreferences().getString("token"));
    }
}
