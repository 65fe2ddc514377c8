/*
 * Lists barber shops (Tienda) with their name, neighbourhood and a round logo, and filters them by
 * name. It keeps two list references: the full list from the constructor, and the filtered list
 * that binding and counting read, falling back to the full list when the filtered one is null.
 * ItemFilter builds a new filtered list from the full list, swaps it in and refreshes every row.
 * Tapping a row asks ILocationBarberShopView to open that shop's details; logos are fetched as
 * bytes through the same view and drawn as circles by Glide.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Tienda;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.ILocationBarberShopView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class LocationBarberShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Both fields start as the same list reference, so until a filter runs, positions index the
     * full list.
     */
    private ArrayList<Tienda> tiendas, tiendasFiltradas;
    private ILocationBarberShopView ubicationBarberShopView;
    /**
     * A single filter instance is returned on every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();

    //Constructor
    public LocationBarberShopAdapter(Context context, ILocationBarberShopView ubicationBarberShopView, ArrayList<Tienda> tiendas) {
        this.context = context;
        this.ubicationBarberShopView = ubicationBarberShopView;
        this.tiendas = tiendas;
        this.tiendasFiltradas = tiendas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_main_barbers, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        // The shop comes from the filtered list when there is one, so positions match what
        // getItemCount reports.
        Tienda tienda = getTienda(position);

        customViewHolder.textViewAddressBarber.setText(tienda.getBarrio());
        customViewHolder.textViewNameBarber.setText(tienda.getNombre());

        // The listener is reattached on each bind, so a recycled row opens the shop it currently
        // shows.
        customViewHolder.linearLayoutBarber.setOnClickListener(view -> {
            ubicationBarberShopView.openDetailBarber(tienda);
        });

        loadLogo(customViewHolder.imageViewPhotoBarber, tienda.getImagenLogo());
    }

    /**
     * The filtered list wins whenever it is non-null, even when it is empty.
     */
    private Tienda getTienda(int position) {
        Tienda tienda;
        if (tiendasFiltradas != null) {
            tienda = tiendasFiltradas.get(position);
        } else {
            tienda = tiendas.get(position);
        }
        return tienda;
    }

    /**
     * Both branches make the logo visible; without a URL, the store icon becomes the background.
     */
    private void loadLogo(ImageView imageViewLogo, String urlLogo) {
        if (urlLogo!=null && !urlLogo.isEmpty()){
            loadLogoBytes(ubicationBarberShopView.getBytesOfImage(urlLogo), imageViewLogo);
            imageViewLogo.setVisibility(View.VISIBLE);
        } else {
            imageViewLogo.setVisibility(View.VISIBLE);
            imageViewLogo.setBackground(context.getResources().getDrawable(R.drawable.ic_store_round));
        }
    }

    /**
     * If Glide throws IllegalArgumentException, the exception is logged and no load starts, so the
     * logo view keeps its earlier background.
     */
    private void loadLogoBytes(byte[] bytes, ImageView imageViewLogo) {
        try {
            Glide.with(context).load(bytes).asBitmap().into(getBitmapImageViewTarget(imageViewLogo));
        } catch (IllegalArgumentException e) {
            Log.e(e.getMessage(), "getFotoPersona called");
        }
    }

    /**
     * The decoded bitmap is turned into a circular drawable and set as the background, in the same
     * way as the fallback icon.
     */
    private BitmapImageViewTarget getBitmapImageViewTarget(ImageView imageViewPhotoBarber) {
        return new BitmapImageViewTarget(imageViewPhotoBarber) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewPhotoBarber.setBackground(circularBitmapDrawable);

            }
        };
    }

    @Override
    public int getItemCount() {
        // Uses the same list choice as getTienda, so the count and the binding stay consistent.
        if (tiendasFiltradas != null) {
            return tiendasFiltradas.size();
        } else {
            return tiendas.size();
        }
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Reads the full list rather than the filtered one, so each filter starts again from
            // all shops instead of narrowing the previous result.
            List<Tienda> list = tiendas;

            final ArrayList<Tienda> nlist = new ArrayList<Tienda>();

            String filterableString;
            for (int i = 0; i < tiendas.size(); i++) {
                Tienda tienda  = list.get(i);

                // Null entries are skipped, so they never reach the result.
                if (tienda != null) {
                    filterableString = tienda.getNombre();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; it swaps in the new list and redraws every row, because any
            // position may now hold a different shop.
            tiendasFiltradas = (ArrayList<Tienda>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Caches the row's layout, logo and text views, so binds reuse them.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayoutBarber;
        private ImageView imageViewPhotoBarber;
        private TextView textViewNameBarber, textViewAddressBarber;

        CustomViewHolder(View itemView) {
            super (itemView);
            linearLayoutBarber = itemView.findViewById (R.id.linearLayout_barber);
            imageViewPhotoBarber = itemView.findViewById (R.id.imageView_photo_barber);
            textViewNameBarber = itemView.findViewById (R.id.textView_nameBarber);
            textViewAddressBarber = itemView.findViewById (R.id.textView_addressBarber);

        }
    }
}
