/*
 * Backs the admin main screen, which loads a professional's agenda entries for a date and applies
 * four actions to a single AgendasPorProfesional entry. The list load is driven by the view's
 * swipe refresh: it shows no progress dialog and ends by hiding the swipe indicator. The four
 * actions share one pattern: a connectivity check, a progress dialog, a worker thread and a
 * BusinessLogic call. Each action ends in showAlertDialogLoadAgainList with the server message so
 * the view can reload the list. Offline cases and errors other than 401 go to informationGeneral
 * rather than an alert dialog.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminMainView;

public class AdminMainPresenter extends BasePresenter<IAdminMainView> {

    private BusinessLogic businessLogic;

    public AdminMainPresenter(BusinessLogic businessLogic){
        this.businessLogic = businessLogic;
    }


    /**
     * Offline is reported through informationGeneral, and this path does not call
     * hideSwipeProgress, because that call only happens in the fetch's finally.
     */
    public void validateInternetToTheGetAgendasReservadasProfesional(int idProfesional, String fecha, String token){

        if (getValidateInternet().isConnected()){
            createThreadToGetAgendasReservadasPorProfesional(idProfesional, fecha , token);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    /**
     * No progress dialog is opened here; the only indicator this flow closes is the swipe one, in
     * getAgendasReservadasPorProfesional's finally.
     */
    public void createThreadToGetAgendasReservadasPorProfesional(int idProfesional, String fecha, String token){

        Thread thread = new Thread(() -> {
            getAgendasReservadasPorProfesional(idProfesional, fecha, token);
        });
        thread.start();
    }

    /**
     * Runs on the worker thread and passes the fetched list to
     * saveAgendasReservadasPorProfesional. A 401 opens the unauthorized dialog, and any other
     * RepositoryError is shown through informationGeneral.
     */
    public void getAgendasReservadasPorProfesional(int idProfesional, String fecha, String token){

        try {

            getView().saveAgendasReservadasPorProfesional(businessLogic.getAgendasReservadasPorProfesional(idProfesional, fecha, token));

        } catch (RepositoryError e) {

            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            // Runs after success, after a caught error or after an uncaught exception, so the
            // swipe indicator always stops once a fetch has started.
            getView().hideSwipeProgress();
        }
    }


    public void validateInternetToTheDeleteAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        if (getValidateInternet().isConnected()){
            createThreadToDeleteAgendaPorCliente(agendasPorProfesional, idUserProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToDeleteAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        // Progress opens on the calling thread before the worker starts, and
        // deleteAgendaPorCliente's finally closes it.
        getView().showProgress(R.string.text_loading);
        Thread thread = new Thread(() -> {
            deleteAgendaPorCliente(agendasPorProfesional, idUserProfesional);
        });

        thread.start();
    }

    /**
     * The server message is shown through showAlertDialogLoadAgainList whatever the Cifrado estado
     * flag, so the view is asked to reload after a failure as well as after a success. The three
     * actions below repeat this catch and finally shape.
     */
    public void deleteAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        try {
            Cifrado cifrado = businessLogic.deleteAgendaPorCliente(agendasPorProfesional, idUserProfesional, true);
            getView().showAlertDialogLoadAgainList(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToTheAcceptAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        if (getValidateInternet().isConnected()){
            createThreadToAcceptAgendaPorCliente(agendasPorProfesional, idUserProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAcceptAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        getView().showProgress(R.string.text_loading);
        Thread thread = new Thread(() -> {
            acceptAgendaPorCliente(agendasPorProfesional, idUserProfesional);
        });

        thread.start();
    }

    /**
     * Matches deleteAgendaPorCliente except that acceptAgendaPorCliente takes no third boolean
     * argument.
     */
    public void acceptAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        try {
            Cifrado cifrado = businessLogic.acceptAgendaPorCliente(agendasPorProfesional, idUserProfesional);
            getView().showAlertDialogLoadAgainList(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            getView().dismissProgress();
        }
    }


    public void validateInternetToAvailableAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        if (getValidateInternet().isConnected()){
            createThreadToAvailableAgendaPorCliente(agendasPorProfesional, idUserProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAvailableAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        getView().showProgress(R.string.text_loading);
        Thread thread = new Thread(() -> {
            availableAgendaPorCliente(agendasPorProfesional, idUserProfesional);
        });

        thread.start();
    }

    /**
     * Passes true as the third argument, as deleteAgendaPorCliente does; its outcome handling is
     * the same.
     */
    public void availableAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        try {
            Cifrado cifrado = businessLogic.availableAgendaPorCliente(agendasPorProfesional, idUserProfesional, true);
            getView().showAlertDialogLoadAgainList(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToTheAusentAgenda(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        if (getValidateInternet().isConnected()){
            createThreadToAusentAgenda(agendasPorProfesional, idUserProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAusentAgenda(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){
        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() -> {
            ausentAgenda(agendasPorProfesional, idUserProfesional);
        });

        thread.start();
    }

    /**
     * Uses a two-argument call like acceptAgendaPorCliente, and the reply message again goes to
     * showAlertDialogLoadAgainList with no estado check.
     */
    public void ausentAgenda(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        try {
            Cifrado cifrado = businessLogic.ausentAgenda(agendasPorProfesional, idUserProfesional);
            getView().showAlertDialogLoadAgainList(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            getView().dismissProgress();
        }
    }

}
