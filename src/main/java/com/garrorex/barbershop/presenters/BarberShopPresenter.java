/*
 * Backs the barbershop screen. It lists a store's professionals filtered by the activo flag,
 * changes a professional's active status, deletes a professional, loads the store's info and
 * updates the logged-in client. Each action passes a connectivity check, then a createThread
 * method starts a new thread that makes the blocking BusinessLogic call and reports to the view.
 * The list load ends by hiding the swipe indicator; the status change, deletion and client update
 * dismiss a progress dialog in finally; the store-info load does neither. The status change and
 * deletion hand the whole result object to showAlertDialogAgain rather than just its message.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IBarberShopView;

public class BarberShopPresenter extends BasePresenter<IBarberShopView> {
    private BusinessLogic businessLogic;

    public BarberShopPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    //Obtener profesionales por tienda
    public void validateInternetToTheGetProfesionales(int idTienda, boolean activo){
        if (getValidateInternet().isConnected())
            createThreadToGetProfesionales(idTienda, activo);
        else{
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetProfesionales(int idTienda, boolean activo){
        new Thread(() -> getProfesionales(idTienda, activo)).start();
    }

    public void getProfesionales(int idTienda, boolean activo){
        try {
            getView().saveProfesionales(businessLogic.getProfesionalesPorTienda(idTienda, activo));
        } catch (RepositoryError e) {
            // Every RepositoryError is shown as a general message; this list load has no separate
            // 401 handling.
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }

    /**
     * Cambiar status de profesional activo_inactivo
     * */
    public void validateInternetToChangeStatusProfessional(Profesional profesional, String token){
        if (getValidateInternet().isConnected())
            createThreadToChangeStatusProfessional(profesional, token);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToChangeStatusProfessional(Profesional profesional, String token){
        new Thread(() -> changeStatusProfesional(profesional, token)).start();
        getView().showProgress(R.string.text_loading);
    }

    public void changeStatusProfesional(Profesional profesional, String token){
        try {
            Cifrado cifrado = businessLogic.changeStatusBarber(profesional, token);
            // The whole Cifrado, not just its message, goes to showAlertDialogAgain. Every
            // RepositoryError, 401 included, goes to a general alert.
            getView().showAlertDialogAgain(cifrado);
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    /**
     * Eliminar profesional
     * */
    public void validateInternetToDeleteProfessional(Profesional profesional, String token){
        if (getValidateInternet().isConnected())
            createThreadToDeleteProfessional(profesional, token);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToDeleteProfessional(Profesional profesional, String token){
        new Thread(() -> deleteProfesional(profesional, token)).start();
        getView().showProgress(R.string.text_loading);
    }

    public void deleteProfesional(Profesional profesional, String token){
        try {
            Cifrado cifrado = businessLogic.deleteBarber(profesional, token);
            // Deletion mirrors the status change: the same dialog for the result, the same alert
            // for errors, and the same finally that dismisses progress.
            getView().showAlertDialogAgain(cifrado);
        } catch (RepositoryError e) {
            getView().showAlertDialogGeneral(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    //Obtener informacion de la parberia
    public void validateInternetToGetInfoTienda(int idTienda, String token){
        if (getValidateInternet().isConnected())
            createThreadToGetInfoTienda(idTienda, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToGetInfoTienda(int idTienda, String token){
        new Thread(() -> getInfoTienda(idTienda, token)).start();
    }

    public void getInfoTienda(int idTienda, String token){
        try {
            getView().saveInfoTienda(businessLogic.getInfoTienda(idTienda, token));
        } catch (RepositoryError e) {
            // A 401 check appears here, as on the admin screens, while the professional list load
            // above has none.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());
        }

    }

    /**
     * Actualizar al cliente
     * */
    public void validateInternetToUpdateClient(Cliente cliente, String token) {
        if (getValidateInternet().isConnected())
            createThreadToUpdateClient(cliente, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToUpdateClient(Cliente cliente, String token){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> updateClient(cliente, token)).start();
    }

    public void updateClient(Cliente cliente, String token) {
        try {
            // false is passed as the third argument; InfoUserPresenter passes its showMenssage
            // flag in the same position, and it is true after a password check.
            Cifrado cifrado = businessLogic.updateClient(cliente, token, false);
            // On success both the alert with the message and saveClient run; a refused update only
            // shows the message via informationGeneral.
            if (cifrado.isEstado()) {
                getView().showAlertDialogGeneral(R.string.text_alert, cifrado.getMensaje());
                saveClientDecrypt(cifrado);
            }
            else
                getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    private void saveClientDecrypt(Cifrado cifrado){
        // Maps the returned info with setCifradoDTODesencryption and hands the result to the
        // view's saveClient.
        getView().saveClient(Mapper.setCifradoDTODesencryption(cifrado.getInfo()));
    }
}
