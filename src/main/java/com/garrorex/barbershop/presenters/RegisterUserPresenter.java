/*
 * Registers a new client through a chain of checks, each calling the next only when it passes:
 * terms accepted, email format, email confirmation, password confirmation, then connectivity. The
 * last step runs registerClient on a new Thread. That method sends the client through
 * BusinessLogic and, on success, stores the decrypted client in the view from that thread.
 */
package com.garrorex.barbershop.presenters;

import android.util.Patterns;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IRegisterUserView;

/**
 * La vista de registro no tiene ProgressDialog (muestra su propio ProgressBar), por eso este presenter
 * no llama showProgress ni dismissProgress; todos los errores van por informationGeneral, que vuelve a
 * habilitar el formulario.
 * */
public class RegisterUserPresenter extends BasePresenter<IRegisterUserView> {

    private BusinessLogic businessLogic;

    public RegisterUserPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateTermsAndConditions(Cliente cliente) {
        // The first failing check ends the chain with its own message. For example, accepted terms
        // and a valid email whose confirmation differs stop at validateEmailsEquals with
        // text_emails_no_equals, so the passwords are never compared.
        if (cliente.isAceptoTerminosYCondiciones())
            validateEmailCorrect(cliente);
        else
            getView().informationGeneral(R.string.text_accept_terms_and_conditions);
    }

    public void validateEmailCorrect(Cliente cliente) {
        if (Patterns.EMAIL_ADDRESS.matcher(cliente.getCorreo()).matches())
            validateEmailsEquals(cliente);
        else
            getView().informationGeneral(R.string.text_email_not_valid);
    }

    public void validateEmailsEquals(Cliente cliente) {
        if (cliente.getCorreo().equals(cliente.getConfCorreo()))
            validatePasswordsEquals(cliente);
        else
            getView().informationGeneral(R.string.text_emails_no_equals);
    }

    public void validatePasswordsEquals(Cliente cliente) {
        if (cliente.getContrasenia().equals(cliente.getConfContrasenia()))
            validateInternetToRegisterClient(cliente);
        else
            getView().informationGeneral(R.string.text_pass_no_equals);
    }

    public void validateInternetToRegisterClient(Cliente cliente) {
        if (getValidateInternet().isConnected())
            createThreadToRegisterClient(cliente);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToRegisterClient(Cliente cliente) {
        new Thread(() -> registerClient(cliente)).start();
    }

    public void registerClient(Cliente cliente) {
        try {
            // A false isEstado shows the server message, and a thrown RepositoryError or
            // IllegalArgumentException likewise only reaches informationGeneral.
            Cifrado cifrado = businessLogic.registerClient(cliente);
            if (cifrado.isEstado())
                saveClientDecrypt(cifrado);
            else
                getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError | IllegalArgumentException e) {
            getView().informationGeneral(e.getMessage());
        }
    }

    private void saveClientDecrypt(Cifrado cifrado) {
        // Always uses the client mapper and saveClient, with no isProfesional branch like the one
        // in LoginPresenter.
        getView().saveClient(Mapper.setCifradoDTODesencryption(cifrado.getInfo()));
    }
}
