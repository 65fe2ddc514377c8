/*
 * Profile screen that fills a form from the session client, or from the professional when there is
 * no client, and sends edits to InfoUserPresenter. Saving the form or changing the password builds
 * a new Cliente with the stored id and passes it, with the stored token, to
 * validateInternetToUpdateClient; the last argument is true only for the password change. The
 * presenter answers through saveClient, which stores the returned client and restores the form, or
 * through informationGeneral, which swaps the form for an underlined warning that resends the form
 * when tapped. Because saveClient updates the session client, going back returns the updated
 * client to the calling screen.
 */
package com.garrorex.barbershop.views.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.InfoUserPresenter;
import com.garrorex.barbershop.views.activities_views.IInforUserView;

public class InfoUserActivity extends BaseActivity<InfoUserPresenter> implements IInforUserView {

    private Toolbar toolbar;
    private LinearLayout linearLyoutInformationUser;
    private ProgressBar progressBarInfoUser;
    private TextView textViewWarning;
    private EditText editTextNameInfoUser;
    private EditText editTextLastNameInfoUser;
    private EditText editTextCellPhoneInfoUser;
    private EditText editTextTelePhoneInfoUser;
    private TextView textViewChangePassword;
    private Button buttonUpdateInfoUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first, because it loads the client and professional that the
        // controls are filled from.
        super.onCreate(savedInstanceState);
        // The layout must be set before loadViews so the lookups find its views; the progress
        // dialog is created next, before anything can show it.
        setContentView(R.layout.activity_info_user);
        createProgressDialog();
        setPresenter(new InfoUserPresenter(DomainModule.getBusinesLogicInstance()));
        // The presenter receives this view and the connectivity helper, and its callbacks come
        // back through informationGeneral and saveClient.
        getPresenter().inject(this, getValidateInternet());

