/*
 * Shows a professional's agenda slots as cards with the day of the month, a formatted start hour
 * and, on the admin screen, a state label. The adapter is built with either an IBarberView or an
 * IAdminMyBarbersView, and that choice decides its behaviour. Only the barber view receives
 * reserve and delete requests, only the admin view supplies state labels, and hour formatting goes
 * to whichever view is present. The isProfessional flag decides whether the cancel icon is shown.
 * Timestamps are expected as strings with a 'T' between the date part and the time part.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.ListAgendasProfessional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminMyBarbersView;
import com.garrorex.barbershop.views.activities_views.IBarberView;

import java.util.ArrayList;

public class BarbersAppointmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<AgendasPorProfesional> agendasPorProfesionalArrayList;
    private IAdminMyBarbersView adminMyBarbersView;
    /**
     * Each constructor sets only one of these two views; the other stays null, and the methods
     * below check which one is present.
     */
    private IBarberView barberView;

    /**
     * When false, the cancel icon is hidden on bind.
     */
    private boolean isProfessional;

    //Constructor barberView
    public BarbersAppointmentsAdapter(Context context, IBarberView barberView, ArrayList<AgendasPorProfesional> agendasPorProfesionalArrayList, boolean isProfessional) {
        this.context = context;
        this.barberView = barberView;
        this.agendasPorProfesionalArrayList = agendasPorProfesionalArrayList;
        this.isProfessional = isProfessional;
    }

    //Constructor
    public BarbersAppointmentsAdapter(Context context, IAdminMyBarbersView adminMyBarbersView, ArrayList<AgendasPorProfesional> agendasPorProfesionalArrayList, boolean isProfessional) {
        this.context = context;
        this.adminMyBarbersView = adminMyBarbersView;
        this.agendasPorProfesionalArrayList = agendasPorProfesionalArrayList;
        this.isProfessional = isProfessional;
    }

    /**
     * Only replaces the list reference; nothing here calls notifyDataSetChanged, so rows refresh
     * only once the caller notifies the adapter.
     */
    public void setItems(ListAgendasProfessional agendasPorProfesionalArrayList){

        this.agendasPorProfesionalArrayList = agendasPorProfesionalArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_barbers_appointments, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        AgendasPorProfesional agendasPorProfesional = agendasPorProfesionalArrayList.get(position);

        //Colocamos ClickListener sobre cada elemento del RecyclerView
       customViewHolder.cardViewAppointment.setOnClickListener(view -> {
           // The hour is converted when the card is tapped, with the same formatting used for
           // display; on the admin screen the tap has no effect, because reserveAppointment
           // forwards only to barberView.
           reserveAppointment(agendasPorProfesional, convertDateHourToString (agendasPorProfesional.getHoraInicio()));
       });

        //Dia y hora de la agenda
        customViewHolder.textViewDayAdapterBarbersAppointments.setText (convertDateDayToString(agendasPorProfesional.getDia()));
        customViewHolder.textViewHourAdapterBarbersAppointments.setText (convertDateHourToString(agendasPorProfesional.getHoraInicio()));

        // State labels exist only on the admin screen, where the admin view maps the state id to
        // text.
        if (adminMyBarbersView != null) {
            customViewHolder.textViewStateAppointment.setText (adminMyBarbersView.stateAppointment (agendasPorProfesional.getIdEstadoAgenda()));

        }
        if (!isProfessional) {
            //Si no se trata de un profesional extraemos el imageViewCancel de la vista
            customViewHolder.imageViewCancel.setVisibility (View.GONE);
        }

        // The listener is attached even when the icon is hidden, but taps reach it only while the
        // icon is visible, and deleteAppointment forwards only when barberView is set.
        customViewHolder.imageViewCancel.setOnClickListener(view -> {
            deleteAppointment(agendasPorProfesional);
        });
    }

    //Activity Barbero
    private void deleteAppointment(AgendasPorProfesional agendasPorProfesional) {
        if (barberView != null) {
           barberView.deleteAppointment (agendasPorProfesional);
        }
    }

    //Activity Barbero
    private void reserveAppointment(AgendasPorProfesional agendasPorProfesional, String hora) {
        if (barberView != null) {
            barberView.reserveAppointment (agendasPorProfesional, hora);
        }
    }

    /**
     * Keeps the first five characters after the 'T', so a value shaped like yyyy-MM-ddTHH:mm:ss
     * yields HH:mm, which the attached view then formats. A string without 'T', or with fewer than
     * five characters after it, throws.
     */
    private String convertDateHourToString(String hora) {

        String[] fullHour = hora.split ("T");
        hora = fullHour[1].substring (0, 5);
        if (barberView != null) {
            return barberView.convertHour (hora);
        }else {
            return adminMyBarbersView.convertHour(hora);
        }
    }

    /**
     * Returns the third dash-separated piece of the date part, so yyyy-MM-ddTHH:mm:ss gives dd as
     * text, including any leading zero.
     */
    private String convertDateDayToString(String dia) {

        String[] fullDay = dia.split ("T");
        String[] partesFecha = fullDay[0].split ("-");
        dia = partesFecha[2];
        return dia;
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was set last, by a constructor or by setItems.
        return agendasPorProfesionalArrayList.size ();
    }

    /**
     * Caches the card, the day, hour and state text views, and the cancel icon.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewDayAdapterBarbersAppointments, textViewHourAdapterBarbersAppointments, textViewStateAppointment;
        private ImageView imageViewCancel;
        private CardView cardViewAppointment;

        CustomViewHolder(View itemView) {
            super (itemView);

            cardViewAppointment = itemView.findViewById (R.id.cardView_appointment);
            textViewDayAdapterBarbersAppointments = itemView.findViewById (R.id.textView_dayAdapterBarbersAppointments);
            textViewHourAdapterBarbersAppointments = itemView.findViewById (R.id.textView_hourAdapterBarbersAppointments);
            textViewStateAppointment = itemView.findViewById (R.id.textView_stateAppointment);
            imageViewCancel = itemView.findViewById (R.id.imageView_cancel);

        }
    }
}
