/*
 * Handles a professional's password change. The two entered passwords must match before
 * connectivity is checked. The update then runs on a worker thread, and on success the
 * professional returned in the response is passed through Mapper and handed to the view for
 * saving. Each step calls the next only when its check passes, and each failure ends in an alert
 * on IAdminChangePasswordView.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IAdminChangePasswordView;

public class AdminChangePasswordPresenter extends BasePresenter<IAdminChangePasswordView> {

    private BusinessLogic businessLogic;

    public AdminChangePasswordPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validatePasswordsEqualsToUpdate(Profesional profesional, String idProfesionalUser){

        // The comparison uses equals, so case and whitespace count; mismatched entries never reach
        // the network and only show text_pass_no_equals.
        if (profesional.getContrasenia().equals(profesional.getConfContrasenia()))
            validateInternetToUpdateProfessional(profesional, idProfesionalUser);
        else
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_pass_no_equals);
    }

    public void validateInternetToUpdateProfessional(Profesional profesional, final String idUser){

        if (getValidateInternet().isConnected()){
            createThreadToUpdateUser(profesional,idUser);
        } else {
            getView().showAlertDialogGeneral(R.string.text_alert, R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToUpdateUser(Profesional profesional ,String idUser){

        // Progress opens before the worker starts, and updateUser's finally closes it on every
        // outcome.
        getView().showProgress(R.string.text_loading);

        Thread thread = new Thread(() -> {
            updateUser(profesional, idUser);
        });

        thread.start();
    }

    /**
     * Runs on the worker thread. estado true leads to saveProfessionalDecrypt, and false leads to
     * an alert with the server message. A RepositoryError with id 401 opens the unauthorized
     * dialog and other ids open the general alert.
     */
    public void updateUser(Profesional profesional, String idUser){

        try {

            Cifrado cifrado = businessLogic.updateProfessional(profesional, idUser, true);

            if (cifrado.isEstado())
                saveProfessionalDecrypt(cifrado);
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

    /**
     * Converts the response's info field through Mapper into the professional object the view
     * stores; it is reached only when estado is true.
     */
    private void saveProfessionalDecrypt(Cifrado cifrado){
        getView().saveProfessional(Mapper.setCifradoProfesionalDTODesencryption(cifrado.getInfo()));
    }

}
