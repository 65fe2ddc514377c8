/*
 * Shows a professional's services as checkboxes with prices; checking or unchecking one reports
 * its position, new state and service to the registering view. The view owns the selection: the
 * checkbox starts from the model's isEstaSeleccionado, and the adapter never writes that flag back
 * itself. Tapping the price asks the view to show the service description.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterAppointmentBarberView;

import java.util.ArrayList;

public class AdminRegisterAppointmentBarberServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IAdminRegisterAppointmentBarberView adminRegisterAppointmentBarberView;
    /**
     * Shared with the caller; selection changes must come through the view, which receives the
     * position and service from each checkbox event.
     */
    private ArrayList<ServiciosProfesional> serviciosProfesionalArrayList;


    public AdminRegisterAppointmentBarberServiceAdapter(Context context, IAdminRegisterAppointmentBarberView adminRegisterAppointmentBarberView, ArrayList<ServiciosProfesional> serviciosProfesionalArrayList) {
        this.context = context;
        this.adminRegisterAppointmentBarberView = adminRegisterAppointmentBarberView;
        this.serviciosProfesionalArrayList = serviciosProfesionalArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_register_appointment_service, viewGroup, false);
        return new CustomViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
        ServiciosProfesional serviciosProfesional = serviciosProfesionalArrayList.get(position);
        customViewHolder.checkboxService.setText(serviciosProfesional.getNombreServicio());
        // Set before setChecked so that a recycled checkbox whose old state differs reports to
        // this row's service and position rather than through the previous row's listener.
        customViewHolder.checkboxService.setOnCheckedChangeListener((compoundButton, isChecked) -> addOrRemoveServiceOfTheList(position, isChecked, serviciosProfesional));
        // When the recycled box's state differs from the model, this call fires the listener above
        // with the model's own value, so the view is told a state it already has.
        customViewHolder.checkboxService.setChecked(serviciosProfesional.isEstaSeleccionado());
        customViewHolder.textViewPriceServiceAdapter.setText(serviciosProfesional.getPrecioServicio());
        // The description is passed as stored; an empty or null value goes on to the view
        // unchanged.
        customViewHolder.textViewPriceServiceAdapter.setOnClickListener(v -> showDescriptionService(serviciosProfesional.getDescripcionServicio()));
    }

    private void showDescriptionService(String description) {
        adminRegisterAppointmentBarberView.showDescriptionService(description);
    }

    /**
     * The position is the one captured at bind time and is not refreshed if items move without a
     * new bind.
     */
    private void addOrRemoveServiceOfTheList(int position, boolean isChecked, ServiciosProfesional serviciosProfesional) {
        adminRegisterAppointmentBarberView.addOrRemoveServiceOfTheList(position, isChecked, serviciosProfesional);
    }

    @Override
    public int getItemCount() {
        return this.serviciosProfesionalArrayList.size();
    }

    private class CustomViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkboxService;
        private TextView textViewPriceServiceAdapter;

        CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkboxService = itemView.findViewById(R.id.checkbox_service);
            this.textViewPriceServiceAdapter = itemView.findViewById(R.id.textView_priceServiceAdapter);
        }
    }
}
