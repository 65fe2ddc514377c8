/*
 * Sends an edited professional service to BusinessLogic for the admin update screen: the
 * connectivity check leads to createThreadToUpdateService, which shows progress and runs
 * updateService on a new thread. The returned message goes to an alert that refreshes the services
 * list. Error id 401 opens the unauthorized dialog, any other RepositoryError shows a general
 * alert, and progress is dismissed in finally on every path.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminUpdateServicesView;

public class AdminUpdateServicePresenter extends BasePresenter<IAdminUpdateServicesView> {
    private BusinessLogic businessLogic;

    public AdminUpdateServicePresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToUpdateService(String token, ServiciosProfesional serviciosProfesional){
        if (getValidateInternet().isConnected())
            createThreadToUpdateService(token, serviciosProfesional);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToUpdateService(String token, ServiciosProfesional serviciosProfesional){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> updateService(token, serviciosProfesional)).start();
    }

    public void updateService(String token, ServiciosProfesional serviciosProfesional){
        try {
            Cifrado cifrado = businessLogic.updateServicesProfessional(token, serviciosProfesional);
            // isEstado is not checked, so a rejected update also leads to the refresh alert
            // carrying the server's message.
            getView().showAlertToRefreshListServices(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }
}
