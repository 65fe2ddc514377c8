/*
 * View contract extending IBaseView, with a message callback and a callback that receives a list
 * of hour strings.
 */
package com.garrorex.barbershop.views.activities_views;

import java.util.ArrayList;

public interface IAdminAgendaView extends IBaseView{

    void registerSuccessful(String message);

    void saveHoursAgenda(ArrayList<String> hoursAgenda);
}
