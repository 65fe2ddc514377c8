/*
 * Drives the admin agenda screen, which loads available hours, registers an agenda and deletes
 * one. Each action runs the same chain: a connectivity check, a progress display plus a worker
 * thread, then a blocking BusinessLogic call whose outcome is pushed to IAdminAgendaView. The view
 * is reached through getView from both the calling thread and the worker thread. Entering through
 * the validateInternetTo methods means an offline device gets an alert instead of a request being
 * attempted.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminAgendaView;

public class AdminAgendaPresenter extends BasePresenter<IAdminAgendaView> {

    /**
     * Set once by the constructor and used for every remote call; the class keeps no other fields
     * of its own.
     */
    private BusinessLogic businessLogic;

    public AdminAgendaPresenter(BusinessLogic businessLogic){
        this.businessLogic = businessLogic;
    }

    /**
     * When offline, the flow stops here with the generic no-connection alert, and no progress is
     * shown and no thread is started.
     */
    public void validateInternetToGetHoursAgenda(int idTienda, int idProfesional, String idProfesionalUser){

        if (getValidateInternet().isConnected()) {
            this.createThreadToGetHoursAgenda(idTienda, idProfesional, idProfesionalUser);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetHoursAgenda(int idTienda, int idProfesional, String idProfesionalUser){
        // Progress is opened on the calling thread before the worker starts, so it is visible even
        // if the request returns at once. getHoursAgenda's finally is what closes it.
        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() -> {
            getHoursAgenda(idTienda, idProfesional, idProfesionalUser);
        });

        thread.start();
    }

    /**
     * Runs on the worker thread and hands the blocking fetch's result straight to saveHoursAgenda.
     * A RepositoryError becomes an alert with its message, and error id 401 gets no separate
     * handling here as it does in registerAgenda and deleteAgenda. The finally dismisses progress
     * after success, after that error or after any other exception.
     */
    public void getHoursAgenda(int idTienda, int idProfesional, String idProfesionalUser){
        try {
            getView().saveHoursAgenda(businessLogic.getHoursAgenda(idTienda, idProfesional, idProfesionalUser));
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToRegisterAgenda(AgendasPorProfesional agendasPorProfesional, String idUserProfesional){

        if (getValidateInternet().isConnected()){
            createThreadToRegisterAgenda(agendasPorProfesional, idUserProfesional);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToRegisterAgenda(AgendasPorProfesional agendasPorProfesional, String idUserProfesional) {
        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() ->{
            registerAgenda(agendasPorProfesional, idUserProfesional);
        });

        thread.start();
    }

    /**
     * A Cifrado with estado true reports success through registerSuccessful with the server
     * message, while estado false shows the same message as an alert. A RepositoryError with id
     * 401 opens the unauthorized dialog and any other id opens the general alert.
     */
    public void registerAgenda(AgendasPorProfesional agendasPorProfesional, String idProfesionalUser){
        try {
            Cifrado cifrado = businessLogic.registerAgenda(idProfesionalUser, agendasPorProfesional);

            if (cifrado.isEstado())
                getView().registerSuccessful(cifrado.getMensaje());
            else
                getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());

        } catch (RepositoryError e) {

            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());

        } finally {
            getView().dismissProgress();
        }
    }


    public void validateInternetToDeleteAgenda(int idAgenda, String idProfesionalUser){
        if (getValidateInternet().isConnected()){
            createThreadToDeleteAgenda(idAgenda, idProfesionalUser);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToDeleteAgenda(int idAgenda, String idProfesionalUser){

        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() -> {
            deleteAgenda(idAgenda, idProfesionalUser);
        });

        thread.start();
    }

    /**
     * Unlike registerAgenda, this does not check the estado flag: the returned message is shown in
     * a general alert whether the delete succeeded or not.
     */
    public void deleteAgenda(int idAgenda, String idProfesionalUser){
        try {

            Cifrado cifrado = businessLogic.deleteAgenda(idAgenda, idProfesionalUser);
            getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());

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
