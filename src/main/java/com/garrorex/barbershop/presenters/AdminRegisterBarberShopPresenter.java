/*
 * Drives the admin screen that registers, updates and loads a store (Tienda) through
 * BusinessLogic, and reports each outcome to the view. Each operation follows the same chain: a
 * validateInternet method checks connectivity, a createThread method shows a loading indicator and
 * starts a new thread, and the worker method makes the blocking BusinessLogic call. Each worker
 * method dismisses the progress in a finally block, so the indicator opened by createThread closes
 * on success and on RepositoryError alike. A failure with error id 401 goes to the unauthorized
 * dialog, and other failures show their message.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterBarberShopView;

public class AdminRegisterBarberShopPresenter extends BasePresenter<IAdminRegisterBarberShopView> {
    /**
     * Set once in the constructor and shared by the three operations, each of which calls it from
     * its own background thread.
     */
    private BusinessLogic businessLogic;

    public AdminRegisterBarberShopPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToRegisterStore(Tienda tienda, String token){
        if (getValidateInternet().isConnected())
            createThreadToRegisterStore(tienda, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToRegisterStore(Tienda tienda, String token){
        getView().showProgress(R.string.text_loading);
        // The blocking call runs on a new thread. Callers that invoke this method directly skip
        // the connectivity check done in validateInternetToRegisterStore.
        new Thread(() -> registerStore(tienda, token)).start();
    }

    public void registerStore(Tienda tienda, String token) {
        try {
            Cifrado cifrado = businessLogic.registerStore(tienda, token);
            // Fields are cleared only when isEstado reports success, but the returned message is
            // shown in both cases, so a rejected registration keeps the user's input on screen.
            if (cifrado.isEstado())
                getView().cleanFields();
            getView().informationGeneral(cifrado.getMensaje());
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
     * Aacualizar informacion de la barberia
     * */
    public void validateInternetToUpdateStore(Tienda tienda, String token){
        if (getValidateInternet().isConnected())
            createThreadToUpdateStore(tienda, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToUpdateStore(Tienda tienda, String token){
        getView().showProgress(R.string.text_loading);
        new Thread(() -> updateStore(tienda, token)).start();
    }

    public void updateStore(Tienda tienda, String token){
        try{
            Cifrado cifrado = businessLogic.updateStore(tienda, token);
            // Unlike registerStore, fields are never cleared after an update; only the returned
            // message is shown.
            getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError e) {
            if(e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());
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
        getView().showProgress(R.string.text_loading);
        new Thread(() -> getInfoTienda(idTienda, token)).start();
    }

    public void getInfoTienda(int idTienda, String token){
        try {
            getView().saveInfoTienda(businessLogic.getInfoTienda(idTienda, token));
        } catch (RepositoryError e) {
            // A non-401 failure while loading goes to showAlertDialogAgain rather than
            // informationGeneral, unlike the register and update paths.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().showAlertDialogAgain(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }
}
