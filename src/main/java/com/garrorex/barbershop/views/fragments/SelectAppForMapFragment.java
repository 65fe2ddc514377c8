/*
 * Dialog that opens a store's location in Waze or in a maps app. The store is passed through the
 * fragment arguments, and both buttons build a URI from its coordinates before handing it to
 * startMap. The dialog closes only when an app accepted the intent.
 */
package com.garrorex.barbershop.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities.BaseActivity;

/**
 * Diálogo para escoger la aplicación (Waze o la de mapas) con la que se abre la ubicación de la barbería.
 * */
public class SelectAppForMapFragment extends DialogFragment {

    private static final String TIENDA = "tienda";

    /**
     * The framework recreates fragments through this empty constructor, which is why the store
     * travels in the arguments.
     */
    public SelectAppForMapFragment() {
    }

    /**
     * Crea el diálogo con la barbería que se va a mostrar en el mapa.
     * */
    public static SelectAppForMapFragment newInstance(Tienda tienda) {
        SelectAppForMapFragment selectAppForMapFragment = new SelectAppForMapFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TIENDA, tienda);
        selectAppForMapFragment.setArguments(arguments);
        return selectAppForMapFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_app_for_map, container, false);
        view.findViewById(R.id.selectAppForMap_textViewWaze).setOnClickListener(v -> startWaze());
        view.findViewById(R.id.selectAppForMap_textViewMaps).setOnClickListener(v -> startMaps());
        return view;
    }

    private Tienda getTienda() {
        // requireArguments throws when no arguments were set, so instances have to come from
        // newInstance.
        return (Tienda) requireArguments().getSerializable(TIENDA);
    }

    //La coordenada X es la latitud y la Y la longitud
    private String getCoordinates() {
        Tienda tienda = getTienda();
        return tienda.getCoordenadaX() + "," + tienda.getCoordenadaY();
    }

    private void startWaze() {
        startMap(Uri.parse("https://waze.com/ul?ll=" + getCoordinates() + "&navigate=yes"));
    }

    private void startMaps() {
        String coordinates = getCoordinates();
        // The name is URI-encoded so that spaces or symbols in it do not break the query label.
        startMap(Uri.parse("geo:" + coordinates + "?q=" + coordinates + "(" + Uri.encode(getTienda().getNombre()) + ")"));
    }

    private void startMap(Uri uri) {
        try {
            // dismiss runs only after the start succeeds. When no app handles the URI, the dialog
            // stays open and the host, which must be a BaseActivity, shows an alert.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            dismiss();
        } catch (ActivityNotFoundException e) {
            ((BaseActivity) requireActivity()).showAlertDialogGeneral(R.string.text_alert, R.string.text_without_app_map);
        }
    }
}
