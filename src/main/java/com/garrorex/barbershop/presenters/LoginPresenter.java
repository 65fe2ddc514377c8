/*
 * Handles sign-in by email and password, sign-in with an account whose client object already
 * carries its player id, and password recovery. Each flow checks the email format where needed,
 * then connectivity, then runs the BusinessLogic call on a new Thread and reports to the view from
 * that thread. Both sign-in flows end in saveClientDecrypt, which uses the response to tell a
 * professional from a client and stores the decrypted account.
 */
package com.garrorex.barbershop.presenters;

import android.util.Patterns;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.ILoginView;

public class LoginPresenter extends BasePresenter<ILoginView> {

    private BusinessLogic businessLogic;

    public LoginPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    /**
     * Login con correo y contraseña
     * */
    public void validateEmailCorrect(Cliente cliente, String playerId) {
        if (Patterns.EMAIL_ADDRESS.matcher(cliente.getCorreo()).matches())
            validateInternetToLoginClient(cliente, playerId);
        else
            getView().informationGeneral(R.string.text_email_not_valid);
    }

    public void validateInternetToLoginClient(Cliente cliente, String playerId) {
        if (getValidateInternet().isConnected())
            createThreadToLoginClient(cliente, playerId);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToLoginClient(Cliente cliente, String playerId) {
        // Unlike the other flows, no progress is shown before this thread starts, and loginClient
        // dismisses none.
        new Thread(() -> loginClient(cliente, playerId)).start();
    }

    public void loginClient(Cliente cliente, String playerId) {
        try {
            // Here the playerId comes from the caller, while the account flow passes
            // cliente.getPlayerId() instead.
            Cifrado cifrado = businessLogic.loginClient(cliente, playerId);
            if (cifrado.isEstado())
                saveClientDecrypt(cifrado);
            else
                getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError | IllegalArgumentException e) {
            // RepositoryError and IllegalArgumentException both end as a plain message. This
            // presenter has no 401 branch.
            getView().informationGeneral(e.getMessage());
        }
    }

    /**
     * Login con la cuenta de Google
     * */
    public void validateInternetToLoginGoogleFacebook(Cliente cliente) {
        if (getValidateInternet().isConnected())
            createThreadToLoginGoogleFacebook(cliente);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToLoginGoogleFacebook(Cliente cliente) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> loginGoogleFacebook(cliente)).start();
    }

    public void loginGoogleFacebook(Cliente cliente) {
        try {
            Cifrado cifrado = businessLogic.loginClient(cliente, cliente.getPlayerId());
            if (cifrado.isEstado())
                saveClientDecrypt(cifrado);
            else
                getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError | IllegalArgumentException e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    private void saveClientDecrypt(Cifrado cifrado) {
        // isProfesional picks both the mapper and the view callback. A professional's info goes
        // through the professional DTO decryption to saveProfessional, and any other account goes
        // through the client mapper to saveClient.
        if (cifrado.isProfesional())
            getView().saveProfessional(Mapper.setCifradoProfesionalDTODesencryption(cifrado.getInfo()));
        else
            getView().saveClient(Mapper.setCifradoDTODesencryption(cifrado.getInfo()));
    }

    /**
     * Recuperar la contraseña
     * */
    public void validateEmailCorrectRecover(String email) {
        // Recovery reports through alert dialogs, not informationGeneral, for an invalid email,
        // for being offline, and for server replies.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches())
            validateInternetToRecoverPassword(email);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_email_not_valid);
    }

    public void validateInternetToRecoverPassword(String email) {
        if (getValidateInternet().isConnected())
            createThreadToRecoverPassword(email);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToRecoverPassword(String email) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> recoverPassword(email)).start();
    }

    public void recoverPassword(String email) {
        try {
            Cifrado cifrado = businessLogic.recoverPassword(email);
            // The server message is shown without checking isEstado, so success and failure reach
            // the user the same way.
            getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            // Only RepositoryError is caught, and the finally block still dismisses progress when
            // any other exception escapes.
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }
}
