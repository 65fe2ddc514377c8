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

            ((IAdminRegisterAppointmentBarberView)getView()).saveProfesionales(businessLogic.getProfesionalesPorTienda(idTienda, false));

        } catch (RepositoryError e) {
            getView().showAlertDialogGeneralAgain(R.string.text_alert, e.getMessage(), true);
        } finally {
            getView().dismissProgress();
        }

    }

    public void validateInternetToTheGetAgendasPorProfesional(int idTienda, String profesionalUser){

        if (getValidateInternet().isConnected()){
            createThreadToGetAgendasPorProfesional(idTienda, profesionalUser);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetAgendasPorProfesional(int idTienda, String profesionalUser){

        Thread thread = new Thread(() -> {
            getAgendasPorProfesional(idTienda, profesionalUser);
        });
        thread.start();
    }

    public void getAgendasPorProfesional(int idTienda, String profesionalUser){

        try {

            ((IAdminRegisterAppointmentBarberView)getView()).saveAgendasPorProfesional(businessLogic.getAgendasDisponiblesPorProfesional(idTienda, profesionalUser));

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
            ((IAdminRegisterAppointmentBarberView)getView()).saveServicesProfessional(businessLogic.getServicesProfessional(idProfessional));
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());

        } finally {
            getView().hideSwipeProgressServices();
        }
    }

    public void validateIfListIsEmpty(String orden, CitaAgenda citaAgenda){
        if (citaAgenda.getServiciosProfesionalSeleccionados().size() == 0)
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_service_not_selected);
        else
            validateInternetToAgendarCitaPorServicio(orden, citaAgenda);
    }

    public void validateInternetToAgendarCitaPorServicio(String orden, CitaAgenda citaAgenda){

        if (getValidateInternet().isConnected()){
            createThreadToAgendarCitaPorServicio(orden, citaAgenda);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAgendarCitaPorServicio(String orden, CitaAgenda citaAgenda){

        getView().showProgress(R.string.text_loading);

        final Thread thread = new Thread(() -> {
            agendarCitaPorServicio(orden, citaAgenda);
        });

        thread.start();
    }

    public void agendarCitaPorServicio(String orden, CitaAgenda citaAgenda){

        try {
            Cifrado cifrado = businessLogic.agendarCitaPorServicio(orden, citaAgenda);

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


    public void validateInternetToProximaAgendaProfesional(int idAgenda){

        if (getValidateInternet().isConnected()){
            createThreadToProximaAgendaProfesional(idAgenda);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToProximaAgendaProfesional(int idAgenda){
        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() -> {
            proximaAgendaProfesional(idAgenda);
        });

        thread.start();
    }

    public void proximaAgendaProfesional(int idAgenda){
        try {
            getView().saveProximaAgendaProfesional(businessLogic.proximaAgendaProfesional(idAgenda));
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    public void validateInternetToTheAgendarCita(CitaAgenda citaAgenda, String orden){

        if (getValidateInternet().isConnected()){
            createThreadToAgendarCita(citaAgenda, orden);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToAgendarCita(CitaAgenda citaAgenda, String orden){

        getView().showProgress(R.string.text_loading);

        final Thread thread = new Thread(() -> {
            agendarCita(citaAgenda, orden);
        });

        thread.start();

    }

    public void agendarCita(CitaAgenda citaAgenda, String orden){

        try {
            Cifrado cifrado = businessLogic.agendarCita(citaAgenda, orden);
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
