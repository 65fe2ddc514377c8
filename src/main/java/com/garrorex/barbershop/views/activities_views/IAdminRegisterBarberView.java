/*
 * View contract extending IBaseView that receives a Tienda list and a Profesional, with
 * field-reset and message callbacks.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;

import java.util.ArrayList;

public interface IAdminRegisterBarberView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    /**
     * A second pair of String and int overloads, kept separate from informationGeneral.
     */
    void informationGeneralAgain(String message);

    void informationGeneralAgain(int id_message);

    void cleanFields();

    void saveTiendas(ArrayList<Tienda> data);

    void saveProfessional(Profesional profesional);
}
