/*
 * Runs as the startup screen and tries to log in again automatically with a token saved in shared
 * preferences. With no token it goes straight to the main screen. Otherwise it sends the token and
 * the saved isProfesional flag to the presenter. The presenter then answers through one of four
 * callbacks: saveClient, saveProfessional, startMainActivity or showAlertDialogGeneralAgain. Each
 * navigation path starts the next screen with request code 1 and then finishes this activity.
 */
package com.garrorex.barbershop.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.utilities.utils.TypeFontControls;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AppPresenter;
import com.garrorex.barbershop.views.activities_views.IAppView;

public class AppActivity extends BaseActivity<AppPresenter> implements IAppView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        setContextToTypeFontControls();
        createProgressDialog();
        setPresenter(new AppPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        sendDataToPresenterAutoLogin();
    }

    private void setContextToTypeFontControls() {
        TypeFontControls.setContext(this);
    }

    private void sendDataToPresenterAutoLogin() {
        // A null token means no saved session, so no login request is made.
        if (getMySharedPreferences().getString("token") != null) {
            Cifrado cifrado = new Cifrado();
            cifrado.setId(getMySharedPreferences().getString("token"));
            // This flag tells the presenter whether the token belongs to a professional or a
            // client.
            cifrado.setProfesional(getMySharedPreferences().getBoolean("isProfesional"));
            getPresenter().validateInternetToAutoLoginClient(cifrado);
        } else {
            startMainActivity();
        }
    }

    @Override
    public void saveClient(Cliente cliente) {
        runOnUiThread(() -> {
            // The client is stored before startNextActivity runs, because that method reads it
            // back through getClient().
            setClient(cliente);
            startNextActivity();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity closes only when a screen started with request code 1 returns result code
        // 10.
        if (requestCode == 1) {
            if (resultCode == 10) {
                finish();
            }
        }
    }

    private void startNextActivity() {
        // A valid client goes to the main screen; any other client is sent to registration
        // confirmation.
        if (getClient().isClienteValido()) {
            startMainActivity();
        } else {
            startRegisterUserConfirmationActivity();
        }
    }

    private void startRegisterUserConfirmationActivity() {
        Intent intent = new Intent(this, RegisterUserConfirmationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    public void startMainActivity() {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 1);
            finish();
        });
    }


    @Override
    public void saveProfessional(Profesional profesional) {
        runOnUiThread(() -> {
            setProfessional(profesional);
            startNextAdminActivity();
        });
    }

    private void startNextAdminActivity() {
        Intent intent;
        // A valid professional who has already changed the password goes to the admin main screen,
        // and one who has not goes to the change-password screen. A professional who is not valid
        // goes to registration confirmation.
        if (getProfessional().isProfesionalValido()) {
            if (getProfessional().isCambioContrasenia()) {
                intent = new Intent(this, AdminMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                finish();
            } else {
                intent = new Intent(this, AdminChangePasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                finish();
            }
        } else {
            startRegisterUserConfirmationActivity();
        }
    }

    @Override
    public void showAlertDialogGeneralAgain(int title, int message) {
        runOnUiThread(() -> alertDialogAgain(title, message));
    }

    private void alertDialogAgain(int title, int message) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(title);
        alertbox.setMessage(message);
        // The dialog cannot be dismissed by the back button or an outside tap, so the user has to
        // retry or cancel.
        alertbox.setCancelable(false);
        // Retry runs the whole auto-login again, reading the token and flag from preferences anew.
        alertbox.setPositiveButton(R.string.text_load_again, (dialog, which) -> sendDataToPresenterAutoLogin());
        alertbox.setNegativeButton(R.string.text_cancel, (dialog, which) -> finish());
        alertbox.create();
        alertbox.show();
    }
}
