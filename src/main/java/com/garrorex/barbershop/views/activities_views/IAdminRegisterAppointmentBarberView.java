/*
 * View contract extending IBaseView that receives professionals, their services, a next-available
 * date string and per-professional agendas. Services are added to or removed from the list one at
 * a time. An appointment is reserved by passing an agenda entry together with an hour string.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;

import java.util.ArrayList;

public interface IAdminRegisterAppointmentBarberView extends IBaseView{

    void informationGeneral(int id_message);

    void informationGeneral(String message);

    void cleanFields();

    /**
     * There are two separate hide calls, one for the services list and one for the agendas list.
     */
    void hideSwipeProgressServices();

    void hideSwipeProgressAgendas();

    void saveProfesionales(ArrayList<Profesional> data);

    void saveServicesProfessional(ArrayList<ServiciosProfesional> data);

    /**
     * The position, the add-or-remove flag and the service itself are passed together in one call.
     */
    void addOrRemoveServiceOfTheList(int position, boolean isToAdd, ServiciosProfesional service);

    void saveProximaAgendaProfesional(String first_date_available);

    void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> data);

    void reserveAppointment(AgendasPorProfesional agendasPorProfesional, String horaAtencion);

    /**
     * The boolean is an extra flag that the two-argument versions in sibling view contracts do not
     * have.
     */
    void showAlertDialogGeneralAgain(int title, String message, boolean showGenericInformation);

    void showDescriptionService(String descripcionServicio);
}
