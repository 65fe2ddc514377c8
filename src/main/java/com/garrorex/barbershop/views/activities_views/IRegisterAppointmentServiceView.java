/*
 * View contract extending IBaseView that receives a next-agenda string and a ServiciosProfesional
 * list. Services are added to or removed from the list one at a time.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;

import java.util.ArrayList;

public interface IRegisterAppointmentServiceView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void cleanFields();

    void saveProximaAgendaProfesional(String proximaAgenda);

    void saveServicesProfessional(ArrayList<ServiciosProfesional> data);

    void addOrRemoveServiceOfTheList(int position, boolean isToAdd, ServiciosProfesional service);

    void hideSwipeProgress();

    /**
     * Receives a single service description string.
     */
    void showDescriptionService(String descripcionServicio);
}
