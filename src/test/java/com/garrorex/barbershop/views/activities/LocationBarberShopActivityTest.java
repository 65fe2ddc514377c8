/*
 * Robolectric test of the nearby-shops screen, opened from MainActivity's location link. Three
 * shops are created: two close together and one far away. With GPS disabled the screen shows a
 * dialog, and its negative button closes the screen. With GPS enabled and both permissions
 * granted, one GPS listener is registered. A later screen with only coarse permission adds none. A
 * network location then lists the two close shops, and tapping a row starts BarberShopActivity
 * with that shop in "tienda".
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationBarberShopActivityTest extends BackendTestCase {

    @Test
    public void aVisitorFindsTheShopsNearHisLocation() throws Exception {
        Tienda laureles = fixtures.shop("Barbería Laureles", "6.2450", "-75.5900");
        laureles.setImagenLogo(Fixtures.PNG);
        // The logo is saved through updateStore with the owner's token, so only Laureles has one.
        businessLogic.updateStore(laureles, fixtures.owner().getToken());
        fixtures.shop("Barbería Estadio", "6.2530", "-75.5900");
        // This shop is far from the other two and is not among the two rows listed later.
        fixtures.shop("Barbería Bogotá", "4.6097", "-74.0817");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.textView_locationBarberShop).performClick();
        Intent near = nextStarted(main);
        assertEquals(LocationBarberShopActivity.class.getName(), near.getComponent().getClassName());

        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // new Intent(near) copies the intent, so the original can be reused for the later screens.
        LocationBarberShopActivity withoutGps = open(LocationBarberShopActivity.class, new Intent(near));
        assertEquals(withoutGps.getString(R.string.text_without_gps), dialogMessage());
        // The negative button on the no-GPS dialog closes the screen.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(withoutGps.isFinishing());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Asked for and granted both permissions, the screen listens once to each provider
        LocationBarberShopActivity asked = open(LocationBarberShopActivity.class, near);
        String[] permisos = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permisos);
        // The permission callback is invoked directly with both permissions granted, as the system
        // would after the prompt.
        asked.onRequestPermissionsResult(1, permisos, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // With the approximate location only, the network gives it: GPS isn't asked
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationBarberShopActivity screen = open(LocationBarberShopActivity.class, near);
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // A network location at 6.2442, -75.5812, near both shops created at latitudes 6.2450 and
        // 6.2530.
        locate(LocationManager.NETWORK_PROVIDER, 6.2442, -75.5812);
        RecyclerView list = screen.findViewById(R.id.recyclerView_listMainBarbers);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // Laureles is row 0; at 0.0008 degrees of latitude from the location it is also the nearer
        // shop, against 0.0088 for Estadio.
        assertEquals("Barbería Laureles", ((TextView) row.findViewById(R.id.textView_nameBarber)).getText().toString());
        row.findViewById(R.id.linearLayout_barber).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(BarberShopActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped shop travels in the "tienda" extra.
        assertEquals("Barbería Laureles", ((Tienda) detail.getSerializableExtra("tienda")).getNombre());
        // The next shop has no logo: it is given none
        row(list, 1).findViewById(R.id.linearLayout_barber).performClick();
        assertEquals("Barbería Estadio", ((Tienda) nextStarted(screen).getSerializableExtra("tienda")).getNombre());
        assertEquals("", screen.getMySharedPreferences().getString("logoTienda"));
    }
}
