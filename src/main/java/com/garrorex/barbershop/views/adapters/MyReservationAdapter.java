package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IMyReservationView;

import java.util.ArrayList;

/**
 * Lists a client's reservations with day, start hour, professional, store, address and state, and
 * shows the delete button only for reserved ones.
 */
public class MyReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IMyReservationView myReservationView;
    private ArrayList<AgendasPorProfesional> agendasPorCliente;

    public MyReservationAdapter(Context context
            , IMyReservationView myReservationView
            , ArrayList<AgendasPorProfesional> agendasPorProfesionalArrayList) {

        this.context = context;
        this.myReservationView = myReservationView;
        this.agendasPorCliente = agendasPorProfesionalArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_my_reservation, viewGroup, false);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
        final AgendasPorProfesional agendasPorProfesional = agendasPorCliente.get(i);

        customViewHolder.textViewDayAdapterBarbersAppointments.setText(convertDateDayToString(agendasPorProfesional.getDia()));
        customViewHolder.textViewHourAdapterBarbersAppointments.setText(convertDateHourToString(agendasPorProfesional.getHoraInicio()));
        customViewHolder.textViewNameProfessionalAdapterBarbersAppointments.setText(agendasPorProfesional.getNombreProfesional());
        customViewHolder.textViewStoreAdapterBarbersAppointments.setText(agendasPorProfesional.getTienda());
        customViewHolder.textViewAddressStoreAdapterBarbersAppointments.setText(agendasPorProfesional.getDireccionTienda());
        customViewHolder.textViewState.setText(myReservationView.stateAppointment(agendasPorProfesional.getIdEstadoAgenda()));
        // Deleting is handed to the view. The adapter does not remove the row from its own list.
        customViewHolder.imageViewDelete.setOnClickListener(v -> {
            deleteReservation(agendasPorProfesional);
        });
        // Runs on every bind because rows are recycled. Each branch sets both the visibility and
        // the color, so no state carries over from a previous row.
        visibilityControls(agendasPorProfesional.getIdEstadoAgenda(), customViewHolder.imageViewDelete, customViewHolder.textViewState);
    }

    /**
     * Se utilza para poner visible o invisible el boton de eliminar de acuerdo a si el estado es
     * reservada el campo estado mostrara la palabra de estado de la reserva
     *
     * @param idEstadoAgenda
     * @param imageViewDelete
     * @param textViewState
     */
    private void visibilityControls(int idEstadoAgenda, ImageView imageViewDelete, TextView textViewState) {
        // Compares the state text from the view with the literal "Reservada". Any other text hides
        // delete and paints the state red.
        if (!myReservationView.stateAppointment(idEstadoAgenda).equals("Reservada")) {
            imageViewDelete.setVisibility(View.GONE);
            textViewState.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            imageViewDelete.setVisibility(View.VISIBLE);
            textViewState.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    /**
     * Este metodos se utliza para eliminar una reserva
     *
     * @param agendasPorProfesional es el objeto que contiene la informacion de la reserva
     *                              con la que se generar el evento
     */
    private void deleteReservation(AgendasPorProfesional agendasPorProfesional) {
        myReservationView.deleteReservation(agendasPorProfesional);
    }

    /**
     * Este metodo se utilizar para obtener la hora (HH:mm) de la fecha y convertirla con la vista
     *
     * @param dateFormat
     * @return
     */
    private String convertDateHourToString(String dateFormat) {
        // Expects a date-time with a 'T' separator, such as yyyy-MM-ddTHH:mm:ss, and keeps the
        // first five characters of the time, HH:mm. Without a 'T' the [1] index throws
        // ArrayIndexOutOfBoundsException, and a shorter time part throws
        // StringIndexOutOfBoundsException.
        String normalFormat = dateFormat.split("T")[1].substring(0, 5);
        normalFormat = myReservationView.convertHour(normalFormat);
        return normalFormat;
    }

    /**
     * Custow View Holder encapsula las vistas para que cuando se haga scroll en el recyclerView
     * no se dupliquen las vistas
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewDayAdapterBarbersAppointments;
        private TextView textViewHourAdapterBarbersAppointments;
        private TextView textViewNameProfessionalAdapterBarbersAppointments;
        private TextView textViewStoreAdapterBarbersAppointments;
        private TextView textViewAddressStoreAdapterBarbersAppointments;
        private TextView textViewState;
        private ImageView imageViewDelete;

        CustomViewHolder(View view) {
            super(view);
            textViewDayAdapterBarbersAppointments = view.findViewById(R.id.textView_dayAdapterBarbersAppointments);
            textViewHourAdapterBarbersAppointments = view.findViewById(R.id.textView_hourAdapterBarbersAppointments);
            textViewNameProfessionalAdapterBarbersAppointments = view.findViewById(R.id.textView_nameProfessionalAdapterBarbersAppointments);
            textViewStoreAdapterBarbersAppointments = view.findViewById(R.id.textView_storeAdapterBarbersAppointments);
            textViewAddressStoreAdapterBarbersAppointments = view.findViewById(R.id.textView_addressStoreAdapterBarbersAppointments);
            textViewState = view.findViewById(R.id.textView_state);
            imageViewDelete = view.findViewById(R.id.imageView_delete);
        }
    }

    /**
     * Este metodos se utliza para obtener el dia del formato en que vienen las fecha a un string
     * para ser mostrado.
     *
     * @param dateFormat en formato de string donde viene la fecha
     * @return un string con el dia
     */
    private String convertDateDayToString(String dateFormat) {
        // Returns the third dash-separated part of the date before 'T', the day of the month as
        // written, keeping any leading zero, e.g. "07".
        return dateFormat.split("T")[0].split("-")[2];
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list passed to the constructor, so changes to that
        // list need a notify call from outside.
        return agendasPorCliente.size();
    }

}
