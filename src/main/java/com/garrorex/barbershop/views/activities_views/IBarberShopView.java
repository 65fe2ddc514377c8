/*
 * View contract extending IBaseView that receives a Profesional list, a Cliente and a Tienda.
 * Opening, status change and deletion each take a single Profesional.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;

import java.util.ArrayList;

public interface IBarberShopView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    /**
     * The retry alert takes a Cifrado object instead of a text message.
     */
    void showAlertDialogAgain(Cifrado cifrado);

    void saveProfesionales(ArrayList<Profesional> data);

    void startBarberActivity(Profesional profesional);

    /**
     * The boolean activo is passed together with the professional whose status changes.
     */
    void changeStatusBarber(Profesional profesional, boolean activo);

    void deleteBarber(Profesional profesional);

    void saveClient(Cliente data);

    void saveInfoTienda(Tienda data);

    void hideSwipeProgress();
}
