/*
 * Runs the sign-up form for a new client: it checks the fields locally, builds a Cliente and hands
 * it to RegisterUserPresenter, then reacts to the presenter's answer. Tapping register counts the
 * blank fields. Only when none are blank does it lock the form, copy the trimmed texts and the
 * checkbox into a Cliente, and call validateTermsAndConditions. The presenter answers through
 * informationGeneral, which shows an alert and unlocks the form, or through saveClient, which
 * stores the token and opens the code confirmation screen. Tapping the terms text opens a dialog
 * with a web page, and accepting it ticks the checkbox.
 */
package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.RegisterUserPresenter;
import com.garrorex.barbershop.views.activities_views.IRegisterUserView;

public class RegisterUserActivity extends BaseActivity<RegisterUserPresenter> implements IRegisterUserView {

    private Toolbar toolbar;
    private ProgressBar registerUserProgressBar;
    private EditText registerUserEditTextNameUser;
    private EditText registerUserEditTextLastName;
    private EditText registerUserEditTextMail;
    private EditText registerUserEditTextMailConfirmation;
    private EditText registerUserEditTextPassword;
    private EditText registerUserEditTextPasswordConfirmation;
    private CheckBox registerUserCheckBoxTerms;
    private TextView registerUserTextViewTerms;
    private Button registerUserButtonRegister;
    /**
     * Holds the register button's own background, saved when the form is locked and put back when
     * it is unlocked.
     */
    private Drawable backgroundButtonRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadViews, because every findViewById there looks in this
        // layout.
        setContentView(R.layout.activity_register_user);
        setPresenter(new RegisterUserPresenter(DomainModule.getBusinesLogicInstance()));
        // The presenter is wired before the listeners exist, so no click can reach it unset.
        getPresenter().inject(this, getValidateInternet());
        loadViews();
        // Runs after loadViews, because it uses the toolbar field that loadViews fills.
        loadToolbar();
    }

    //region Methods general
    private void loadToolbar() {
        // The title goes in a TextView inside the toolbar layout rather than through the action
        // bar title.
        TextView tvtToolbaTitle = toolbar.findViewById(R.id.toolbar_title);
        tvtToolbaTitle.setText(R.string.text_register_user);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        // The back arrow goes through onBackPressed, so it acts the same as the system back
        // button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
    //endregion

    //region Methods about the View

    //region Common methods
    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        registerUserProgressBar=findViewById(R.id.registerUser_progressBar);
        registerUserEditTextNameUser=findViewById(R.id.registerUser_editTextNameUser);
        registerUserEditTextLastName=findViewById(R.id.registerUser_editTextLastName);
        registerUserEditTextMail=findViewById(R.id.registerUser_editTextMail);
        registerUserEditTextMailConfirmation=findViewById(R.id.registerUser_editTextMailConfirmation);
        registerUserEditTextPassword=findViewById(R.id.registerUser_editTextPassword);
        registerUserEditTextPasswordConfirmation=findViewById(R.id.registerUser_editTextPasswordConfirmation);
        registerUserCheckBoxTerms =findViewById(R.id.registerUser_checkBoxTerms);
        registerUserTextViewTerms=findViewById(R.id.registerUser_textViewTerms);
        registerUserButtonRegister=findViewById(R.id.registerUser_buttonRegister);
        // Listeners are attached only after every control has been found, since they refer to
        // these fields.
        loadActionsToTheControls();
    }

    private void loadActionsToTheControls(){
        loadActionToTheControlRegisterUserButtonRegister();
        loadOnClickListenerToTheControlTextViewTerms();
    }
    //endregion

  //region ActionControls
    private void loadOnClickListenerToTheControlTextViewTerms() {
        registerUserTextViewTerms.setOnClickListener(v -> showTermsAndConditions());
    }

    private void showTermsAndConditions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the AlertDialog, not an existing view, becomes the
        // container.
        View viewAlertDialog = inflater.inflate(R.layout.template_terms_and_conditions,null);
        WebView webView = viewAlertDialog.findViewById(R.id.webView_termsAndConditions);
        ProgressBar progressBarTermsAndConditions = viewAlertDialog.findViewById(R.id.progressBar_termsAndConditions);

        loadWebView(webView,progressBarTermsAndConditions);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(viewAlertDialog);
        alertDialogBuilder.setTitle(R.string.text_terms_and_conditions);
        // Accepting only ticks the checkbox. Whether terms were accepted is still judged later by
        // the presenter from the Cliente.
        alertDialogBuilder.setPositiveButton(R.string.text_accept,(dialog, which) -> {
            registerUserCheckBoxTerms.setChecked(true);
        });
        alertDialogBuilder.setNegativeButton(R.string.text_cancel,(dialog, which) -> {
                dialog.dismiss();
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Sets up the page to fit the screen width and allow zoom, then hides the dialog's spinner
     * once loading ends.
     */
    private void loadWebView(WebView webView, ProgressBar progressBarTermsAndConditions) {
        webView.getSettings().setBuiltInZoomControls(true);
        // Together with the wide viewport setting, this zooms out so the whole page width fits the
        // dialog on first load.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("https://www.terms-host.example/TerminosyCondicionesBarberShopApp.html");
        // The client is set after loadUrl, but onPageFinished still fires for that load, and it is
        // the only thing that hides the spinner.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBarTermsAndConditions.setVisibility(View.GONE);
            }
        });
    }

    private void loadActionToTheControlRegisterUserButtonRegister() {
        registerUserButtonRegister.setOnClickListener(v -> startRegistrationUser());
    }

    private void startRegistrationUser() {
        sendDataClientToPresenter();
    }

    /**
     * Sends nothing while any field is blank. The terms checkbox is not checked here and is passed
     * on as it stands.
     */
    private void sendDataClientToPresenter() {
        if (validateFieldsEmptys() == 0){
            // The form stays locked until the presenter calls informationGeneral. A successful
            // saveClient leaves this screen instead.
            disableControlsTheRegisterUser(true);
            Cliente cliente =new Cliente();
            cliente.setNombres(registerUserEditTextNameUser.getText().toString().trim());
            cliente.setApellidos(registerUserEditTextLastName.getText().toString().trim());
            cliente.setCorreo(registerUserEditTextMail.getText().toString().trim());
            cliente.setConfCorreo(registerUserEditTextMailConfirmation.getText().toString().trim());
            cliente.setContrasenia(registerUserEditTextPassword.getText().toString().trim());
            cliente.setConfContrasenia(registerUserEditTextPasswordConfirmation.getText().toString().trim());
            cliente.setAceptoTerminosYCondiciones(registerUserCheckBoxTerms.isChecked());
            getPresenter().validateTermsAndConditions(cliente);
        }
    }

    /**
     * Checks every field, not just the first blank one, so all errors show at once. For example,
     * blank name and password give 2, and sending is skipped. Spaces alone count as blank because
     * of trim.
     */
    private int validateFieldsEmptys() {
        int numberOfEmptyFields=0;
        if (registerUserEditTextNameUser.getText().toString().trim().isEmpty()) {
            numberOfEmptyFields++;
            registerUserEditTextNameUser.setError(getString(R.string.text_error_ingresar_nombre));
        }
        if (registerUserEditTextLastName.getText().toString().trim().isEmpty()) {
            numberOfEmptyFields++;
            registerUserEditTextLastName.setError(getString(R.string.text_error_ingresar_apellidos));
        }
        if (registerUserEditTextMail.getText().toString().trim().isEmpty()) {
            numberOfEmptyFields++;
            registerUserEditTextMail.setError(getString(R.string.text_error_ingresar_correo));
        }
        if (registerUserEditTextMailConfirmation.getText().toString().trim().isEmpty()) {
            numberOfEmptyFields++;
            // Both mail fields use the same message, and so do both password fields. Whether each
            // pair matches is not checked here.
            registerUserEditTextMailConfirmation.setError(getString(R.string.text_error_ingresar_correo));
        }
        if (registerUserEditTextPassword.getText().toString().trim().isEmpty()) {
            numberOfEmptyFields++;
            registerUserEditTextPassword.setError(getString(R.string.text_error_contrasenna));
        }
        if (registerUserEditTextPasswordConfirmation.getText().toString().trim().isEmpty()) {
            numberOfEmptyFields++;
            registerUserEditTextPasswordConfirmation.setError(getString(R.string.text_error_contrasenna));
        }
        return numberOfEmptyFields;
    }

    /**
     * Passing true locks the form and shows the spinner. Passing false undoes both.
     */
    private void disableControlsTheRegisterUser(boolean disable) {
        if (disable){
            registerUserProgressBar.setVisibility(View.VISIBLE);
            registerUserEditTextNameUser.setEnabled(false);
            registerUserEditTextLastName.setEnabled(false);
            registerUserEditTextMail.setEnabled(false);
            registerUserEditTextMailConfirmation.setEnabled(false);
            registerUserEditTextPassword.setEnabled(false);
            registerUserEditTextPasswordConfirmation.setEnabled(false);
            registerUserCheckBoxTerms.setEnabled(false);
            registerUserButtonRegister.setEnabled(false);
            // Saved before the gray colour is set. Swapping these two steps would store the gray
            // and lose the original look.
            backgroundButtonRegister = registerUserButtonRegister.getBackground();
            registerUserButtonRegister.setBackgroundResource(R.color.gray_enabled);
        }else {
            registerUserProgressBar.setVisibility(View.GONE);
            registerUserEditTextNameUser.setEnabled(true);
            registerUserEditTextLastName.setEnabled(true);
            registerUserEditTextMail.setEnabled(true);
            registerUserEditTextMailConfirmation.setEnabled(true);
            registerUserEditTextPassword.setEnabled(true);
            registerUserEditTextPasswordConfirmation.setEnabled(true);
            registerUserCheckBoxTerms.setEnabled(true);
            registerUserButtonRegister.setEnabled(true);
            registerUserButtonRegister.setBackground(backgroundButtonRegister);
        }
    }
    //endregion

    //endregion

    //region Methods about the presenter


 //region Methods from IRegisterUserView
    @Override
    public void informationGeneral(int resourceString) {
        // Resolves the resource to text and hands off to the String overload, which posts to the
        // UI thread on its own.
        runOnUiThread(() -> informationGeneral(getResources().getString(resourceString)));
    }

    @Override
    public void informationGeneral(String message) {
        // Posted to the UI thread so the presenter may call from any thread. Every message also
        // unlocks the form for another try.
        runOnUiThread(() -> {
            showAlertDialogGeneral(R.string.text_alert, message);
            disableControlsTheRegisterUser(false);
        });
    }

    @Override
    public void saveClient(Cliente cliente) {
        // Posted to the UI thread because starting an activity and touching views need it.
        runOnUiThread(() -> startNextActivity(cliente));
    }
 //endregion

  //region new methods
    private void startNextActivity(Cliente cliente) {
        // RegisterUserConfirmationActivity reads these two values back to send and resend the
        // code, so the keys must stay the same.
        getMySharedPreferences().addString("token",cliente.getToken());
        getMySharedPreferences().addBoolean("isProfesional",false);
        setClient(cliente);
        Intent intent = new Intent(this, RegisterUserConfirmationActivity.class);
        // The activity finishes after the start, so the register form does not remain on the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        finish();
    }
  //endregion

    //endregion
}
