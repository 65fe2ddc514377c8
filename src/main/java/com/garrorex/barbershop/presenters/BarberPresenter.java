/*
 * Handles a barber's schedule screen: it loads the available slots (agendas) for a professional on
 * a date, books an appointment and deletes one. Each goes through a connectivity check, a new
 * thread and a blocking BusinessLogic call. Slot loading hides the swipe indicator in finally and
 * reports every error as a general message, with no 401 branch. Booking and deleting open a
 * progress dialog that their finally blocks dismiss, and both pass the returned message to an
 * alert that reloads the list.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IBarberView;

public class BarberPresenter extends BasePresenter<IBarberView> {
    private BusinessLogic businessLogic;

    public BarberPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    /**
     * Obtener las agendas disponibles por profesional
     * */
    public void validateInternetToTheGetAgendasPorProfesional(int idProfesional, String fecha){
        if (getValidateInternet().isConnected())
            createThreadToGetAgendasPorProfesional(idProfesional, fecha);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToGetAgendasPorProfesional(int idProfesional, String fecha){
        // No progress dialog is opened; getAgendasPorProfesional only hides the swipe indicator
        // when it finishes.
        new Thread(() -> getAgendasPorProfesional(idProfesional, fecha)).start();
    }

    public void getAgendasPorProfesional(int idProfesional, String fecha){
        try {
            getView().saveAgendasPorProfesional(businessLogic.getAgendasDisponiblesPorProfesional(idProfesional, fecha));
        } catch (RepositoryError e) {
            // Every RepositoryError here, including one with id 401, is shown as a general
            // message.
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }

    /**
     * Agendar cita al un usuario
     * */
    public void validateInternetToTheAgendarCita(CitaAgenda citaAgenda, String token){
        if (getValidateInternet().isConnected())
            createThreadToAgendarCita(citaAgenda, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToAgendarCita(CitaAgenda citaAgenda, String token){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> agendarCita(citaAgenda, token)).start();
    }

    public void agendarCita(CitaAgenda citaAgenda, String token){

        try {
            Cifrado cifrado = businessLogic.agendarCita(citaAgenda, token);
            // The message is shown and the list reloaded without checking isEstado, so a refused
            // booking also triggers the reload alert.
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

    /**
     * Borrar una cita
     * */
    public void validateInternetToDeleteAppointment(AgendasPorProfesional agendasPorProfesional, String token){
        if (getValidateInternet().isConnected())
            createThreadToDeleteAppointment(agendasPorProfesional, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToDeleteAppointment(AgendasPorProfesional agendasPorProfesional, String token){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> deleteAppointment(agendasPorProfesional, token)).start();
    }

    public void deleteAppointment(AgendasPorProfesional agendasPorProfesional, String token){
        try {
            // Deletion goes through deleteAgendaPorCliente with the flag fixed to true, then
            // reuses the same reload alert that follows a booking.
            Cifrado cifrado = businessLogic.deleteAgendaPorCliente(agendasPorProfesional, token, true);
            getView().showAlertDialogLoadAgainList(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            // Unlike booking, a non-401 failure here opens an alert dialog rather than a general
            // message.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }
}