        //Se cargan todos los controles de la vista.
        loadViews();
        // Se crea la toolbar
        loadToolbar();
    }

    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        linearLyoutInformationUser = findViewById(R.id.linearLyout_informationUser);
        progressBarInfoUser = findViewById(R.id.progressBar_infoUser);
        textViewWarning = findViewById(R.id.textView_warning);
        editTextNameInfoUser = findViewById(R.id.editText_nameInfoUser);
        editTextLastNameInfoUser = findViewById(R.id.editText_lastNameInfoUser);
        editTextCellPhoneInfoUser = findViewById(R.id.editText_cellPhoneInfoUser);
        editTextTelePhoneInfoUser = findViewById(R.id.editText_telePhoneInfoUser);
        textViewChangePassword = findViewById(R.id.textView_changePassword);
        buttonUpdateInfoUser = findViewById(R.id.button_updateInfoUser);

        // Listeners and initial text are set right after the lookups, since they need the views
        // that were found.
        loadActionsToTheControls();
    }

    private void loadActionsToTheControls() {
        loadTextToTheControls();
        loadVisibilityControls();
        loadOnClickListenerToTheControlTextViewChangePassword();
        loadOnClickListenerToTheControlButtonUpdateInfoUser();
        loadOnClickListenerToTheControlTextViewWarning();
    }

    private void loadVisibilityControls() {
        // The password option is hidden for a professional session, which has no client, and for a
        // client whose isClienteGoogleFacebook flag is set.
        if (getClient() == null || getClient().isClienteGoogleFacebook()) {
            textViewChangePassword.setVisibility(View.GONE);
        } else {
            textViewChangePassword.setVisibility(View.VISIBLE);
        }
    }

    private void loadOnClickListenerToTheControlTextViewChangePassword() {
        textViewChangePassword.setOnClickListener(v -> showAlertDialogToChangePassword());
    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        textViewWarning.setOnClickListener(v -> loadAgainToUpdateClient());
    }

    private void loadOnClickListenerToTheControlButtonUpdateInfoUser() {
        buttonUpdateInfoUser.setOnClickListener(v -> sendDataToUpdateClientPresenter());
    }

    private void showAlertDialogToChangePassword() {
        // The dialog is built fresh on each tap, so both fields start empty.
        View promptView = LayoutInflater.from(this).inflate(R.layout.template_change_password, null);

        EditText editTextPassword = promptView.findViewById(R.id.templateChangePassword_editTextPassword);
        EditText editTextPasswordConfirmation = promptView.findViewById(R.id.templateChangePassword_editTextPasswordConfirmation);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(promptView);
        alertDialog.setTitle(R.string.text_password_change);
        alertDialog.setPositiveButton(R.string.text_accept,
                (dialog, which) -> sendDataToUpdatePasswordClientPresenter(editTextPassword,
                        editTextPasswordConfirmation));
        alertDialog.setNegativeButton(R.string.text_cancel,
                (dialog, which) -> dialog.dismiss());

        alertDialog.create();
        alertDialog.show();
    }

    private void sendDataToUpdatePasswordClientPresenter(EditText editTextPassword, EditText editTextPasswordConfirmation) {
        // Only emptiness is checked here; both trimmed values are sent, as the password and the
        // confirmation.
        if (validateFieldsToChangePassword(editTextPassword, editTextPasswordConfirmation)) {
            Cliente client = new Cliente();
            // Name and phones come from the stored client, not from the form, so unsaved form
            // edits are not sent with a password change. The option is only visible when a client
            // exists, so getClient() is set here.
            client.setId(getClient().getId());
            client.setNombres(getClient().getNombres());
            client.setApellidos(getClient().getApellidos());
            client.setCelular(getClient().getCelular());
            client.setTelefono(getClient().getTelefono());
            client.setContrasenia(editTextPassword.getText().toString().trim());
            client.setConfContrasenia(editTextPasswordConfirmation.getText().toString().trim());
            // true marks this as a password change; the profile update passes false.
            getPresenter().validateInternetToUpdateClient(client,
                    getMySharedPreferences().getString("token"),true);
        } else {
            showAlertDialogGeneral(R.string.text_alert,R.string.text_without_fields);
        }
    }

    private boolean validateFieldsToChangePassword(EditText editTextPassword, EditText editTextPasswordConfirmation) {
        return !editTextPassword.getText().toString().trim().isEmpty() &&
                !editTextPasswordConfirmation.getText().toString().trim().isEmpty();
    }

    private void loadAgainToUpdateClient() {
        // Hides the warning and shows the form again, then resends whatever the fields now hold.
        setVisibilityToLoadAgain(false, "");
        sendDataToUpdateClientPresenter();
    }

    private void sendDataToUpdateClientPresenter() {
        // Only the first name is required; the other fields may be empty.
        if (validateFields()) {
            Cliente client = new Cliente();
            client.setId(getClient().getId());
            client.setNombres(editTextNameInfoUser.getText().toString().trim());
            client.setApellidos(editTextLastNameInfoUser.getText().toString().trim());
            client.setCelular(editTextCellPhoneInfoUser.getText().toString().trim());
            client.setTelefono(editTextTelePhoneInfoUser.getText().toString().trim());

            getPresenter().validateInternetToUpdateClient(client,
                    getMySharedPreferences().getString("token"),false);
            // false shows the progress bar and hides the form and button until saveClient or
            // informationGeneral answers.
            dismissProgressBar(false);
        } else {
            showAlertDialogGeneral(R.string.text_alert,R.string.text_name_obligatory);
        }
    }

    private void dismissProgressBar(boolean dismiss) {
        // true restores the form and button; false shows the progress bar in their place.
        if (dismiss) {
            progressBarInfoUser.setVisibility(View.GONE);
            linearLyoutInformationUser.setVisibility(View.VISIBLE);
            buttonUpdateInfoUser.setVisibility(View.VISIBLE);
        } else {
            progressBarInfoUser.setVisibility(View.VISIBLE);
            linearLyoutInformationUser.setVisibility(View.GONE);
            buttonUpdateInfoUser.setVisibility(View.GONE);
        }
    }

    private boolean validateFields() {
        return !editTextNameInfoUser.getText().toString().trim().isEmpty();
    }

    private void loadTextToTheControls() {
        Cliente cliente = getClient();
        Profesional professional = getProfessional();
        // A client takes precedence; otherwise the professional fills the form, with its second
        // phone going into the telephone field.
        if (getClient() != null){
            editTextNameInfoUser.setText(cliente.getNombres());
            // Places the cursor after the loaded name.
            editTextNameInfoUser.setSelection(editTextNameInfoUser.getText().length());
            editTextLastNameInfoUser.setText(cliente.getApellidos());
            editTextCellPhoneInfoUser.setText(cliente.getCelular());
            editTextTelePhoneInfoUser.setText(cliente.getTelefono());
        }else{
            editTextNameInfoUser.setText(professional.getNombres());
            editTextNameInfoUser.setSelection(editTextNameInfoUser.getText().length());
            editTextLastNameInfoUser.setText(professional.getApellidos());
            editTextCellPhoneInfoUser.setText(professional.getTelefono());
            editTextTelePhoneInfoUser.setText(professional.getTelefono2());
        }
    }

    private void loadToolbar() {
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.text_info_user);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        // Navigation goes through onBackPressed, so leaving returns RESULT_OK with the current
        // client.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void informationGeneral(int text) {
        // Resolves the resource to text and delegates to the String version.
        runOnUiThread(()-> informationGeneral(getResources().getString(text)));
    }

    @Override
    public void informationGeneral(String text) {
        runOnUiThread(()-> setVisibilityToLoadAgain(true,text));
    }

    private void setVisibilityToLoadAgain(boolean visibility, String text) {
        if (visibility) {
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText(text);
            // OR keeps the existing paint flags and adds the underline.
            textViewWarning.setPaintFlags(textViewWarning.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG);
            progressBarInfoUser.setVisibility(View.GONE);
            linearLyoutInformationUser.setVisibility(View.GONE);
            buttonUpdateInfoUser.setVisibility(View.GONE);
        } else {
            linearLyoutInformationUser.setVisibility(View.VISIBLE);
            buttonUpdateInfoUser.setVisibility(View.VISIBLE);
            textViewWarning.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveClient(Cliente client) {
        runOnUiThread(() -> {
            // Updating the session client means the result sent back on leaving carries the saved
            // data.
            setClient(client);
            showAlertDialogGeneral(R.string.text_alert, "Los datos se actualizaron correctamente.");
            dismissProgressBar(true);
        });
    }
}
