package com.garrorex.barbershop.views.activities_views;

import java.util.ArrayList;

public interface IAdminAgendaView extends IBaseView{

    void registerSuccessful(String action);

    void saveHoursAgenda(ArrayList<String> hoursAgenda);
}
