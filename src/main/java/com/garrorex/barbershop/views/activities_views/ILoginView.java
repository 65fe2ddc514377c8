/*
 * View contract extending IBaseView with String and int message overloads and callbacks that
 * receive either a Profesional or a Cliente.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;

public interface ILoginView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveProfessional(Profesional profesional);

    void saveClient(Cliente cliente);
}
