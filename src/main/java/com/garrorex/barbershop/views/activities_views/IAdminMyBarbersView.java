/*
 * View contract extending IBaseView that receives a Profesional list and an AgendasPorProfesional
 * list, plus message, retry-dialog and progress callbacks.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;

import java.util.ArrayList;

public interface IAdminMyBarbersView extends IBaseView{

    void hideSwipeProgress();

    /**
     * Takes an int title and a String message.
     */
    void showAlertDialogGeneralAgain(int title, String message);

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveProfesionales(ArrayList<Profesional> data);

    void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> data);
}
