/*
 * View contract extending IBaseView with two callbacks, one receiving a Profesional and one
 * receiving a Cliente.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;

public interface IRegisterUserConfirmationView extends IBaseView{

    void saveProfessional(Profesional profesional);

    void saveClient(Cliente cliente);
}
