/*
 * Drives the appointment booking screen through three flows: loading the services a professional
 * offers, booking an appointment with the selected services, and fetching the professional's next
 * schedule. Booking is guarded first by an empty-selection check and then by connectivity, and
 * both report through alert dialogs. The other two flows report being offline through the general
 * message. Every network call runs on its own new thread. Each call finishes by hiding its flow's
 * indicator: the swipe indicator for services, and the loading dialog for booking and the next
 * schedule.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IRegisterAppointmentServiceView;

public class RegisterAppointmentServicePresenter extends BasePresenter<IRegisterAppointmentServiceView> {

    private BusinessLogic businessLogic;

    public RegisterAppointmentServicePresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToGetServicesProfessional(int idProfesional) {
        if (getValidateInternet().isConnected()) {
            createThreadToGetServicesProfessional(idProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetServicesProfessional(int idProfesional) {
        new Thread(() -> getServicesProfessional(idProfesional)).start();
    }

    public void getServicesProfessional(int idProfesional) {
        try {
            getView().saveServicesProfessional(businessLogic.getServicesProfessional(idProfesional));
        } catch (RepositoryError e) {
            // Error id 401 goes to the unauthorized dialog; any other RepositoryError becomes a
            // general message.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }

    /**
     * Entry point for booking: with no selected services, no request is sent. For example, a
     * selection list of size 0 shows the service-not-selected alert. A list with one service
     * passes on to the connectivity check.
     */
    public void validateIfListIsEmpty(String token, CitaAgenda citaAgenda) {
        if (citaAgenda.getServiciosProfesionalSeleccionados().size() == 0) {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_service_not_selected);
        } else {
            validateInternetToAgendarCitaPorServicio(token, citaAgenda);
        }
    }

    public void validateInternetToAgendarCitaPorServicio(String token, CitaAgenda citaAgenda) {
        if (getValidateInternet().isConnected()) {
            createThreadToAgendarCitaPorServicio(token, citaAgenda);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAgendarCitaPorServicio(String token, CitaAgenda citaAgenda) {
        // The loading dialog is shown before the thread starts, and the finally block in
        // agendarCitaPorServicio dismisses it.
        getView().showProgress(R.string.text_loading);
        new Thread(() -> agendarCitaPorServicio(token, citaAgenda)).start();
    }

    public void agendarCitaPorServicio(String token, CitaAgenda citaAgenda) {
        try {
            Cifrado cifrado = businessLogic.agendarCitaPorServicio(token, citaAgenda);
            // The form is cleared only when the result's estado is true, but the message dialog
            // shows in both cases. A refused booking therefore keeps the entered data and shows
            // the returned message.
            if (cifrado.isEstado()) {
                getView().cleanFields();
            }
            getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());
        } catch (RepositoryError e) {
            // Unlike the services load, non-401 errors here use an alert dialog rather than the
            // general message.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToProximaAgendaProfesional(int idProfesional) {
        if (getValidateInternet().isConnected()) {
            createThreadToProximaAgendaProfesional(idProfesional);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToProximaAgendaProfesional(int idProfesional) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> proximaAgendaProfesional(idProfesional)).start();
    }

    public void proximaAgendaProfesional(int idProfesional) {
        try {
            getView().saveProximaAgendaProfesional(businessLogic.proximaAgendaProfesional(idProfesional));
        } catch (RepositoryError e) {
            // This flow has no 401 branch, so every RepositoryError becomes the same alert.
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

}
