/*
 * Shows a professional's services for administration, each as a card with name, price, description
 * and duration. Tapping the card hands that service to the admin view to start editing it, and
 * tapping the delete icon hands it over for removal. The adapter never changes its list itself, so
 * after an edit or delete the view must update the shared list and notify the adapter for the rows
 * to change.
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

import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IAdminServicesView;

import java.util.ArrayList;

/**
 * Esta clase contiene el adaptador utilizado para mostrar los servicios de un profesional
 */
public class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IAdminServicesView adminServicesView;
    /**
     * Kept by reference as given; its order sets row positions and its size sets getItemCount.
     */
    private ArrayList<ServiciosProfesional> serviciosProfesionalArrayList;

    /**
     * Contsructor de la clase
     *
     * @param context                       es el contexto
     * @param iAdminServicesView            es la vista del servicio
     * @param serviciosProfesionalArrayList es la lista de servicios del profesional
     */
    public ServicesAdapter(Context context, IAdminServicesView iAdminServicesView
            , ArrayList<ServiciosProfesional> serviciosProfesionalArrayList) {

        this.context = context;
        this.adminServicesView = iAdminServicesView;
        this.serviciosProfesionalArrayList = serviciosProfesionalArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewService = layoutInflater.inflate(R.layout.adapter_services_professional, viewGroup, false);
        return new CustomViewHolder(viewService);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only one layout is ever inflated in onCreateViewHolder, so this cast always holds.
        final CustomViewHolder serviceAdapterView = (CustomViewHolder) viewHolder;

        final ServiciosProfesional serviciosProfesional = serviciosProfesionalArrayList.get(position);
        // The listener keeps the item bound at this moment, so a recycled card reports the service
        // it currently shows, not an earlier one.
        serviceAdapterView.cardViewService.setOnClickListener(v -> {
            startUpdateService(serviciosProfesional);
        });
        serviceAdapterView.textViewNameService.setText(serviciosProfesional.getNombreServicio());
        serviceAdapterView.textViewPriceService.setText(serviciosProfesional.getPrecioServicio());
        serviceAdapterView.textViewDescriptionService.setText(serviciosProfesional.getDescripcionServicio());
        // Concatenating with a space makes the text the getter's value preceded by one space, so a
        // duration of 45 is shown as " 45".
        serviceAdapterView.textViewDurationService.setText(" " + serviciosProfesional.getDuracionMinutosServicio());
        // Delete taps go straight to the view; no confirmation and no list change happen here.
        serviceAdapterView.imageViewDelete.setOnClickListener(v -> {
            deleteServiceProfessional(serviciosProfesional);
        });
    }

    /**
     * Este metodo se utliza para actualizar un servicio
     *
     * @param serviciosProfesional
     */
    private void startUpdateService(ServiciosProfesional serviciosProfesional) {
        // Editing is done by the view; this adapter only forwards the chosen item.
        adminServicesView.startUpdateService(serviciosProfesional);
    }

    /**
     * Este metodo se utiliza para eliminar el servicio del profesional
     *
     * @param serviciosProfesional es el objetp que contiene la informacion de los servicios del
     *                             profesional
     */
    private void deleteServiceProfessional(ServiciosProfesional serviciosProfesional) {
        // The view receives the object rather than its position, so removing it from the list and
        // notifying the adapter is up to the view.
        adminServicesView.deleteServiceProfessional(serviciosProfesional);
    }

    @Override
    public int getItemCount() {
        return serviciosProfesionalArrayList.size();
    }

    /**
     * Clase CustowViewHolder
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private CardView cardViewService;
        private TextView textViewNameService;
        private TextView textViewPriceService;
        private TextView textViewDescriptionService;
        private TextView textViewDurationService;
        private ImageView imageViewDelete;

        /**
         * Each child is looked up once per holder; every id must exist in
         * adapter_services_professional, otherwise the later setText and listener calls on that
         * field fail.
         */
        CustomViewHolder(View view) {
            super(view);
            cardViewService = view.findViewById(R.id.cardViewService);
            textViewNameService = view.findViewById(R.id.textView_nameService);
            textViewPriceService = view.findViewById(R.id.textView_priceService);
            textViewDescriptionService = view.findViewById(R.id.textView_descriptionService);
            textViewDurationService = view.findViewById(R.id.textView_durationService);
            imageViewDelete = view.findViewById(R.id.imageView_delete);
        }
    }
}
