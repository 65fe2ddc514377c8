/*
 * Lists a client's reservations and cancels one of them. Listing checks connectivity, fetches on a
 * new thread and hides the swipe indicator when done. Cancelling first shows a loading indicator,
 * then calls the business layer on a new thread with the token. It reports the returned message in
 * a dialog tied to reloading the list. On cancel, an error id of 401 gets a separate unauthorized
 * dialog and other errors get a general message.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IMyReservationView;

public class MyReservationPresenter extends BasePresenter<IMyReservationView> {

    private BusinessLogic businessLogic;

    public MyReservationPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToTheGetAgendasPorCliente(int idCliente) {
        if (getValidateInternet().isConnected()) {
            createThreadToGetAgendasPorCliente(idCliente);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetAgendasPorCliente(int idCliente) {
        new Thread(() -> getAgendasPorCliente(idCliente)).start();
    }

    /**
     * No loading dialog is shown for the list fetch, so only the swipe indicator is hidden when it
     * ends.
     */
    public void getAgendasPorCliente(int idCliente) {
        try {
            getView().saveAgendasPorCliente(businessLogic.getAgendasPorCliente(idCliente));
        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }

    public void validateInternetToTheDeleteAgendaPorCliente(AgendasPorProfesional agendasPorCliente, String token) {
        if (getValidateInternet().isConnected()) {
            createThreadToDeleteAgendaPorCliente(agendasPorCliente, token);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToDeleteAgendaPorCliente(AgendasPorProfesional agendasPorCliente, String token) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> deleteAgendaPorCliente(agendasPorCliente, token)).start();
    }

    public void deleteAgendaPorCliente(AgendasPorProfesional agendasPorCliente, String token) {
        try {
            // The third argument is always the literal false. The result's message is shown
            // without checking its status flag, so the reload dialog appears for any returned
            // message.
            Cifrado cifrado = businessLogic.deleteAgendaPorCliente(agendasPorCliente, token, false);
            getView().showAlertDialogLoadAgainList(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            // Error id 401 is split off so the view can show its unauthorized dialog. Every other
            // error id falls through to the plain message.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

}
