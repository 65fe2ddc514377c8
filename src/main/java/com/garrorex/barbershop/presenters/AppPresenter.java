/*
 * Attempts an automatic login from a stored Cifrado and routes the user by the result. On a
 * successful response the info payload is mapped and saved as either a professional or a client.
 * On a rejected response or a RepositoryError the view starts the main activity instead, so a
 * failed login after the connectivity check still moves on. When offline, the view shows a dialog
 * that offers to try again.
 */
package com.garrorex.barbershop.presenters;

import android.util.Log;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.views.activities_views.IAppView;

public class AppPresenter extends BasePresenter<IAppView> {
    private BusinessLogic businessLogic;

    public AppPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToAutoLoginClient(Cifrado cifrado){
        if (getValidateInternet().isConnected())
            createThreadToAutoLoginClient(cifrado);
        else
            getView().showAlertDialogGeneralAgain(R.string.text_alert, R.string.text_with_out_connection_internet);
    }

    public void createThreadToAutoLoginClient(Cifrado cifrado){
        // No progress indicator is opened for this background login.
        new Thread(() -> autoLoginClient(cifrado)).start();
    }

    public void autoLoginClient(Cifrado cifrado){
        try {
            Cifrado respuesta = businessLogic.autoLoginClient(cifrado);
            if (respuesta.isEstado())
                saveClientDecrypt(respuesta);
            else
                getView().startMainActivity();
        } catch (RepositoryError e) {
            Log.e("Error", e.getMessage());
            getView().startMainActivity();
        }
    }

    private void saveClientDecrypt(Cifrado cifrado){
        // isProfesional selects both the mapper and the save call:
        // setCifradoProfesionalDTOWithoutDesencryption with saveProfessional, otherwise
        // setCifradoDTODesencryption with saveClient.
        if (cifrado.isProfesional())
            getView().saveProfessional(Mapper.setCifradoProfesionalDTOWithoutDesencryption(cifrado.getInfo()));
        else
            getView().saveClient(Mapper.setCifradoDTODesencryption(cifrado.getInfo()));
    }
}
