/*
 * Drives the admin screen that creates and edits barber professionals: it loads the list of shops
 * to assign one, checks the form input, and sends register or update requests. Each action is a
 * chain. A validate method checks input or connectivity, a createThread method shows progress and
 * starts a new Thread, and the worker method calls BusinessLogic and reports to the view. The
 * worker makes every view callback from that new thread, including dismissProgress in its finally
 * block. A RepositoryError with id 401 opens the unauthorized dialog, and any other error shows
 * its message.
 */
package com.garrorex.barbershop.presenters;

import android.util.Patterns;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterBarberView;

public class AdminRegisterBarberPresenter extends BasePresenter<IAdminRegisterBarberView> {

    private BusinessLogic businessLogic;

    public AdminRegisterBarberPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    /**
     * Obtener las barberías para asignarle una al profesional
     * */
    public void validateInternetToGetTiendas() {
        // When offline, this path reports through informationGeneralAgain rather than
        // informationGeneral, the same callback getTiendas uses for non-401 errors.
        if (getValidateInternet().isConnected())
            createThreadToGetTiendas();
        else
            getView().informationGeneralAgain(R.string.text_with_out_connection_internet);
    }

    public void createThreadToGetTiendas() {
        getView().showProgress(R.string.text_loading);
        // getTiendas runs on the new thread, and the progress shown above is closed only by its
        // finally block.
        new Thread(this::getTiendas).start();
    }

    public void getTiendas() {
        try {
            getView().saveTiendas(businessLogic.getTiendas());
        } catch (RepositoryError e) {
            // Only id 401 gets special handling, and any other RepositoryError message goes to
            // informationGeneralAgain. Other exceptions are not caught here, but the finally block
            // still dismisses progress.
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneralAgain(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    /**
     * Registrar al profesional
     * */
    public void validateEmailCorrect(Profesional profesional, String token) {
        if (!Patterns.EMAIL_ADDRESS.matcher(profesional.getCorreo()).matches())
            getView().informationGeneral(R.string.text_email_not_valid);
        else if (!profesional.getCorreo().equals(profesional.getConfCorreo()))
            getView().informationGeneral(R.string.text_emails_no_equals);
        else if (!profesional.getContrasenia().equals(profesional.getConfContrasenia()))
            getView().informationGeneral(R.string.text_pass_no_equals);
        else
            validateInternetToRegisterProfessional(profesional, token);
    }

    public void validateInternetToRegisterProfessional(Profesional profesional, String token) {
        if (getValidateInternet().isConnected())
            createThreadToRegisterProfessional(profesional, token);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void createThreadToRegisterProfessional(Profesional profesional, String token) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> registerProfessional(profesional, token)).start();
    }

    public void registerProfessional(Profesional profesional, String token) {
        try {
            Cifrado cifrado = businessLogic.registerProfessional(profesional, token);
            // Fields are cleared only on success, but the server message is shown in both cases.
            if (cifrado.isEstado())
                getView().cleanFields();
            getView().informationGeneral(cifrado.getMensaje());
        } catch (RepositoryError e) {
            if (e.getIdError() == 401)
                getView().showAlertDialogGeneralUnauthorized(R.string.text_alert, e.getMessage());
            else
                getView().informationGeneral(e.getMessage());
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException from the business call is shown as a plain message, with no
            // 401 check.
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().dismissProgress();
        }
    }

    /**
     * Actualizar los datos del profesional, con o sin la contraseña
     * */
    public void validateInternetToUpdateProfessional(Profesional profesional, String token, boolean withPassword) {
        // Connectivity is checked before the password comparison, so no comparison happens
        // offline. With withPassword false, the passwords are never compared.
        if (getValidateInternet().isConnected())
            if (withPassword)
                validatePasswordsEqualsToUpdate(profesional, token);
            else
                createThreadToUpdateProfessional(profesional, token, false);
        else
            getView().informationGeneral(R.string.text_with_out_connection_internet);
    }

    public void validatePasswordsEqualsToUpdate(Profesional profesional, String token) {
        if (profesional.getContrasenia().equals(profesional.getConfContrasenia()))
            createThreadToUpdateProfessional(profesional, token, true);
        else
            getView().informationGeneral(R.string.text_pass_no_equals);
    }

    public void createThreadToUpdateProfessional(Profesional profesional, String token, boolean withPassword) {
        getView().showProgress(R.string.text_loading);
        new Thread(() -> updateProfessional(profesional, token, withPassword)).start();
    }

    public void updateProfessional(Profesional profesional, String token, boolean withPassword) {
        try {
            Cifrado cifrado = businessLogic.updateProfessional(profesional, token, withPassword);
            // On success, the returned info is decrypted into a professional and saved with no
            // message shown. Only a failed state shows the server message.
            if (cifrado.isEstado())
                getView().saveProfessional(Mapper.setCifradoProfesionalDTODesencryption(cifrado.getInfo()));
            else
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
}
