/*
 * View contract extending IBaseView with message overloads, a field reset, a retry alert that
 * takes only a message, and a Tienda callback.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Tienda;

public interface IAdminRegisterBarberShopView extends IBaseView{

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void cleanFields();

    void showAlertDialogAgain(String message);

    void saveInfoTienda(Tienda tienda);
}
