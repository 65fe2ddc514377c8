/*
 * Lets an administrator edit one of a professional's existing services. The activity receives the
 * service as a serialized intent extra, fills the form from it, and builds a new service object
 * from the edited fields when the update button is tapped. That object is sent to the presenter
 * together with the stored token, and the presenter calls back through
 * showAlertToRefreshListServices once it is done. In onCreate the extra has to be read before
 * loadViews, because loadViews fills the fields from it.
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
import com.garrorex.barbershop.presenters.AdminUpdateServicePresenter;
import com.garrorex.barbershop.views.activities_views.IAdminUpdateServicesView;
import com.garrorex.barbershop.views.helpers.TextWatcherCurrency;

public class AdminUpdateServiceActivity extends BaseActivity<AdminUpdateServicePresenter> implements IAdminUpdateServicesView {

    private Toolbar toolbar;

    private EditText updateServiceEditTextName;

    private EditText updateServiceEditTextPrice;

    private EditText updateServiceEditTextDescription;

    private EditText updateServiceEditTextTime;

    private EditText updateServiceEditTextOrden;

    private Button updateServiceButtonUpdate;

    /**
     * The service as received from the intent; it supplies the initial field values and the
     * service id used in the update.
     */
    private ServiciosProfesional serviciosProfesional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadViews, or every findViewById call would return null.
        setContentView(R.layout.activity_admin_update_service);
        createProgressDialog();
        setPresenter(new AdminUpdateServicePresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        // This must be assigned before loadViews runs, since loadDataServices reads from it
        // straight away.
        serviciosProfesional = (ServiciosProfesional)getIntent().getSerializableExtra("servicesProfessional");
        loadViews();
        loadToolbar();
    }

    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        updateServiceEditTextName = findViewById(R.id.updateServiceEditTextName);
        updateServiceEditTextPrice = findViewById(R.id.updateServiceEditTextPrice);
        updateServiceEditTextDescription = findViewById(R.id.updateServiceEditTextDescription);
        updateServiceEditTextTime = findViewById(R.id.updateServiceEditTextTime);
        updateServiceEditTextOrden = findViewById(R.id.updateServiceEditTextOrden);
        updateServiceButtonUpdate = findViewById(R.id.updateServiceButtonUpdate);
        loadActionsToTheControls();
    }

    private void loadActionsToTheControls() {
        // The fields are filled before the price watcher is attached, so the stored price is shown
        // as received and is not reformatted on load.
        loadDataServices();
        loadOnClickListenerToTheControlToButtonUpdate();
        loadOnTextChangedToTheControlToEditTextPrice();
    }

    private void loadOnTextChangedToTheControlToEditTextPrice() {
        updateServiceEditTextPrice.addTextChangedListener(new TextWatcherCurrency(updateServiceEditTextPrice));
    }

    private void loadDataServices() {
        updateServiceEditTextName.setText(serviciosProfesional.getNombreServicio());
        updateServiceEditTextPrice.setText(serviciosProfesional.getPrecioServicio());
        updateServiceEditTextDescription.setText(serviciosProfesional.getDescripcionServicio());
        // Duration and order are ints, so they are turned into strings here; passing an int to
        // setText would be taken as a string resource id.
        updateServiceEditTextTime.setText(String.valueOf(serviciosProfesional.getDuracionMinutosServicio()));
        updateServiceEditTextOrden.setText(String.valueOf(serviciosProfesional.getOrdenServico()));
    }

    private void loadToolbar() {
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.text_update_service);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    private void loadOnClickListenerToTheControlToButtonUpdate() {
        updateServiceButtonUpdate.setOnClickListener(view -> {
            sendDataToRegisterService();
        });
    }

    /**
     * The update request is sent only when validateFields finds no blank field; otherwise nothing
     * is sent and the error markers stay visible.
     */
    private void sendDataToRegisterService() {
        if (validateFields() == 0) {
            // This local object shadows the field, so the original record is reached through this.
            // on the next lines.
            ServiciosProfesional serviciosProfesional = new ServiciosProfesional();
            // The professional id comes from the logged-in professional, not from the received
            // record.
            serviciosProfesional.setIdProfesional(getProfessional().getIdProfesional());
            // The id of the record being edited is carried over so the update targets the same
            // service.
            serviciosProfesional.setIdServicioProfesional(this.serviciosProfesional.getIdServicioProfesional());
            serviciosProfesional.setNombreServicio(updateServiceEditTextName.getText().toString());
            serviciosProfesional.setPrecioServicio(updateServiceEditTextPrice.getText().toString());
            serviciosProfesional.setDescripcionServicio(updateServiceEditTextDescription.getText().toString());
            serviciosProfesional.setDuracionMinutosServicio(Integer.valueOf(updateServiceEditTextTime.getText().toString()));
            serviciosProfesional.setOrdenServico(Integer.valueOf(updateServiceEditTextOrden.getText().toString()));
            getPresenter().validateInternetToUpdateService(getMySharedPreferences().getString("token"), serviciosProfesional);
        }
    }

    /**
     * Every field is checked instead of stopping at the first failure, so each blank field gets
     * its own error marker. Text is trimmed, so a field holding only spaces counts as blank. For
     * example, a blank name and a price of "  " return 2, and nothing is sent.
     */
    private int validateFields() {
        int error = 0;
        if (updateServiceEditTextName.getText().toString().trim().isEmpty()) {
            updateServiceEditTextName.setError(getString(R.string.text_error_ingresar_nombre_servicio));
            ++error;
        }

        if (updateServiceEditTextPrice.getText().toString().trim().isEmpty()) {
            updateServiceEditTextPrice.setError(getString(R.string.text_error_ingresar_precio));
            ++error;
        }

        if (updateServiceEditTextDescription.getText().toString().trim().isEmpty()) {
            updateServiceEditTextDescription.setError(getString(R.string.text_error_ingresar_descripcion_servicio));
            ++error;
        }

        if (updateServiceEditTextTime.getText().toString().trim().isEmpty()) {
            updateServiceEditTextTime.setError(getString(R.string.text_error_ingresar_duracion));
            ++error;
        }

        if (updateServiceEditTextOrden.getText().toString().trim().isEmpty()) {
            updateServiceEditTextOrden.setError(getString(R.string.text_error_ingresar_orden_servicio));
            ++error;
        }

        return error;
    }

    @Override
    public void showAlertToRefreshListServices(int idTitle, String error) {
        runOnUiThread(this::onBackPressed);
    }
}
