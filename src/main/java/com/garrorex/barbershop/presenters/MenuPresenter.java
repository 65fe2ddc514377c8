/*
 * Logs out either a client or a professional through the business layer, using two parallel flows
 * that differ only in the entity and the view callback. Each flow checks connectivity and shows a
 * loading indicator on the calling thread. It then runs the logout on a new thread, reports
 * success or the error message, and dismisses the indicator in every case.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IMenuView;

public class MenuPresenter extends BasePresenter<IMenuView> {

    private BusinessLogic businessLogic;

    public MenuPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToTheLogoutClient(Cliente cliente) {
        if (getValidateInternet().isConnected()) {
            createThreadLogoutClient(cliente);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    /**
     * Progress is shown before the thread starts, so it stays visible for the whole call. The
     * finally block in logoutClient is what dismisses it.
     */
    public void createThreadLogoutClient(Cliente cliente) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> logoutClient(cliente)).start();
    }

    public void logoutClient(Cliente cliente) {
        try {
            // The success callback runs only if logoutClient returns without a RepositoryError. On
            // failure, only the error message reaches the view.
            businessLogic.logoutClient(cliente);
            getView().saveResponseLogoutClient();
        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToTheLogoutProfessional(Profesional profesional) {
        if (getValidateInternet().isConnected()) {
            createThreadLogoutProfessional(profesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    /**
     * Same ordering as the client flow: show progress first, then start the thread whose finally
     * block dismisses it.
     */
    public void createThreadLogoutProfessional(Profesional profesional) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> logoutProfessional(profesional)).start();
    }

    public void logoutProfessional(Profesional profesional) {
        try {
            businessLogic.logoutProfessional(profesional);
            getView().saveResponseLogoutProfessional();
        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

}
