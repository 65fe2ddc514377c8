/*
 * Lists a professional's services as rows, each a checkbox labelled with the service name beside a
 * price text. The adapter keeps no selection state of its own. On bind it reads the checked flag
 * from the model, and every toggle or price tap is passed to the registering view, which owns the
 * chosen services and the description display.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IRegisterAppointmentServiceView;

import java.util.ArrayList;

public class RegisterAppointmentServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IRegisterAppointmentServiceView registerAppointmentServiceView;
    /**
     * Held as passed in, not copied, so items the caller adds or changes appear only after it
     * notifies the adapter; the positions sent to the view index into this list.
     */
    private ArrayList<ServiciosProfesional> serviciosProfesionalArrayList;

    /**
     * Contsructor de la clase
     * @param context es el contexto
     * @param registerAppointmentServiceView es la vista del servicio
     * @param serviciosProfesionalArrayList es la lista de servicios del profesional
     */
    public RegisterAppointmentServiceAdapter(Context context
            , IRegisterAppointmentServiceView registerAppointmentServiceView
            , ArrayList<ServiciosProfesional> serviciosProfesionalArrayList){

        this.context = context;
        this.registerAppointmentServiceView = registerAppointmentServiceView;
        this.serviciosProfesionalArrayList = serviciosProfesionalArrayList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewService = layoutInflater.inflate(R.layout.adapter_register_appointment_service, viewGroup, false);
        return new CustomViewHolder(viewService);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CustomViewHolder serviceAdapterView = (CustomViewHolder) viewHolder;

        final ServiciosProfesional serviciosProfesional = serviciosProfesionalArrayList.get(position);

        serviceAdapterView.checkboxService.setText(serviciosProfesional.getNombreServicio());
        // The new listener is set before the checked state is restored below, so a recycled
        // checkbox no longer calls back for the row it showed before; the lambda keeps this bind's
        // position and item.
        serviceAdapterView.checkboxService.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addOrRemoveServiceOfTheList(position, isChecked, serviciosProfesional);
        });
        // Restoring the state can fire the listener above: if a recycled box was unchecked and
        // this service is selected, the view gets a call with this position and isChecked true,
        // matching what the model already holds.
        serviceAdapterView.checkboxService.setChecked(serviciosProfesional.isEstaSeleccionado());
        serviceAdapterView.textViewPriceServiceAdapter.setText(serviciosProfesional.getPrecioServicio());
        // Tapping the price, not the checkbox, asks the view to show the service description.
        serviceAdapterView.textViewPriceServiceAdapter.setOnClickListener(v -> {
            showDescriptionService(serviciosProfesional.getDescripcionServicio());
        });
    }

    /**
     * Este metodo se utliza para mostrar la descripcion del servicio
     * @param descripcionServicio
     */
    private void showDescriptionService(String descripcionServicio) {
        registerAppointmentServiceView.showDescriptionService(descripcionServicio);
    }

    /**
     * Este metodo se utliza para agregar o remover un servicio a la lista
     * @param position es la posicion del item
     * @param isChecked si es true si esta seleccionado
     * @param serviciosProfesional
     */
    private void addOrRemoveServiceOfTheList(int position, boolean isChecked, ServiciosProfesional serviciosProfesional) {
        // Passes position, new checked state and item through unchanged; keeping the model's
        // selected flag in step is left to the view.
        registerAppointmentServiceView.addOrRemoveServiceOfTheList(position, isChecked, serviciosProfesional);
    }

    @Override
    public int getItemCount() {
        return serviciosProfesionalArrayList.size();
    }

    /**
     * Clase CustowViewHolder
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkboxService;
        private TextView textViewPriceServiceAdapter;

        CustomViewHolder(View view) {
            super(view);
            // Each child is looked up once per holder, so binding only sets values; both ids must
            // exist in adapter_register_appointment_service.
            checkboxService = view.findViewById(R.id.checkbox_service);
            textViewPriceServiceAdapter = view.findViewById(R.id.textView_priceServiceAdapter);
        }
    }
}
