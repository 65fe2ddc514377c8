/*
 * View contract extending IBaseView that receives AgendasPorProfesional entries through
 * saveAgendasPorCliente and takes a single entry to delete.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;

import java.util.ArrayList;

public interface IMyReservationView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveAgendasPorCliente(ArrayList<AgendasPorProfesional> data);

    void deleteReservation(AgendasPorProfesional item);

    void hideSwipeProgress();

    /**
     * Takes an int title and a String message.
     */
    void showAlertDialogLoadAgainList(int title, String message);
}
