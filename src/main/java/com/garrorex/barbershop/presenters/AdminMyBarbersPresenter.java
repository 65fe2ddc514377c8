/*
 * Serves the admin barbers screen, which loads the professionals of one store and, separately, a
 * chosen professional's agenda for a date. Each load runs a connectivity check, a worker thread
 * and a BusinessLogic call. The store load uses a progress dialog, while the agenda load relies on
 * the view's swipe indicator.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminMyBarbersView;

public class AdminMyBarbersPresenter extends BasePresenter<IAdminMyBarbersView> {

    private BusinessLogic businessLogic;

    public AdminMyBarbersPresenter(BusinessLogic businessLogic){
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

    /**
     * A RepositoryError goes to showAlertDialogGeneralAgain with its message, and the false
     * argument to getProfesionalesPorTienda is passed through unchanged.
     */
    public void getProfesionales(int idTienda){

        try {

            getView().saveProfesionales(businessLogic.getProfesionalesPorTienda(idTienda, false));

        } catch (RepositoryError e) {
            getView().showAlertDialogGeneralAgain(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }

    }


    public void validateInternetToTheGetAgendasPorProfesional(int idProfesional, String fecha, String token){

        if (getValidateInternet().isConnected()){
            createThreadToGetAgendasPorProfesional(idProfesional, fecha, token);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    /**
     * No progress dialog is opened; the swipe indicator is closed in getAgendasPorProfesional's
     * finally.
     */
    public void createThreadToGetAgendasPorProfesional(int idProfesional, String fecha, String token){

        Thread thread = new Thread(() -> {
            getAgendasPorProfesional(idProfesional, fecha, token);
        });
        thread.start();
    }

    /**
     * Any RepositoryError, including id 401, is reported through informationGeneral, and
     * hideSwipeProgress runs in finally whatever the outcome.
     */
    public void getAgendasPorProfesional(int idProfesional, String fecha, String token){

        try {

            getView().saveAgendasPorProfesional(businessLogic.getAgendasPorProfesional(idProfesional, fecha, token));

        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }


}
