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

    public void getProfesionales(int idTienda){

        try {

            ((IAdminMyBarbersView)getView()).saveProfesionales(businessLogic.getProfesionalesPorTienda(idTienda, false));

        } catch (RepositoryError e) {
            getView().showAlertDialogGeneralAgain(R.string.text_alert, e.getMessage());
        } finally {
            getView().dismissProgress();
        }

    }


    public void validateInternetToTheGetAgendasPorProfesional(int idTienda, String idUserProfesional, String profesionalUser){

        if (getValidateInternet().isConnected()){
            createThreadToGetAgendasPorProfesional(idTienda, idUserProfesional, profesionalUser);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetAgendasPorProfesional(int idTienda, String idUserProfesional, String profesionalUser){

        Thread thread = new Thread(() -> {
            getAgendasPorProfesional(idTienda, idUserProfesional, profesionalUser);
        });
        thread.start();
    }

    public void getAgendasPorProfesional(int idTienda, String idUserProfesional, String profesionalUser){

        try {

            ((IAdminMyBarbersView)getView()).saveAgendasPorProfesional(businessLogic.getAgendasPorProfesional(idTienda, idUserProfesional, profesionalUser));

        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            getView().hideSwipeProgress();
        }
    }


}
