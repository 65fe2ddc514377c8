/*
 * Shows the name, alias and phone of one professional passed in the intent, with a banner ad and a
 * back arrow in the toolbar. onCreate binds the views before reading the intent, because reading
 * the intent fills those text views right away. The professional extra must be present, as its
 * fields are read without a null check.
 */
package com.garrorex.barbershop.views.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IBarberInformationView;

public class BarberInformationActivity extends BaseActivity implements IBarberInformationView {

    //Essentials elements
    private Toolbar toolbar;
    private TextView textView_nameBarber, textView_aliasBarber, textView_phonesBarber;

    private Profesional profesional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barber_information);
        initializeInterstitialAd();
        loadViews();
        loadToolbar();
        getIntentToBarberActivity();
    }

    /**
     * This method initial the ad
     * */
    private void initializeInterstitialAd(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * This method get the intent from to BarberActivity
     */
    private void getIntentToBarberActivity(){
        // The "profesional" key matches the extra that BarberActivity puts in
        // startActivityBarberInformation.
        profesional = (Profesional) getIntent().getSerializableExtra("profesional");
        loadDataToTheControls();
    }

    /**
     * This method loads the data to the controls in this form
     */
    private void loadDataToTheControls(){
        // Name and surnames are joined with one space, the same way BarberActivity builds its name
        // label.
        textView_nameBarber.setText(profesional.getNombres().concat(" " + profesional.getApellidos()));
        textView_aliasBarber.setText(profesional.getApodo());
        textView_phonesBarber.setText(profesional.getTelefono());
    }

    /**
     * This method loads the views in this class
     */
    private void loadViews(){
        toolbar = findViewById(R.id.toolbar);
        textView_nameBarber = findViewById(R.id.textView_nameBarber);
        textView_aliasBarber = findViewById(R.id.textView_aliasBarber);
        textView_phonesBarber = findViewById(R.id.textView_phonesBarber);
    }

    /**
     * This method loads the toolobar in this class
     */
    private void loadToolbar(){
        TextView textView_toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The title is left empty, so the toolbar shows only the back arrow, which runs the normal
        // back handling.
        textView_toolbarTitle.setText("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

}
