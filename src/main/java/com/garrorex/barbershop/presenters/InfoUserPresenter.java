/*
 * Updates the client's profile through BusinessLogic in two modes chosen by showMenssage. With
 * showMenssage true, the passwords must match before a progress dialog opens and the update runs.
 * With false, the update runs with no password check and no progress dialog. On success the
 * returned info is mapped and saved on the view, and failures show a general message in either
 * mode.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IInforUserView;

public class InfoUserPresenter extends BasePresenter<IInforUserView> {
    private BusinessLogic businessLogic;

    public InfoUserPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    /**
     * Actualizar al cliente
     * */
    public void validateInternetToUpdateClient(Cliente cliente, String token, boolean showMenssage) {
        if (getValidateInternet().isConnected())
            if (showMenssage)
                validatePasswordsEquals(cliente, token);
            else
                createThreadToUpdateClient(cliente, token, false);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void validatePasswordsEquals(Cliente cliente, String token){
        // equals is called on getContrasenia, so that value must be non-null. A mismatch stops
        // before any thread or progress starts.
        if (cliente.getContrasenia().equals(cliente.getConfContrasenia()))
            createThreadToUpdateClient(cliente, token, true);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_pass_no_equals);
    }

    public void createThreadToUpdateClient(Cliente cliente, String token, boolean showMenssage){
        if (showMenssage)
            getView().showProgress(R.string.text_loading);
        new Thread(() -> updateClient(cliente, token, showMenssage)).start();
    }

    public void updateClient(Cliente cliente, String token, boolean showMenssage) {
        try {
            Cifrado cifrado = businessLogic.updateClient(cliente, token, showMenssage);
            if (cifrado.isEstado())
                saveClientDecrypt(cifrado);
            else
                getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            // Guarded by the same flag as showProgress, so dismissProgress is called only when a
            // dialog was opened.
            if (showMenssage)
                getView().dismissProgress();
        }
    }

    private void saveClientDecrypt(Cifrado cifrado){
        getView().saveClient(Mapper.setCifradoDTODesencryption(cifrado.getInfo()));
    }
}
