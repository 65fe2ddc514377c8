/*
 * Confirms a registration by code and can request the code again, for either a client or a
 * professional. Both flows show an alert when offline. Otherwise they show a loading dialog, run
 * the business call on a new thread, and dismiss the dialog in a finally block. When verification
 * succeeds, the returned info is decrypted with the mapper that matches the account kind the
 * response reports, and the view saves that client or professional. Otherwise the response or
 * error message is shown in an alert.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IRegisterUserConfirmationView;

public class RegisterUserConfirmationPresenter extends BasePresenter<IRegisterUserConfirmationView> {

    private BusinessLogic businessLogic;

    public RegisterUserConfirmationPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToValidateCode(String token, String playerId, int codigo, boolean isProfessional) {
        if (getValidateInternet().isConnected()) {
            createThreadToValidateCode(token, playerId, codigo, isProfessional);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToValidateCode(String token, String playerId, int codigo, boolean isProfessional) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> validateCode(token, playerId, codigo, isProfessional)).start();
    }

    public void validateCode(String token, String playerId, int codigo, boolean isProfessional) {
        try {
            // The isProfessional argument only goes to the business layer. Which account type is
            // saved is decided afterwards from the response's own isProfesional flag.
            Cifrado cifrado = businessLogic.verifyCodeRegister(token, playerId, codigo, isProfessional);
            if (cifrado.isEstado()) {
                saveClientDecrypt(cifrado);
            } else {
                getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());
            }
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    /**
     * Called only for a successful result. The response flag picks both the mapper and the save
     * callback, so professional info is never passed to saveClient.
     */
    private void saveClientDecrypt(Cifrado cifrado) {
        if (cifrado.isProfesional())
            getView().saveProfessional(Mapper.setCifradoProfesionalDTODesencryption(cifrado.getInfo()));
        else
            getView().saveClient(Mapper.setCifradoDTODesencryption(cifrado.getInfo()));
    }

    public void validateInternetToResendCode(String token, boolean isProfessional) {
        if (getValidateInternet().isConnected()) {
            createThreadToResendCode(token, isProfessional);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToResendCode(String token, boolean isProfessional) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> resendCode(token, isProfessional)).start();
    }

    /**
     * The returned message is shown whatever its status flag, and nothing else in the view changes
     * here.
     */
    public void resendCode(String token, boolean isProfessional) {
        try {
            Cifrado cifrado = businessLogic.resendCodeRegister(token, isProfessional);
            getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

}
