/*
 * View contract extending IBaseView that receives a ServiciosProfesional list. Deletion and update
 * each take a single entry, and there are also message, refresh-alert and progress callbacks.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;

import java.util.ArrayList;

public interface IAdminServicesView extends IBaseView {

    void deleteServiceProfessional(ServiciosProfesional serviciosProfesional);

    /**
     * Unlike in sibling contracts, the int parameter here is named message.
     */
    void informationGeneral(int message);

    void informationGeneral(String message);

    void saveServicesProfessional(ArrayList<ServiciosProfesional> data);

    void hideSwipeProgress();

    void showAlertToRefreshListServices(int title, String message);

    void startUpdateService(ServiciosProfesional data);
}
