package com.garrorex.barbershop.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminServicesPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminServicesView;
import com.garrorex.barbershop.views.adapters.ServicesAdapter;

import java.util.ArrayList;

/**
 * {@link AppCompatActivity} in charge of showing the content of Services.
 */
public class AdminServicesActivity extends BaseActivity<AdminServicesPresenter> implements IAdminServicesView {

    /**
     * Views
     */
    private Toolbar toolbar;
    private TextView adminServicesTextViewCreateService, adminServicesTextViewWarning;
    private SwipeRefreshLayout adminServicesSwipeRefreshLayout;
    private RecyclerView adminServicesRecyclerView;
    private ProgressBar adminServicesProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_services);

        //Crear DialogProgress
        createProgressDialog();

        //implemented presenter
        setPresenter(new AdminServicesPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this,getValidateInternet());

        loadViews();
        loadToolbar();
        // The first request comes after the presenter and views exist, since its results update
        // the warning, list and progress views.
        getServicesProfessional();
    }

    /**
     * Both the create and update screens are started with request code 1. Any return from them
     * reloads the list, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getServicesProfessional();
    }

    /**
     * Method to load views
     */
    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        adminServicesTextViewCreateService = findViewById(R.id.adminServicesTextViewCreateService);
        adminServicesSwipeRefreshLayout = findViewById(R.id.adminServicesSwipeRefreshLayout);
        adminServicesRecyclerView = findViewById(R.id.adminServicesRecyclerView);
        adminServicesTextViewWarning = findViewById(R.id.adminServicesTextViewWarning);
        adminServicesProgressBar = findViewById(R.id.adminServicesProgressBar);
        loadActionsToTheControls();
    }

    /**
     * Method to load actions to controls
     */
    private void loadActionsToTheControls() {
        loadSwipeRefreshLayoutListener();
        loadOnClickListenerToTheControlTextViewWarning();
        loadOnClickListenerToTheControlTextViewCreateService();
    }

    /**
     * Method to load the toolbar
     */
    private void loadToolbar() {
        //Cargar texto al Toolbar
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.text_services);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Method to load the listener swipe refresh layout
     */
    private void loadSwipeRefreshLayoutListener() {
        // Pull-to-refresh reloads the list. hideSwipeProgress is what stops its spinner.
        adminServicesSwipeRefreshLayout.setOnRefreshListener(this::getServicesProfessional);
    }

    /**
     * Method to load the listener OnClickListener TextView of Warning
     */
    private void loadOnClickListenerToTheControlTextViewWarning() {
        // Tapping the warning text retries the load.
        adminServicesTextViewWarning.setOnClickListener(view -> loadAgainTheGetservices());
    }

    /**
     * Method to load the listener OnClickListener TextView of Create Service
     */
    private void loadOnClickListenerToTheControlTextViewCreateService() {
        adminServicesTextViewCreateService.setOnClickListener(view -> startCreateService());
    }

    /**
     * Method to start activity to Create Service {@link AdminRegisterServiceActivity}
     */
    private void startCreateService() {
        Intent adminRegisterService = new Intent(this, AdminRegisterServiceActivity.class);
        startActivityForResult(adminRegisterService, 1);
    }


    /**
     * Method to load again the load list Services Professional
     */
    private void loadAgainTheGetservices() {
        // Hides the warning and shows the progress bar before the request goes out.
        setVisibilityToLoadAgain(false, "");
        getServicesProfessional();
    }

    /**
     * Method to request the services of the professional
     */
    private void getServicesProfessional () {
        getPresenter().validateInternetToGetServicesProfessional(getProfessional().getIdProfesional());
    }

    /**
     * Method to delete the servicios Professional
     * @param servicesProfessional
     */
    @Override
    public void deleteServiceProfessional(ServiciosProfesional servicesProfessional) {
        runOnUiThread(() -> getPresenter().validateInternetToDeleteServiceProfessional(servicesProfessional.getIdServicioProfesional(), replaceToken()));
    }

    /**
     * Method to save the Servicios Professional
     * @param listServicesProfessional
     */
    @Override
    public void saveServicesProfessional(ArrayList<ServiciosProfesional> listServicesProfessional) {
        runOnUiThread( () -> {
            // An empty list is reported through the warning text rather than treated as an error.
            if ( listServicesProfessional.size() == 0 ) {
                setVisibilityToLoadAgain(true, "No hay servicios disponibles.");
                // This must come after the call above, whose showing branch makes the list
                // visible.
                adminServicesRecyclerView.setVisibility(View.GONE);
            } else {
                getListServicesProfessional(listServicesProfessional);
            }
        });
    }

    /**
     * Method to view information
     * @param message
     */
    @Override
    public void informationGeneral(String message) {
        runOnUiThread( () -> setVisibilityToLoadAgain(true, message));
    }

    /**
     * Method to view infromation
     * @param message
     */
    @Override
    public void informationGeneral(int message) {
        // The resource id is resolved to text and shown through the String overload. runOnUiThread
        // runs at once when already on the UI thread.
        runOnUiThread( () -> informationGeneral(getResources().getString(message)) );
    }

    /**
     * Method to show the list of services professionals
     * @param listServicesProfessional
     */
    private void getListServicesProfessional(ArrayList<ServiciosProfesional> listServicesProfessional) {
        // A fresh adapter and layout manager are set on every load, replacing the previous list.
        final ServicesAdapter adapter = new ServicesAdapter(this,this, listServicesProfessional);
        final LinearLayoutManager llm =  new LinearLayoutManager(this);
        adminServicesRecyclerView.setLayoutManager(llm);
        adminServicesRecyclerView.setAdapter(adapter);
        adminServicesRecyclerView.setVisibility(View.VISIBLE);
        setVisibilityToLoadAgain(false, "");
        // This must come after the call above, whose hiding branch shows the progress bar.
        adminServicesProgressBar.setVisibility(View.GONE);
    }

    /**
     * Method to show or not the controls with a warning
     * @param show
     * @param message
     */
    private void setVisibilityToLoadAgain(boolean show, String message) {
        if ( show ) {
            adminServicesTextViewWarning.setVisibility(View.VISIBLE);
            adminServicesTextViewWarning.setText(message);
            // OR keeps the existing paint flags and adds underline. Repeating it has no further
            // effect.
            adminServicesTextViewWarning.setPaintFlags(adminServicesTextViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            adminServicesProgressBar.setVisibility(View.GONE);
            // A message alone leaves the current list visible under the warning. Only the
            // empty-list case hides it afterwards.
            adminServicesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            adminServicesTextViewWarning.setVisibility(View.GONE);
            adminServicesProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to hide the refresh layout
     */
    @Override
    public void hideSwipeProgress() {
        runOnUiThread( () -> adminServicesSwipeRefreshLayout.setRefreshing(false) );
    }

    /**
     * Method to show an alert to refresh the list of services
     * @param title
     * @param message
     */
    @Override
    public void showAlertToRefreshListServices(int title, String message) {
        runOnUiThread(() -> alertToRefreshListServices(title, message));
    }

    /**
     * Method to start the activity to update the selected service {@link AdminUpdateServiceActivity}
     * @param servicesProfessional
     */
    @Override
    public void startUpdateService(ServiciosProfesional servicesProfessional) {
        runOnUiThread(() -> {
            Intent adminUpdateService = new Intent(this, AdminUpdateServiceActivity.class);
            // The service is passed under the key "servicesProfessional". putExtra with an object
            // only compiles when ServiciosProfesional is Serializable or Parcelable.
            adminUpdateService.putExtra("servicesProfessional", servicesProfessional);
            startActivityForResult(adminUpdateService, 1);
        });
    }

    /**
     * Method to show an alert that reloads the list of services when accepted
     */
    private void alertToRefreshListServices(int title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog is not cancelable, so the only way out is Accept, which always reloads the
        // list.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_accept, (dialog, id) -> getServicesProfessional());
        builder.create();
        builder.show();
    }
}
