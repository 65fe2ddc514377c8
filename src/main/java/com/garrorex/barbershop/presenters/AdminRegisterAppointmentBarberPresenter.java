/*
 * Backs the admin screen for booking an appointment with a barber. It loads the store's
 * professionals, a professional's available agenda for a date, that professional's services and a
 * proximaAgendaProfesional lookup. It also books either a per-service appointment or a plain one.
 * Every operation runs a connectivity check, an optional progress display, a worker thread and one
 * BusinessLogic call, with results or messages pushed to IAdminRegisterAppointmentBarberView. The
 * agenda and services loads close their own swipe indicators, and the other operations close the
 * progress dialog.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterAppointmentBarberView;

public class AdminRegisterAppointmentBarberPresenter extends BasePresenter<IAdminRegisterAppointmentBarberView> {

    private BusinessLogic businessLogic;

    public AdminRegisterAppointmentBarberPresenter(BusinessLogic businessLogic){
        this.businessLogic = businessLogic;
    }

    public void validateInternetToTheGetProfesionales(int idTienda){

        if (getValidateInternet().isConnected()){
            createThreadToGetProfesionales(idTienda);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetProfesionales(int idTienda){

        getView().showProgress(R.string.text_loading);
        Thread thread = new Thread(() -> {
            getProfesionales(idTienda);
        });

        thread.start();
    }

    public void getProfesionales(int idTienda){

        try {

            getView().saveProfesionales(businessLogic.getProfesionalesPorTienda(idTienda, false));

        } catch (RepositoryError e) {
            // Passes true to showAlertDialogGeneralAgain, whereas agendarCita passes false; the
            // caller picks the flag and the view interprets it.
            getView().showAlertDialogGeneralAgain(R.string.text_alert, e.getMessage(), true);
        } finally {
            getView().dismissProgress();
        }

    }

    public void validateInternetToTheGetAgendasPorProfesional(int idProfesional, String fecha){

        if (getValidateInternet().isConnected()){
            createThreadToGetAgendasPorProfesional(idProfesional, fecha);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    /**
     * No progress dialog is opened; the load ends by hiding the agendas swipe indicator in
     * getAgendasPorProfesional's finally.
     */
    public void createThreadToGetAgendasPorProfesional(int idProfesional, String fecha){

        Thread thread = new Thread(() -> {
            getAgendasPorProfesional(idProfesional, fecha);
        });
        thread.start();
    }

    public void getAgendasPorProfesional(int idProfesional, String fecha){

        try {

            // Calls getAgendasDisponiblesPorProfesional, which takes no token, and reports every
            // RepositoryError, including id 401, through informationGeneral.
            getView().saveAgendasPorProfesional(businessLogic.getAgendasDisponiblesPorProfesional(idProfesional, fecha));

        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgressAgendas();
        }
    }


    public void validateInternetToGetServicesProfessional(int idProfessional){

        if (getValidateInternet().isConnected()){
            createThreadToGetServicesProfessional(idProfessional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetServicesProfessional(int idProfessional){

        Thread thread = new Thread(() -> {
            getServicesProfessional(idProfessional);
        });

        thread.start();
    }

    public void getServicesProfessional(int idProfessional){

        try {
            getView().saveServicesProfessional(businessLogic.getServicesProfessional(idProfessional));
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            // Services have their own swipe indicator, separate from the agendas one, so each
            // refresh stops independently of the other.
            getView().hideSwipeProgressServices();
        }
    }

    /**
     * Zero selected services show text_service_not_selected before connectivity is checked; one or
     * more selected services move on to the connectivity check.
     */
    public void validateIfListIsEmpty(String token, CitaAgenda citaAgenda){
        if (citaAgenda.getServiciosProfesionalSeleccionados().size() == 0)
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_service_not_selected);
        else
            validateInternetToAgendarCitaPorServicio(token, citaAgenda);
    }

    public void validateInternetToAgendarCitaPorServicio(String token, CitaAgenda citaAgenda){

        if (getValidateInternet().isConnected()){
            createThreadToAgendarCitaPorServicio(token, citaAgenda);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAgendarCitaPorServicio(String token, CitaAgenda citaAgenda){

        // Progress opens before the worker starts, and agendarCitaPorServicio's finally closes it.
        getView().showProgress(R.string.text_loading);

        final Thread thread = new Thread(() -> {
            agendarCitaPorServicio(token, citaAgenda);
        });

        thread.start();
    }

    public void agendarCitaPorServicio(String token, CitaAgenda citaAgenda){

        try {
            Cifrado cifrado = businessLogic.agendarCitaPorServicio(token, citaAgenda);

            // Only cleanFields depends on estado. The alert below runs whenever no exception is
            // thrown, so the server message is shown after success and after failure alike.
            if (cifrado.isEstado())
                getView().cleanFields();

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


    public void validateInternetToProximaAgendaProfesional(int idProfesional){

        if (getValidateInternet().isConnected()){
            createThreadToProximaAgendaProfesional(idProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToProximaAgendaProfesional(int idProfesional){
        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() -> {
            proximaAgendaProfesional(idProfesional);
        });

        thread.start();
    }

    /**
     * Errors, including id 401, go to a general alert, and the result is passed to
     * saveProximaAgendaProfesional as returned.
     */
    public void proximaAgendaProfesional(int idProfesional){
        try {
            getView().saveProximaAgendaProfesional(businessLogic.proximaAgendaProfesional(idProfesional));
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToTheAgendarCita(CitaAgenda citaAgenda, String token){

        if (getValidateInternet().isConnected()){
            createThreadToAgendarCita(citaAgenda, token);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAgendarCita(CitaAgenda citaAgenda, String token){

        getView().showProgress(R.string.text_loading);

        final Thread thread = new Thread(() -> {
            agendarCita(citaAgenda, token);
        });

        thread.start();

    }

    /**
     * The server message is shown through showAlertDialogGeneralAgain with false, whatever the
     * estado flag. A 401 opens the unauthorized dialog, and other errors go to informationGeneral
     * rather than an alert.
     */
    public void agendarCita(CitaAgenda citaAgenda, String token){

        try {
            Cifrado cifrado = businessLogic.agendarCita(citaAgenda, token);
            getView().showAlertDialogGeneralAgain(R.string.text_alert, cifrado.getMensaje(), false);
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
