/*
 * View contract extending IBaseView with String and int message overloads and a Cliente callback.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Cliente;

public interface IRegisterUserView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveClient(Cliente cliente);
}
