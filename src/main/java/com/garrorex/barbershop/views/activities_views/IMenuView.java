/*
 * View contract extending IBaseView with message overloads and separate logout responses for a
 * client and a professional.
 */
package com.garrorex.barbershop.views.activities_views;

public interface IMenuView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveResponseLogoutClient();

    void saveResponseLogoutProfessional();
}
