package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.LoginPresenter;
import com.garrorex.barbershop.views.activities_views.ILoginView;

/**
 * ACTIVIDAD PRINCIPAL DEL APP PARA QUE EL CLIENTE INGRESE A LA APLICACION, SI NO SE TIENE CUENTA ES
 * LOGUEARSE CON GOOGLE PARA CREARSE UNO AUTOMATICAMENTE O TAMBIEN TIENE LA OPCION DE REGISTRARSE
 * MANUALMENTE.
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, GoogleApiClient.OnConnectionFailedListener {

    /*ELEMENTOS VISIBLES DE LA ACTIVIDAD*/
    private ImageView loginImageViewIconApp;
    private EditText loginEditTextUser;
    private EditText loginEditTextPassword;
    private Button loginButtonSignIn;
    private TextView loginTextViewRegister;
    private TextView loginTextViewResetPassword;
    private ProgressBar loginProgressBar;
    private ImageButton loginButtonSignInGoogle;
    private ImageButton loginButtonSignInFacebook;
    private Boolean estaReservandoConServicios;
    /**
     * The chained assignment starts both booking flags as false, which is also the default passed
     * to getBooleanExtra when the caller sends no extra.
     */
    private Boolean estaReservandoConAgenda = estaReservandoConServicios = false;
    private Profesional profesional = new Profesional();
    /**
     * EVENTO QUE SE EJECUTA AL INICIAR LA ACTIVIDAD.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.estaReservandoConServicios = getIntent().getBooleanExtra("estaReservandoConServicios",this.estaReservandoConServicios);
        this.estaReservandoConAgenda = getIntent().getBooleanExtra("estaReservandoConAgenda",this.estaReservandoConAgenda);
        // When the caller sends no "profesionalList" extra, this replaces the default Profesional
        // with null. The value is only forwarded again when one of the booking flags sends the
        // user back into a booking screen.
        this.profesional = (Profesional) getIntent().getSerializableExtra("profesionalList");
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        createProgressDialog();
        // The presenter must be set before inject, and both must run before loadViews, because
        // every listener installed there calls getPresenter().
        setPresenter(new LoginPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        loadViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5: CODIGO DE SOLICITUD DEL INICIO DE SESION CON GOOGLE
        if (requestCode == 5){
            // The sign-in result is read only for request code 5. Register and next-screen
            // launches use code 1, which this class does not handle.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            signInWithGoogleFirebase(result);
        }
    }

    private void signInWithGoogleFirebase(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Google accounts are sent with a fixed password value, the Google/Facebook flag set
            // and terms accepted, so no form fields are needed for this path.
            Cliente cliente = new Cliente();
            cliente.setContrasenia("LoginGoogleFacebook");
            cliente.setCorreo(result.getSignInAccount().getEmail());
            cliente.setNombres(result.getSignInAccount().getGivenName());
            cliente.setApellidos(result.getSignInAccount().getFamilyName());
            cliente.setClienteGoogleFacebook(true);
            // The push player id is read from the "oneSignalId" preference, the same key the
            // manual login passes to the presenter.
            cliente.setPlayerId(getMySharedPreferences().getString("oneSignalId"));
            cliente.setAceptoTerminosYCondiciones(true);
            getPresenter().validateInternetToLoginGoogleFacebook(cliente);
        } else {
            showAlertDialogGeneral(R.string.text_alert, "No se realizó la autenticación con Google.");
        }
    }

    /**
     * MÉTODO PARA CARGAR TODOS LOS ELEMENTOS VISIBLES DE LA VISTA
     */
    private void loadViews() {
        loginImageViewIconApp = findViewById(R.id.login_imageViewIconApp);
        loginEditTextUser = findViewById(R.id.login_editTextUser);
        loginEditTextPassword = findViewById(R.id.login_editTextPassword);
        loginProgressBar = findViewById(R.id.login_progressBar);
        loginButtonSignIn = findViewById(R.id.login_buttonSignIn);
        loginTextViewRegister = findViewById(R.id.login_textViewRegister);
        loginTextViewResetPassword = findViewById(R.id.login_textViewResetPassword);
        loginButtonSignInGoogle = findViewById(R.id.login_buttonSignInGoogle);
        loginButtonSignInFacebook = findViewById(R.id.login_buttonSignInFacebook);
             loadActionsToTheControls();
    }

    /**
     * MÉTODO PARA CARGAR LAS ACCIONES A LOS ELEMENTOS VISIBLES DE LA VISTA
     */
    private void loadActionsToTheControls() {
        loadActionToTheControlLoginButtonSignIn();
        loadActionToTheControlLoginTextViewRegister();
        loadActionToTheControlloginTextViewRecoverPassword();
        loadActionToTheControlLoginButtonSignInGoogle();
    }

    /**
     * MÉTODO PARA GENERAR EL EVENTO PRINCIPAL DEL BOTÓN PARA LOGUEARSE CON UNA CUENTA DE GOOGLE.
     */
    private void loadActionToTheControlLoginButtonSignInGoogle() {
        loginButtonSignInGoogle.setOnClickListener(view -> googleSignIn());
    }

    /**
     * MÉTODO PARA ENVIAR LOS DATOS Y AUTENTICARSE CON UNA CUENTA DE GOOGLE.
     */
    private void googleSignIn() {
        Intent signinIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // This request code must stay equal to the one checked in onActivityResult, or the Google
        // result is ignored.
        startActivityForResult(signinIntent, 5);
    }

    /**
     * MÉTODO PRINCIPAL DEL BOTÓN PARA RECUPERAR LA CONTRASEÑA, PARA ELLO, SOLICITA SU CORREO DE
     * ACCESO AL APLICATIVO, CON ESTO SE ENVIARÁ UN MENSAJE AL CORREO DEL USUARIO.
     */
    private void loadActionToTheControlloginTextViewRecoverPassword() {
        loginTextViewResetPassword.setOnClickListener(view -> showAlertDialogToRecoverPassword());
    }

    /**
     * MÉTODO PARA CARGAR EL ALERT DIALOG PARA RECUPERAR LA CONTRASEÑA
     */
    private void showAlertDialogToRecoverPassword() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.template_recover_password, null);
        final EditText templateRecoverPasswordEditTextEmail = view.findViewById(R.id.templateRecoverPassword_editTextEmail);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_info_recover_password);
        // The email is trimmed before validation, so surrounding spaces do not cause a rejection.
        builder.setPositiveButton(R.string.text_accept, (dialog, which) -> getPresenter().validateEmailCorrectRecover(templateRecoverPasswordEditTextEmail.getText().toString().trim()));
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    /**
     * MÉTODO PRINCIPAL DEL BOTÓN PARA AUTENTICARSE EN LA APLICACIÓN A TRAVÉS DE SU CORREO
     * ELECTRÓNICO (A.K.A) USERNAME Y CONTRASEÑA (A.K.A) PASSWORD.
     */
    private void loadActionToTheControlLoginButtonSignIn() {
        loginButtonSignIn.setOnClickListener(view -> sendDataToLogin());
    }

    /**
     * MÉTODO PARA ENVIAR LOS DATOS DE ACCESO USER Y PASSWORD AL PRESENTER DE ESTA VISTA
     */
    private void sendDataToLogin() {
        // Zero means both fields are non-blank after trimming. Any other count leaves the field
        // errors shown and sends nothing.
        if (validateFields() == 0) {
            // Controls are locked before the presenter call. Only informationGeneral(String)
            // unlocks them again, while the success paths leave this screen instead.
            disableControlsTheLogin(true);
            Cliente cliente = new Cliente();
            cliente.setCorreo(loginEditTextUser.getText().toString().trim());
            cliente.setContrasenia(loginEditTextPassword.getText().toString().trim());
            getPresenter().validateEmailCorrect(cliente, getMySharedPreferences().getString("oneSignalId"));
        }
    }

    /**
     * MÉTODO PARA VALIDAR LOS DATOS QUE SE INGRESAN AL LOGIN
     *
     * @return RETORNA LA CANTIDAD DE DATOS INCORRECTOS
     */
    private int validateFields() {
        // The result ranges from 0 to 2. For example, an empty user and an empty password give 2,
        // and only an empty password gives 1.
        int cantidad = 0;
        if (loginEditTextUser.getText().toString().trim().isEmpty()) {
            cantidad = 1;
            loginEditTextUser.setError(getString(R.string.text_error_ingresar_correo));
        }
        if (loginEditTextPassword.getText().toString().trim().isEmpty()) {
            cantidad++;
            loginEditTextPassword.setError(getString(R.string.text_error_contrasenna));
        }
        return cantidad;
    }

    /**
     * MÉTODO PRINCIPAL DEL BOTÓN PARA REGISTRARSE.
     */
    private void loadActionToTheControlLoginTextViewRegister() {
        loginTextViewRegister.setOnClickListener(view -> startRegisterUserActivity());
    }

    /**
     * MÉTODO PRINCIPAL PARA EJECUTAR EL RegisterUserActivity, EN ESTE SE REGISTRARÁ UN NUEVO USUARIO
     * EN LA APLICACION.
     */
    private void startRegisterUserActivity() {
        startActivityForResult(new Intent(this, RegisterUserActivity.class), 1);
    }

    /**
     * MÉTODO PRINCIPAL PARA EJECUTAR LA MAIN ACTIVITY, EN ESTE SE TIENE LA VENTANA PRINCIPAL DEL USUARIO
     * EN LA APLICACION.
     */
    private void startMainActivity() {
        Intent intent;
        // Services are checked before agenda, so if both flags are true the user goes to the
        // services booking screen.
        if(this.estaReservandoConServicios){
             intent = new Intent(this,RegisterAppointmentServiceActivity.class);
            intent.putExtra("profesionalList",profesional);
            intent.putExtra("esLogin",true);
        }
        else if(this.estaReservandoConAgenda){
            intent = new Intent(this,BarberActivity.class);
            intent.putExtra("profesionalList",profesional);
            intent.putExtra("esLogin",true);
        }
        else  intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with finish() keeps the login screen off the back stack once the user
        // is signed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        LoginActivity.this.finish();
    }

    /**
     * AL DESHABILITAR LOS CONTROLES DE LA VENTANA DE LOGIN, SE DEJA BLOQUEADA PARA QUE SOPORTE EL
     * TIEMPO DE RESPUESTA DEL SERVIDOR.
     */
    private void disableControlsTheLogin(boolean deshabilitar) {
        if (deshabilitar) {
            loginProgressBar.setVisibility(View.VISIBLE);
            loginEditTextUser.setEnabled(false);
            loginEditTextPassword.setEnabled(false);
            loginTextViewRegister.setEnabled(false);
            loginTextViewResetPassword.setEnabled(false);
            loginButtonSignIn.setEnabled(false);
            loginButtonSignInGoogle.setEnabled(false);
            loginButtonSignInFacebook.setEnabled(false);
            loginImageViewIconApp.setVisibility(View.INVISIBLE);
        } else {
            loginProgressBar.setVisibility(View.GONE);
            loginEditTextUser.setEnabled(true);
            loginEditTextPassword.setEnabled(true);
            loginTextViewRegister.setEnabled(true);
            loginTextViewResetPassword.setEnabled(true);
            loginButtonSignIn.setEnabled(true);
            loginButtonSignInGoogle.setEnabled(true);
            loginButtonSignInFacebook.setEnabled(true);
            loginImageViewIconApp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MÉTODO INVOCADO POR EL LOGINPRESENTER CUANDO EL CLIENTE A LOGUEARSE EN LA APLICACIÓN, TIENE EL CORREO Y
     * PASSWORD INGRESADO CORRECTOS. AQUI SE MANDA AL FOREGROUND EL MAINACTIVITY.
     *
     */
    @Override
    public void saveClient(Cliente cliente) {
        // Navigation is posted to the main thread so view work is safe whichever thread the
        // presenter calls from.
        runOnUiThread(() -> startNextActivity(cliente));
    }

    private void startNextActivity(Cliente cliente) {
        // The token and the isProfesional false marker are stored before navigating, so the next
        // screen finds them already saved.
        getMySharedPreferences().addString("token", cliente.getToken());
        getMySharedPreferences().addBoolean("isProfesional", false);
        setClient(cliente);
        startMainActivity();
    }

    @Override
    public void informationGeneral(int mensaje) {
        // The resource id is resolved here and handed to the String overload, which also shows the
        // alert and unlocks the controls.
        runOnUiThread(() -> informationGeneral(getResources().getString(mensaje)));
    }

    /**
     * MÉTODO INVOCADO POR EL LOGINPRESENTER CUANDO EL CLIENTE A LOGUEARSE EN LA APLICACIÓN, NO TIENE EL CORREO
     * EN LA BASE DE DATOS O PASSWORD NO SON CORRECTOS.
     */
    @Override
    public void informationGeneral(String error) {
        runOnUiThread(() -> {
            showAlertDialogGeneral(R.string.text_alert, error);
            disableControlsTheLogin(false);
        });

    }

    @Override
    public void saveProfessional(Profesional profesional) {
        runOnUiThread(() -> startNextActivityProfessional(profesional));
    }

    private void startNextActivityProfessional(Profesional profesional) {
        // The field is overwritten so that the extras attached in startNextActivityAdminMain carry
        // this professional.
        this.profesional = profesional;
        setProfessional(profesional);
        getMySharedPreferences().addString("token", profesional.getToken());
        getMySharedPreferences().addBoolean("isProfesional", true);
        startNextActivityAdminMain();
    }

    private void startNextActivityAdminMain() {
        Intent intent;
        // Routing works like this: an invalid professional goes to confirmation, a valid one
        // without a password change goes to the change-password screen, and otherwise the admin
        // main screen opens.
        if (getProfessional().isProfesionalValido()) {
            if(getProfessional().isCambioContrasenia())
            intent = new Intent(this, AdminMainActivity.class);
            else{
             intent = new Intent(this, AdminChangePasswordActivity.class);
             intent.putExtra("profesionalList",this.profesional);
            }
        } else {
            intent = new Intent(this, RegisterUserConfirmationActivity.class);
            intent.putExtra("profesionalList", profesional);
        }
        // CLEAR_TOP and finish() remove the login screen, the same as on the client path.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
