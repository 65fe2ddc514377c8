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

import com.dorsalin.app_domain.businessModule.ListaTiendas;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador de tiendas de barberias
 *
 */
public class MainBarbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Estas variables se utilizan para utilizar los layout de mostrar tiendas de barberos y
     * el layout de cargar mas items
     */
    private static final int VIEW_TIENDAS = 1;
    private Context context;
    private IMainView mainView;
    private ArrayList<Tienda> tiendas;
    /**
     * Estas variables se utilizan para filtrar tiendas por nombre
     */
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Starts as the same list object as tiendas, so rows appended to tiendas, including the null
     * footer, are counted until a non-empty filter replaces it with a separate result list.
     */
    private ArrayList<Tienda> tiendasFiltradas;

    /**
     * Contructor del adaptador
     *
     * @param context
     * @param mainView
     * @param tiendas
     */
    public MainBarbersAdapter(Context context, IMainView mainView, ArrayList<Tienda> tiendas) {
        this.context = context;
        this.mainView = mainView;
        this.tiendas = tiendas;
        // Both fields share one list, so getItemCount and getTienda see the pages and the footer
        // that are added later.
        this.tiendasFiltradas = tiendas;
    }

    /**
     * Este metodo se utiliza para setear vacio el ultimo item, se utiliza para condicinar si
     * se utiliza el layout de vista de tiendas o el de cargar mas items
     */
    public void addLoadMore() {
        // A null entry marks the footer row. getItemViewType maps null to view type 0, which
        // inflates the load-more layout.
        tiendas.add(null);
        notifyItemInserted(tiendas.size() - 1);
    }

    /**
     * Rebinds the last row, which is the footer while the null from addLoadMore is present, so it
     * switches between the progress bar and the retry layout according to the current view state.
     */
    public void notifyTheLasItem() {
        notifyItemChanged(tiendas.size() - 1);
    }

    /**
     * Este metodo se utiliza para remover un item, quitar de la lista el valor nulo
     */
    public void removeProgress() {
        // Assumes the last entry is the null footer added by addLoadMore. On an empty list
        // remove(-1) throws IndexOutOfBoundsException.
        tiendas.remove(tiendas.size() - 1);
        // After the removal, the old last index equals the new size. For example, 11 rows with the
        // footer at 10 become 10 rows, and index 10 is reported as removed.
        notifyItemRemoved(tiendas.size());
    }

    /**
     * Este metodo se utiliza para agregar la nueva lista cuando se envia un nuevo paquete de
     * items seteados a la lista de progressbar
     *
     * @param tiendas
     */
    public void setItemsListToLoadMore(ArrayList<Tienda> tiendas) {
        // The insert starts at the current size, so call removeProgress first; otherwise the null
        // footer stays between the old and the new stores.
        int positionStart = this.tiendas.size();
        this.tiendas.addAll(tiendas);
        // Example: 10 stores plus a page of 5 reports positions 10 to 14 as inserted.
        notifyItemRangeInserted(positionStart, tiendas.size());
    }

    /**
     * Este metodo se utiliza para agregar items de la vista y actualizar la informacion
     * de la lista
     *
     * @param listaTiendas
     */
    public void setItems(ListaTiendas listaTiendas) {
        // Both fields point to the new list, which discards any filter result, and every row is
        // rebound.
        this.tiendas = listaTiendas;
        this.tiendasFiltradas = listaTiendas;
        notifyDataSetChanged();
    }

    /**
     * Obtiene el filtro seteado en el adaptador
     *
     * @return
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater;
        // View type 1 is a store row. Any other type, 0 for a null entry, gets the load-more
        // footer.
        if (viewType == VIEW_TIENDAS) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_main_barbers, viewGroup, false);
            viewHolder = new CustomViewHolder(view);
        } else {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.template_load_more, viewGroup, false);
            viewHolder = new LoadMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // While a page is loading the footer shows a progress bar. Otherwise it shows a retry
        // layout with the error message and a listener that asks the view to load again.
        if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
            if (mainView.isLoadMoreItems()) {
                loadMoreViewHolder.showProgressBar();
            } else {
                View.OnClickListener onClickListener = v -> mainView.tryAgainLoadItems();
                loadMoreViewHolder.showLinearLayoutTrayAgain(mainView.getErrorMessageOfLoad(), mainView.isEmptyItemsList(), onClickListener);
            }
        } else {
            CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
            // Reads from the filtered list when it is set, matching getItemCount.
            final Tienda tienda = getTienda(position);

            customViewHolder.textViewAddressBarber.setText(tienda.getBarrio());
            customViewHolder.textViewNameBarber.setText(tienda.getNombre());
            customViewHolder.linearLayoutBarber.setOnClickListener(v -> mainView.openDetailBarber(tienda));

            loadLogo(customViewHolder.imageViewPhotoBarber, tienda.getImagenLogo());
        }
    }

    /**
     * Me permite obtener una tienda con el numero de posicion, teniendo en cuanta si la lista ha
     * aplicado filtro para utilizar la lista filtrada
     *
     * @param position el numero de la posicion de la tienda que se quiere obtener
     * @return la tienda de la posicion actual
     */
    private Tienda getTienda(int position) {
        Tienda tienda;
        if (this.tiendasFiltradas != null) {
            tienda = this.tiendasFiltradas.get(position);
        } else {
            tienda = this.tiendas.get(position);
        }
        return tienda;
    }

    /**
     * Se utiliza para cargar logo de una tienda especifica
     *
     * @param imageViewPhotoBarber
     * @param urlImage
     */
    private void loadLogo(ImageView imageViewPhotoBarber, String urlImage) {
        // A null or empty URL shows the default store icon as the background instead of loading
        // bytes.
        if (urlImage == null || urlImage.isEmpty()) {
            imageViewPhotoBarber.setVisibility(View.VISIBLE);
            imageViewPhotoBarber.setBackground(context.getResources().getDrawable(R.drawable.ic_store_round));
        } else {
            // The view returns the image bytes for the URL directly, and Glide decodes them into a
            // bitmap.
            byte[] bytes = mainView.getBytesOfImage(urlImage);
            loadLogoBytes(bytes, imageViewPhotoBarber);
            imageViewPhotoBarber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Se utiliza para cargar la imagen segun los bytes que se reciban
     *
     * @param bytes
     * @param imageViewPhotoBarber
     */
    private void loadLogoBytes(byte[] bytes, ImageView imageViewPhotoBarber) {

        try {
            // An IllegalArgumentException from Glide is only logged, and the row is still shown.
            Glide.with(context).load(bytes).asBitmap().into(getBitmapImageViewTarget(imageViewPhotoBarber));
        } catch (IllegalArgumentException exception) {
            Log.e(exception.getMessage(), "getFotoPersona called");
        }
    }

    /**
     * Se utiliza para convertir a formato drawable circular
     *
     * @param imageViewPhotoBarber
     * @return
     */
    private BitmapImageViewTarget getBitmapImageViewTarget(ImageView imageViewPhotoBarber) {
        return new BitmapImageViewTarget(imageViewPhotoBarber) {
            @Override
            protected void setResource(Bitmap resource) {
                // The bitmap is drawn as a circle and set as the background, the same place where
                // loadLogo puts the default icon.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewPhotoBarber.setBackground(circularBitmapDrawable);
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        return tiendas.get(position) != null ? VIEW_TIENDAS : 0;
    }

    @Override
    public int getItemCount() {
        if (this.tiendasFiltradas != null) {
            return this.tiendasFiltradas.size();
        } else {
            return this.tiendas.size();
        }
    }

    /**
     * Clase CustomViewHolder
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayoutBarber;
        private TextView textViewNameBarber;
        private TextView textViewAddressBarber;
        private ImageView imageViewPhotoBarber;


        CustomViewHolder(View view) {
            super(view);
            linearLayoutBarber = view.findViewById(R.id.linearLayout_barber);
            imageViewPhotoBarber = view.findViewById(R.id.imageView_photo_barber);
            textViewNameBarber = view.findViewById(R.id.textView_nameBarber);
            textViewAddressBarber = view.findViewById(R.id.textView_addressBarber);
        }
    }

    /**
     * ItemFilter contine el filtro para la lista de items, solo utilzia el nombre de la
     * tienda para filtrar
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter worker thread. Matching is a case-insensitive substring test on
            // the store name, so an empty constraint matches every non-null store.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<Tienda> list = tiendas;

            ArrayList<Tienda> resultadosDeTiendas = new ArrayList<>();
            Tienda tienda;
            for (int i = 0; i < tiendas.size(); i++) {
                tienda = list.get(i);
                // Skips the null footer, so filtered results never contain a load-more row.
                if (tienda != null) {
                    String filterableString = tienda.getNombre();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        resultadosDeTiendas.add(tienda);
                    }
                }
            }

            results.values = resultadosDeTiendas;
            results.count = resultadosDeTiendas.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty constraint restores the shared list, footer included. Otherwise the list
            // shows only the matching stores.
            tiendasFiltradas = constraint.length() == 0 ? tiendas : (ArrayList<Tienda>) results.values;
            notifyDataSetChanged();
        }

    }

}
