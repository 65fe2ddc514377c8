/*
 * Lists a barber's open slots as cards showing day and hour; tapping a card hands that slot and
 * its formatted hour to the registering view. Both the card text and the tap argument use
 * convertDateHourToString, so the hour the view receives is the one the user saw. The adapter only
 * reads its list; it neither adds nor removes slots.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterAppointmentBarberView;

import java.util.ArrayList;

public class AdminRegisterAppointmentBarberAgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IAdminRegisterAppointmentBarberView appointmentBarberView;
    /**
     * The caller's list, not a copy; changes to it appear only after the caller notifies the
     * adapter.
     */
    private ArrayList<AgendasPorProfesional> agendasPorProfesionalArrayList;


    public AdminRegisterAppointmentBarberAgendaAdapter(Context context, IAdminRegisterAppointmentBarberView appointmentBarberView, ArrayList<AgendasPorProfesional> agendasPorProfesionalArrayList) {
        this.context = context;
        this.appointmentBarberView = appointmentBarberView;
        this.agendasPorProfesionalArrayList = agendasPorProfesionalArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_admin_register_appointment_barber_agenda, viewGroup, false);
        return new CustomViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
        AgendasPorProfesional agendasPorProfesional = agendasPorProfesionalArrayList.get(position);
        // The listener is set again on each bind so a recycled card reserves the slot now bound to
        // it; the hour is formatted at tap time from the same field.
        customViewHolder.registerAppointmentBarberAgendaCardView.setOnClickListener(v -> reserveAppointment(agendasPorProfesional, convertDateHourToString(agendasPorProfesional.getHoraInicio())));
        customViewHolder.registerAppointmentBarberAgendaTextViewDay.setText(convertDateDayToString(agendasPorProfesional.getDia()));
        customViewHolder.registerAppointmentBarberAgendaTextViewHour.setText(convertDateHourToString(agendasPorProfesional.getHoraInicio()));
    }

    /**
     * Forwards the tap; the view decides what reserving means and receives the hour already
     * formatted.
     */
    private void reserveAppointment(AgendasPorProfesional agendasPorProfesional, String horaAtencion) {
        appointmentBarberView.reserveAppointment(agendasPorProfesional, horaAtencion);
    }

    /**
     * Takes the five characters after the "T", such as "14:00" from "...T14:00:00", and has the
     * view format them; text without a "T" throws on index 1.
     */
    private String convertDateHourToString(String horaAtencion) {
        horaAtencion = horaAtencion.split("T")[1].substring(0, 5);
        horaAtencion = appointmentBarberView.convertHour(horaAtencion);
        return horaAtencion;
    }

    /**
     * Gives the third dash-separated part of the date before the "T", so "yyyy-MM-07T..." shows
     * "07".
     */
    private String convertDateDayToString(String diaAtencion) {
        diaAtencion = diaAtencion.split("T")[0].split("-")[2];
        return diaAtencion;
    }

    @Override
    public int getItemCount() {
        return this.agendasPorProfesionalArrayList.size();
    }

    /**
     * Resolves the three views once when the row is inflated; the ids must exist in the row layout
     * or the fields stay null.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        private CardView registerAppointmentBarberAgendaCardView;
        private TextView registerAppointmentBarberAgendaTextViewDay;
        private TextView registerAppointmentBarberAgendaTextViewHour;

        CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            registerAppointmentBarberAgendaCardView = itemView.findViewById(R.id.registerAppointmentBarberAgendaCardView);
            registerAppointmentBarberAgendaTextViewDay = itemView.findViewById(R.id.registerAppointmentBarberAgendaTextViewDay);
            registerAppointmentBarberAgendaTextViewHour = itemView.findViewById(R.id.registerAppointmentBarberAgendaTextViewHour);
        }
    }
}
