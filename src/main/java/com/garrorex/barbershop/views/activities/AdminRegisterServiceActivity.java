/*
 * Collects a new service's name, price, description, duration and order from a form, checks that
 * none is blank, builds a ServiciosProfesional for the current professional and hands it with the
 * stored token to the presenter. onCreate creates the progress dialog and the presenter first,
 * then looks up the views and wires their listeners, then sets up the toolbar. The presenter can
 * call cleanFields to empty the form, and that work is posted to the UI thread.
 */
package com.garrorex.barbershop.views.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminRegisterServicePresenter;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterServiceView;
import com.garrorex.barbershop.views.helpers.TextWatcherCurrency;

/**
 * Acts as the view side of AdminRegisterServicePresenter: the presenter is given this activity
 * through inject and reports back through the IAdminRegisterServiceView methods.
 */
public class AdminRegisterServiceActivity extends BaseActivity<AdminRegisterServicePresenter> implements IAdminRegisterServiceView {

    /**
     * Views
     */
    private Toolbar toolbar;
    private EditText registerServiceEditTextName,
                     registerServiceEditTextPrice,
                     registerServiceEditTextDescription,
                     registerServiceEditTextTime,
                     registerServiceEditTextOrden;

    private Button registerServiceButtonRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_register_service);

        //Crear DialogProgress
        createProgressDialog();

        //implemented presenter
        setPresenter(new AdminRegisterServicePresenter(DomainModule.getBusinesLogicInstance()));
        // inject must follow setPresenter because getPresenter returns the instance just set; it
        // passes this activity as the view along with the internet checker.
        getPresenter().inject(this,getValidateInternet());

        // loadViews must run before loadToolbar, since loadToolbar reads the toolbar field that
        // loadViews assigns.
        loadViews();
        loadToolbar();

    }

    /**
     * Method to load views
     */
    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        registerServiceEditTextName = findViewById(R.id.registerService_editTextName);
        registerServiceEditTextPrice = findViewById(R.id.registerService_editTextPrice);
        registerServiceEditTextDescription = findViewById(R.id.registerService_editTextDescription);
        registerServiceEditTextTime = findViewById(R.id.registerService_editTextTime);
        registerServiceEditTextOrden = findViewById(R.id.registerServiceEditTextOrden);
        registerServiceButtonRegister = findViewById(R.id.registerService_buttonRegister);

        // Listeners are attached only after every findViewById above, so the fields they use are
        // already assigned.
        loadActionsToTheControls();
    }

    /**
     * Method to load actions to the controls
     */
    private void loadActionsToTheControls() {
        loadOnClickListenerToTheControlToButtonRegister();
        loadOnTextChangedToTheControlToEditTextPrice();
    }

    /**
     * Method to load OnTextChanged to the price EditText
     */
    private void loadOnTextChangedToTheControlToEditTextPrice() {
        // The watcher is given the same EditText it listens to, so it can rewrite the price text
        // as the user types.
        registerServiceEditTextPrice.addTextChangedListener(new TextWatcherCurrency(registerServiceEditTextPrice));
    }

    /**
     * Method to load the OnClickListener to the register button
     */
    private void loadOnClickListenerToTheControlToButtonRegister() {
        registerServiceButtonRegister.setOnClickListener(view -> sendDataToRegisterService());
    }

    /**
     * Method in charge of sending the data to the service registration
     */
    private void sendDataToRegisterService() {
        // The service is built only when validateFields finds no blank field; otherwise nothing is
        // sent and the error markers set during validation stay visible.
        if ( validateFields() == 0 ) {
            ServiciosProfesional servicesProfessional = new ServiciosProfesional();
            servicesProfessional.setIdProfesional(getProfessional().getIdProfesional());
            servicesProfessional.setNombreServicio(registerServiceEditTextName.getText().toString());
            // The price is sent as the field's text exactly as it stands, including whatever the
            // currency watcher wrote into it.
            servicesProfessional.setPrecioServicio(registerServiceEditTextPrice.getText().toString());
            servicesProfessional.setDescripcionServicio(registerServiceEditTextDescription.getText().toString());
            servicesProfessional.setDuracionMinutosServicio(Integer.valueOf(registerServiceEditTextTime.getText().toString()));
            servicesProfessional.setOrdenServico(Integer.valueOf(registerServiceEditTextOrden.getText().toString()));
            // The session token is read from shared preferences under the key "token" and passed
            // with the filled service.
            getPresenter().validateInternetToRegisterService(getMySharedPreferences().getString("token"), servicesProfessional);
        }
    }

    /**
     * Metodo que se encarga de validar los campos del servicio
     * @return totalErrores
     */
    private int validateFields() {
        // Every field is checked on its own instead of stopping at the first failure, so all blank
        // fields are marked at once; for example, an empty name and a price of only spaces give 2,
        // because text is trimmed before the emptiness test.
        int totalErrores = 0;
        if ( registerServiceEditTextName.getText().toString().trim().isEmpty() ) {
            registerServiceEditTextName.setError(getString( R.string.text_error_ingresar_nombre_servicio ));
            totalErrores++;
        }
        if ( registerServiceEditTextPrice.getText().toString().trim().isEmpty() ) {
            registerServiceEditTextPrice.setError(getString( R.string.text_error_ingresar_precio ));
            totalErrores++;
        }
        if ( registerServiceEditTextDescription.getText().toString().trim().isEmpty() ) {
            registerServiceEditTextDescription.setError(getString( R.string.text_error_ingresar_descripcion_servicio ));
            totalErrores++;
        }
        if ( registerServiceEditTextTime.getText().toString().trim().isEmpty() ) {
            registerServiceEditTextTime.setError(getString( R.string.text_error_ingresar_duracion ));
            totalErrores++;
        }
        if ( registerServiceEditTextOrden.getText().toString().trim().isEmpty() ) {
            registerServiceEditTextOrden.setError(getString( R.string.text_error_ingresar_orden_servicio ));
            totalErrores++;
        }
        return totalErrores;
    }

    /***
     * Metodo para cargar el toolbar
     */
    private void loadToolbar () {
        //Cargar texto al Toolbar
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.text_register_service);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        // The toolbar's back arrow does the same as the system back action.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Method that is responsible for cleaning the data
     */
    @Override
    public void cleanFields() {
        // The reset is posted to the UI thread because the presenter may call cleanFields from
        // another thread, and EditText may only be changed on the UI thread.
        runOnUiThread(() -> {
            registerServiceEditTextName.setText("");
            registerServiceEditTextPrice.setText("");
            registerServiceEditTextDescription.setText("");
            registerServiceEditTextTime.setText("");
            registerServiceEditTextOrden.setText("");
        });
    }
}
