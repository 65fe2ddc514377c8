/*
 * Lists barbers as tappable rows that show the full name, the alias and a round photo; tapping a
 * row asks IBarberShopView to open that barber's activity. Rows come from the list given to the
 * constructor, indexed by adapter position. Photos are fetched as bytes through the same view,
 * decoded by Glide into a circular drawable and set as the background. A barber with no photo URL
 * gets a default account icon instead.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IBarberShopView;

import java.util.ArrayList;

public class BarberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private IBarberShopView iBarberShopView;
    /**
     * The list is held by reference; the item count and the binding both read it directly.
     */
    private ArrayList<Profesional> profesionals;

    //Constructor
    public BarberAdapter(Context context, IBarberShopView iBarberShopView, ArrayList<Profesional> profesionals) {
        this.context = context;
        this.iBarberShopView = iBarberShopView;
        this.profesionals = profesionals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_barber, parent, false);
        return new CustomViewHolder(v);
    }

    /**
     * A null or empty URL sets the default account icon as the background; any other value is
     * resolved to bytes by IBarberShopView before decoding.
     */
    private void loadLogo(ImageView imageViewPhotoBarber, String urlLogo) {
        if (urlLogo != null && !urlLogo.isEmpty()) {
            loadLogoBytes(iBarberShopView.getBytesOfImage(urlLogo), imageViewPhotoBarber);
        }else {
            imageViewPhotoBarber.setBackground (context.getResources ().getDrawable (R.drawable.ic_account_circle));
        }
    }

    /**
     * If Glide throws IllegalArgumentException, only a log entry is written, and the photo view
     * keeps its earlier background.
     */
    private void loadLogoBytes(byte[] bytes, ImageView imageViewLogo) {
        try {
            Glide.with(context).load(bytes).asBitmap().into(getBitmapImageViewTarget(imageViewLogo));
        } catch (IllegalArgumentException e) {
            Log.e(e.getMessage(), "getFotoPersona called");
        }
    }

    /**
     * The bitmap Glide delivers is made circular and set as the background rather than the image
     * content, which matches the fallback icon.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        Profesional profesional = profesionals.get(position);

        // Shows the first names and the surnames joined by one space.
        customViewHolder.textViewNameBarber.setText(profesional.getNombres().concat(" " + profesional.getApellidos()));
        customViewHolder.textViewAliasBarber.setText(profesional.getApodo());

        // The listener is set again on every bind, so a recycled row opens the barber it currently
        // shows.
        customViewHolder.linearLayoutBarber.setOnClickListener(view -> {
            iBarberShopView.startBarberActivity(profesional);
        });

        // The photo is loaded last, after the text and the click handling are set up.
        loadLogo(customViewHolder.imageViewPhotoBarber, profesional.getFoto());
    }

    @Override
    public int getItemCount() {
        return profesionals.size();
    }

    /**
     * Caches the row's layout, photo and text views, so binds avoid repeated lookups.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayoutBarber;
        private ImageView imageViewPhotoBarber;
        private TextView textViewNameBarber, textViewAliasBarber;

        CustomViewHolder(View itemView) {
            super (itemView);
            linearLayoutBarber = itemView.findViewById (R.id.linearLayout_barber);
            imageViewPhotoBarber = itemView.findViewById (R.id.imageView_photoBarber);
            textViewNameBarber = itemView.findViewById (R.id.textView_nameBarber);
            textViewAliasBarber = itemView.findViewById (R.id.textView_aliasBarber);

        }
    }
}
