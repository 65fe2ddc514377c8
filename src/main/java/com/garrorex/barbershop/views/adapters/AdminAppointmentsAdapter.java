/*
 * Shows one card per booked appointment and sends every user action on a card back to the
 * IAdminMainView it was built with. The view also supplies the state label and the hour format, so
 * the state text, its colour and the visible action buttons all derive from that one label string.
 * The adapter never changes appointment state itself; it shows whatever list it last received
 * through the constructor or setItems.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.ListAgendasProfessional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminMainView;

import java.util.List;

public class AdminAppointmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IAdminMainView adminMainView;
    /**
     * Same list object the caller passed in, not a copy, so setItems changes the caller's list
     * too.
     */
    private List<AgendasPorProfesional> agendasReservadasPorProfesional;


    public AdminAppointmentsAdapter(Context context, IAdminMainView adminMainView, List<AgendasPorProfesional> agendasReservadasPorProfesional) {
        this.context = context;
        this.adminMainView = adminMainView;
        this.agendasReservadasPorProfesional = agendasReservadasPorProfesional;
    }

    /**
     * Clears and refills the existing list in place rather than replacing the field, so the
     * caller's reference stays in step with what is shown; an empty input leaves no cards.
     */
    public void setItems(ListAgendasProfessional agendas) {
        agendasReservadasPorProfesional.clear();
        agendasReservadasPorProfesional.addAll(agendas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_admin_appointments, viewGroup, false);
        return new CustomViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
        AgendasPorProfesional agendasPorProfesional = agendasReservadasPorProfesional.get(position);
        // A null or empty description is replaced by "" on the model itself and its view is
        // hidden; any other value makes the view visible again, which matters because recycled
        // holders keep the last visibility they were given.
        if (agendasPorProfesional.getDescripcion() == null || agendasPorProfesional.getDescripcion().isEmpty()) {
            agendasPorProfesional.setDescripcion("");
            customViewHolder.textViewDescription.setVisibility(View.GONE);
        } else
            customViewHolder.textViewDescription.setVisibility(View.VISIBLE);

        //Aqui llenamos los controles con la informacion de cada card
        customViewHolder.textViewDayAdapterBarbersAppointments.setText(convertDateDayToString(agendasPorProfesional.getDia()));
        // Keeps only the hh:mm part after the "T" and lets the view format it, so "...T09:30:00"
        // is passed on as "09:30".
        customViewHolder.textViewHourAdapterBarbersAppointments.setText(convertDateHourToString(agendasPorProfesional.getHoraInicio()));
        customViewHolder.textViewNameClientAdapterBarbersAppointments.setText(agendasPorProfesional.getNombreCliente());
        customViewHolder.textViewContactClientAdapterBarbersAppointments.setText(agendasPorProfesional.getTelefonoCliente());
        // The label comes from the view's mapping of the state id; visibilityControls below
        // switches on this same text.
        customViewHolder.textViewState.setText(adminMainView.stateAppointment(agendasPorProfesional.getIdEstadoAgenda()));
        customViewHolder.textViewDescription.setText(agendasPorProfesional.getDescripcion());
        customViewHolder.textViewObservation.setText(agendasPorProfesional.getObservacion());
        // Listeners are set again on every bind so that a recycled holder acts on the appointment
        // now shown in it, not on the one it held before.
        customViewHolder.cardViewAppointment.setOnClickListener(v -> setPositionOriginalToActivity());
        customViewHolder.imageViewDelete.setOnClickListener(v -> cancelReservation(agendasPorProfesional));
        customViewHolder.imageViewAccept.setOnClickListener(v -> acceptReservation(agendasPorProfesional));
        customViewHolder.imageViewAvailable.setOnClickListener(v -> availableReservation(agendasPorProfesional));
        // Runs after the texts are set so the buttons and state colour match the current item even
        // when the holder last showed an item in another state.
        visibilityControls(agendasPorProfesional.getIdEstadoAgenda(), customViewHolder.imageViewDelete, customViewHolder.imageViewAccept, customViewHolder.imageViewAvailable, customViewHolder.textViewState);
    }

    /**
     * Forwards a plain card tap to the view; the appointment itself is not passed.
     */
    private void setPositionOriginalToActivity() {
        adminMainView.setPositionOriginalToActivity();
    }

    /**
     * Chooses actions by the label text, not the id: "Atendida" and "Cliente ausente" hide all
     * three buttons, "Cancelada" shows only the button that makes the slot available again, and
     * any other label shows delete and accept. A label that changes wording in the view falls to
     * the default branch.
     */
    private void visibilityControls(int idEstadoAgenda, ImageView imageViewDelete, ImageView imageViewAccept, ImageView imageViewAvailable, TextView textViewState) {
        switch (adminMainView.stateAppointment(idEstadoAgenda)) {
            case "Atendida":
                imageViewDelete.setVisibility(View.GONE);
                imageViewAccept.setVisibility(View.GONE);
                imageViewAvailable.setVisibility(View.GONE);
                textViewState.setTextColor(context.getResources().getColor(R.color.colorGreen));
                break;
            case "Cliente ausente":
                imageViewDelete.setVisibility(View.GONE);
                imageViewAccept.setVisibility(View.GONE);
                imageViewAvailable.setVisibility(View.GONE);
                textViewState.setTextColor(context.getResources().getColor(R.color.colorBlack));
                break;
            case "Cancelada":
                imageViewDelete.setVisibility(View.GONE);
                imageViewAccept.setVisibility(View.GONE);
                imageViewAvailable.setVisibility(View.VISIBLE);
                textViewState.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
            // Reached by every label not listed above, including a pending booking, so delete and
            // accept are offered.
            default:
                imageViewDelete.setVisibility(View.VISIBLE);
                imageViewAccept.setVisibility(View.VISIBLE);
                imageViewAvailable.setVisibility(View.GONE);
                textViewState.setTextColor(context.getResources().getColor(R.color.colorBlack));
                break;
        }
    }

    /**
     * Each of these forwards the tapped appointment to the view, which carries out the action and
     * later supplies the refreshed list.
     */
    private void acceptReservation(AgendasPorProfesional agendasPorProfesional) {
        adminMainView.acceptReservation(agendasPorProfesional);
    }

    private void cancelReservation(AgendasPorProfesional agendasPorProfesional) {
        adminMainView.cancelReservation(agendasPorProfesional);
    }

    private void availableReservation(AgendasPorProfesional agendasPorProfesional) {
        adminMainView.availableReservation(agendasPorProfesional);
    }

    /**
     * Expects a "date T time" text; input without a "T" makes split return one element, so index 1
     * throws.
     */
    private String convertDateHourToString(String horaAtencion) {
        horaAtencion = horaAtencion.split("T")[1].substring(0, 5);
        horaAtencion = adminMainView.convertHour(horaAtencion);
        return horaAtencion;
    }

    /**
     * Returns the third dash-separated part of the date before the "T", the day of month, so
     * "yyyy-MM-15T..." gives "15"; it stays a string and keeps any leading zero.
     */
    private String convertDateDayToString(String diaAtencion) {
        diaAtencion = diaAtencion.split("T")[0].split("-")[2];
        return diaAtencion;
    }

    @Override
    public int getItemCount() {
        return this.agendasReservadasPorProfesional.size();
    }

    /**
     * Looks up each control once per inflated row so that binding only sets values.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        //Aqui se definen los controles
        private CardView cardViewAppointment;
        //Bloque 1
        private TextView textViewDayAdapterBarbersAppointments;
        private TextView textViewHourAdapterBarbersAppointments;
        private TextView textViewNameClientAdapterBarbersAppointments;
        private TextView textViewContactClientAdapterBarbersAppointments;
        //Bloque 2
        private TextView textViewObservation;
        //Bloque 3
        private TextView textViewDescription;
        private TextView textViewState;
        private ImageView imageViewDelete;
        private ImageView imageViewAccept;
        private ImageView imageViewAvailable;

        /**
         * The ids must exist in adapter_admin_appointments, otherwise the fields stay null and
         * binding fails.
         */
        CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            //Aqui se hace el resolver de los controles
            this.cardViewAppointment = itemView.findViewById(R.id.cardView_appointment);
            this.textViewDayAdapterBarbersAppointments = itemView.findViewById(R.id.textView_dayAdapterBarbersAppointments);
            this.textViewHourAdapterBarbersAppointments = itemView.findViewById(R.id.textView_hourAdapterBarbersAppointments);
            this.textViewNameClientAdapterBarbersAppointments = itemView.findViewById(R.id.textView_nameClientAdapterBarbersAppointments);
            this.textViewContactClientAdapterBarbersAppointments = itemView.findViewById(R.id.textView_contactClientAdapterBarbersAppointments);
            //Bloque 2
            this.textViewObservation = itemView.findViewById(R.id.textView_observation);
            //Bloque 3
            this.textViewDescription = itemView.findViewById(R.id.textView_description);
            this.textViewState = itemView.findViewById(R.id.textView_state);
            this.imageViewDelete = itemView.findViewById(R.id.imageView_delete);
            this.imageViewAccept = itemView.findViewById(R.id.imageView_accept);
            this.imageViewAvailable = itemView.findViewById(R.id.imageView_available);
        }
    }
}
