/*
 * Loads and deletes a professional's services for the admin services list, each through a
 * connectivity check, a new thread and a blocking BusinessLogic call. The list load opens no
 * progress dialog, and its finally block hides the swipe indicator instead. Deletion shows a
 * progress dialog, dismisses it in finally, and passes the returned message to an alert that
 * refreshes the list.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminServicesView;

public class AdminServicesPresenter extends BasePresenter<IAdminServicesView> {
    private BusinessLogic businessLogic;

    public AdminServicesPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToGetServicesProfessional(int idProfesional){
        if (getValidateInternet().isConnected())
            createThreadToGetServicesProfessional(idProfesional);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToGetServicesProfessional(int idProfesional){
        // No progress dialog is opened here; getServicesProfessional ends by hiding the swipe
        // indicator instead.
        new Thread(() -> getServicesProfessional(idProfesional)).start();
    }

    public void getServicesProfessional(int idProfesional){
        try {
            // The service list is requested by idProfesional alone, with no token, while deletion
            // sends idServicio together with the token.
            getView().saveServicesProfessional(businessLogic.getServicesProfessional(idProfesional));
        } catch (RepositoryError e) {
            if(e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }

    public void validateInternetToDeleteServiceProfessional(int idServicio, String token){
        if (getValidateInternet().isConnected())
            createThreadToDeleteServiceProfessional(idServicio, token);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToDeleteServiceProfessional(int idServicio, String token){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> deleteServicesProfessional(idServicio, token)).start();
    }

    public void deleteServicesProfessional(int idServicio, String token){
        try {
            Cifrado cifrado = businessLogic.deleteServiceProfessional(idServicio, token);
            // The returned message is shown whatever isEstado says, because the result's status is
            // not checked before the refresh alert.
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
