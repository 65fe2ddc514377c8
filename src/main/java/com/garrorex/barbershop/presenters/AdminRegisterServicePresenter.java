/*
 * Registers a professional's service through BusinessLogic for the admin screen, following the
 * same chain of connectivity check, then progress and a new thread, then the blocking call. An
 * offline device and any failure are shown as alert dialogs titled with the alert string, while
 * success only clears the form and shows no message.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterServiceView;

public class AdminRegisterServicePresenter extends BasePresenter<IAdminRegisterServiceView> {
    private BusinessLogic businessLogic;

    public AdminRegisterServicePresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToRegisterService(String token, ServiciosProfesional serviciosProfesional){
        if (getValidateInternet().isConnected())
            createThreadToRegisterService(token, serviciosProfesional);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToRegisterService(String token, ServiciosProfesional serviciosProfesional){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> registerService(token, serviciosProfesional)).start();
    }

    public void registerService(String token, ServiciosProfesional serviciosProfesional){
        try {
            Cifrado cifrado = businessLogic.registerServicesProfessional(token, serviciosProfesional);
            // On success the returned message is not shown; it is displayed only when isEstado is
            // false.
            if (cifrado.isEstado())
                getView().cleanFields();
            else
                getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            // Error id 401 opens the unauthorized dialog; every other RepositoryError shows its
            // message in a general alert.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            // Runs in finally so the indicator opened in createThreadToRegisterService closes
            // whether the call succeeded, was rejected or threw.
            getView().dismissProgress();
        }
    }
}
