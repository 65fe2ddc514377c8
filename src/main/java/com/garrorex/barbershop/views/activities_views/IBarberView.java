/*
 * View contract extending IBaseView that receives an AgendasPorProfesional list, takes a single
 * entry to reserve or delete, and has message, reload-dialog and progress callbacks.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;

import java.util.ArrayList;

public interface IBarberView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> data);

    /**
     * Reserving takes the entry plus a separate hour string.
     */
    void reserveAppointment(AgendasPorProfesional item, String hora);

    void deleteAppointment(AgendasPorProfesional item);

    void hideSwipeProgress();

    void showAlertDialogLoadAgainList(int title, String message);
}
