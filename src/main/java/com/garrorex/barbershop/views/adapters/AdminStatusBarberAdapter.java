/*
 * Shows an admin a list of barbers, one row per Profesional, with the full name, the alias, a
 * round photo, and icons that change the barber's app status or delete the barber. Each bind reads
 * the item at its position from the list passed in. It sets the icons from the barber's active
 * flag and sends every icon tap back to IBarberShopView. Photo bytes come from
 * IBarberShopView.getBytesOfImage, and Glide decodes them into a circular background; rows without
 * a photo URL get a default account icon.
 */
package com.garrorex.barbershop.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class AdminStatusBarberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private IBarberShopView iBarberShopView;
    /**
     * The list is held by reference, so the row count and content follow it; after changing it,
     * callers must notify the adapter for the rows to refresh.
     */
    private ArrayList<Profesional> profesionalArrayList;

    //Constructor
    public AdminStatusBarberAdapter(Context context, IBarberShopView iBarberShopView, ArrayList<Profesional> profesionalArrayList) {
        this.context = context;
        this.iBarberShopView = iBarberShopView;
        this.profesionalArrayList = profesionalArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_admin_status_barber, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        Profesional profesional = profesionalArrayList.get(position);

        // Joins the first names and the surnames with a single space between them.
        customViewHolder.textViewNameBarber.setText(profesional.getNombres().concat(" " + profesional.getApellidos()));
        customViewHolder.textViewAliasBarber.setText(profesional.getApodo());

        // Visibility is set on every bind, and both branches set all three icons, so a recycled
        // row never keeps the previous barber's icon state.
        validateStatusBarber(customViewHolder.imageViewDischeck, customViewHolder.imageViewCheck, customViewHolder.imageViewDeleteBarber, profesional);

        // Listeners are attached again on each bind, so the captured profesional is always the
        // row's current item rather than one left over from recycling; the check icon passes true
        // and the disCheck icon passes false.
        customViewHolder.imageViewCheck.setOnClickListener(view -> {
            iBarberShopView.changeStatusBarber(profesional, true);
        });

        customViewHolder.imageViewDischeck.setOnClickListener(view -> {
            iBarberShopView.changeStatusBarber(profesional, false);
        });

        customViewHolder.imageViewDeleteBarber.setOnClickListener(view -> {
            iBarberShopView.deleteBarber(profesional);
        });


        loadPhotoBarber(customViewHolder.imageViewPhotoBarber, profesional.getFoto());
    }

    /**
     * An active barber shows only the disCheck icon; an inactive barber shows the check icon and
     * the delete icon, so deletion is offered only while the barber is inactive.
     */
    private void validateStatusBarber(ImageView imageViewDischeck, ImageView imageViewCheck, ImageView imageViewDeleteBarber, Profesional profesional) {
        if (profesional.isActivoAplicacion ()) {
            imageViewDischeck.setVisibility (View.VISIBLE);
            imageViewCheck.setVisibility (View.GONE);
            imageViewDeleteBarber.setVisibility (View.GONE);

        } else {
            imageViewCheck.setVisibility (View.VISIBLE);
            imageViewDischeck.setVisibility (View.GONE);
            imageViewDeleteBarber.setVisibility (View.VISIBLE);
        }
    }

    /**
     * A null or empty URL falls back to the default icon; otherwise the image bytes are fetched
     * through IBarberShopView and passed to Glide.
     */
    private void loadPhotoBarber(ImageView imageViewPhotoBarber, String urlLogo) {
        if (urlLogo != null && !urlLogo.isEmpty()) {
            loadLogoBytes(iBarberShopView.getBytesOfImage(urlLogo), imageViewPhotoBarber);
        }else {
            imageViewPhotoBarber.setBackground (context.getResources ().getDrawable (R.drawable.ic_account_circle));
        }
    }

    /**
     * If Glide throws IllegalArgumentException, the exception is logged and no load starts, so the
     * view keeps whatever background it had before.
     */
    private void loadLogoBytes(byte[] bytes, ImageView imageViewLogo) {
        try {
            Glide.with(context).load(bytes).asBitmap().into(getBitmapImageViewTarget(imageViewLogo));
        } catch (IllegalArgumentException e) {
            Log.e(e.getMessage(), "getFotoPersona called");
        }
    }

    /**
     * Overrides setResource so the decoded bitmap is wrapped in a circular RoundedBitmapDrawable
     * and set as the background, the same way the default icon is applied.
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
        return profesionalArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them without
     * repeated findViewById calls.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewPhotoBarber, imageViewDischeck, imageViewCheck, imageViewDeleteBarber;
        private TextView textViewNameBarber, textViewAliasBarber;

        CustomViewHolder(View itemView) {
            super (itemView);

            imageViewPhotoBarber = itemView.findViewById (R.id.imageView_photoBarber);
            textViewNameBarber = itemView.findViewById (R.id.textView_nameBarber);
            textViewAliasBarber = itemView.findViewById (R.id.textView_aliasBarber);
            imageViewDischeck = itemView.findViewById (R.id.imageView_disCheck);
            imageViewCheck = itemView.findViewById (R.id.imageView_check);
            imageViewDeleteBarber = itemView.findViewById (R.id.imageViewDeleteBarber);

        }
    }
}
