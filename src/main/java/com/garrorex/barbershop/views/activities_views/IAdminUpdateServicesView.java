/*
 * View contract extending IBaseView that adds one alert taking an int title and a String message.
 */
package com.garrorex.barbershop.views.activities_views;

public interface IAdminUpdateServicesView extends IBaseView{

    void showAlertToRefreshListServices(int title, String message);
}
