/*
 * View contract extending IBaseView for a screen built around AgendasPorProfesional entries. It
 * receives the full list at once, offers three callbacks that each take a single entry, and adds
 * list-reload, position-reset and progress hooks.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;

import java.util.ArrayList;

public interface IAdminMainView extends IBaseView {

    /**
     * Paired with an int overload, so callers can pass either literal text or an int message
     * identifier.
     */
    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveAgendasReservadasPorProfesional(ArrayList<AgendasPorProfesional> data);

    void acceptReservation(AgendasPorProfesional agenda);

    void availableReservation(AgendasPorProfesional agenda);

    void cancelReservation(AgendasPorProfesional agenda);

    void setPositionOriginalToActivity();

    void hideSwipeProgress();

    void showAlertDialogLoadAgainList(int title, String message);

}
