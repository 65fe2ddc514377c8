/*
 * Robolectric tests of the barbershop form: the app owner registers a new shop, and a shop admin
 * edits his own in update mode. Fields are set through type, time pickers are driven through hour,
 * and location comes from the shadow LocationManager. Each save is checked in the dialog message
 * and by reading the shop back through businessLogic, including how the hours and the payment
 * value are formatted.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AdminRegisterBarberShopActivityTest extends BackendTestCase {

    @Test
    public void theAppOwnerRegistersABarbershop() throws Exception {
        AdminRegisterBarberShopActivity activity = open(AdminRegisterBarberShopActivity.class, session(null, fixtures.owner()));
        activity.findViewById(R.id.registerStore_buttonRegister).performClick();
        // Submitting the empty form stops on the name error, and no shop is stored.
        assertEquals("Ingresa el nombre de la barbería", ((EditText) activity.findViewById(R.id.registerStore_editTextNameStore)).getError().toString());
        assertTrue(businessLogic.getTiendas().isEmpty());

        type(activity, R.id.registerStore_editTextCodeStore, "BS-010");
        type(activity, R.id.registerStore_editTextNameStore, "Barbería Sur");
        type(activity, R.id.registerStore_editTextRut, "900123456-7");
        type(activity, R.id.registerStore_editTextDepartment, "Antioquia");
        type(activity, R.id.registerStore_editTextNeighborhood, "Zona Centro");
        type(activity, R.id.registerStore_editTextAddress, "Carrera 43A # 38 Sur-10");
        // The coordinates come from the location: with coarse permission only, GPS isn't asked; tapped again, one request each
        LocationManager ubicacion = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is enabled so that the only thing stopping a GPS request is the missing fine
        // permission.
        shadowOf(ubicacion).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.registerStore_textViewLocation).performClick();
        assertTrue(shadowOf(ubicacion).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.registerStore_textViewLocation).performClick();
        // With fine permission a second tap registers exactly one network listener, not a
        // duplicate.
        assertEquals(1, shadowOf(ubicacion).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        // A GPS fix is delivered, and idling the main looper runs the callback before the fields
        // are read.
        locate(LocationManager.GPS_PROVIDER, 6.17, -75.59);
        shadowOf(Looper.getMainLooper()).idle();
        // The longitude goes into the Y field; the latitude, 6.17, is stored as coordinate X, as
        // checked after saving.
        assertEquals("-75.59", text(activity, R.id.registerStore_editTextCoordenadaY));
        type(activity, R.id.registerStore_editTextPhone, "6043334455");
        type(activity, R.id.registerStore_editTextRepresentative, "Marta Ruiz");
        type(activity, R.id.registerStore_editTextRepresentativePhone, "3012223344");
        type(activity, R.id.registerStore_editTextDescription, "Cortes y barba");
        type(activity, R.id.registerStore_editTextNumberProfessionals, "4");
        type(activity, R.id.registerStore_editTextValorAPagar, "50000");
        hour(activity, R.id.registerStore_editTextHourOpen, 9, 0);
        hour(activity, R.id.registerStore_editTextHourClose, 19, 30);
        activity.findViewById(R.id.registerStore_textViewFormaPago).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The value typed as 50000 is shown as "$50.000" and stored in that same formatted form.
        assertEquals("$50.000", text(activity, R.id.registerStore_editTextValorAPagar));
        activity.findViewById(R.id.registerStore_buttonRegister).performClick();

        assertEquals("La barbería se registró correctamente.", dialogMessage());
        assertEquals("", text(activity, R.id.registerStore_editTextNameStore));
        Tienda tienda = businessLogic.getTiendas().get(0);
        assertEquals("Barbería Sur", tienda.getNombre());
        assertEquals("6.17", tienda.getCoordenadaX());
        // Picked times are saved zero-padded in 24-hour form, so 9:00 becomes "09:00".
        assertEquals("09:00", tienda.getHoraApertura());
        assertEquals("19:30", tienda.getHoraCierre());
        assertEquals("Trimestral", tienda.getFormaPago());
        assertEquals("$50.000", tienda.getValorPago());
    }

    @Test
    public void theShopAdminUpdatesHisShop() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);

        AdminRegisterBarberShopActivity activity = open(AdminRegisterBarberShopActivity.class,
                session(null, admin).putExtra("isUpdateBarberia", true));
        // In update mode the shop loads asynchronously, so the test waits for its name to appear
        // before checking fields.
        waitUntil(() -> text(activity, R.id.registerStore_editTextNameStore).equals("Barbería Centro"));
        assertEquals("08:00", text(activity, R.id.registerStore_editTextHourOpen));
        // The shop code field is hidden when editing.
        assertEquals(View.GONE, activity.findViewById(R.id.registerStore_textInputCodeStore).getVisibility());
        activity.findViewById(R.id.registerStore_buttonRegister).performClick();
        // The fixture shop has no RUT, so an unchanged save fails on that field.
        assertEquals("Ingresa el RUT", ((EditText) activity.findViewById(R.id.registerStore_editTextRut)).getError().toString());

        type(activity, R.id.registerStore_editTextNameStore, "Barbería Centro Plaza");
        type(activity, R.id.registerStore_editTextRut, "900765432-1");
        type(activity, R.id.registerStore_editTextDepartment, "Antioquia");
        type(activity, R.id.registerStore_editTextNeighborhood, "La Candelaria");
        type(activity, R.id.registerStore_editTextRepresentative, "Jorge Díaz");
        type(activity, R.id.registerStore_editTextRepresentativePhone, "3015556677");
        hour(activity, R.id.registerStore_editTextHourClose, 21, 0);
        pickImage(activity, R.id.registerStore_imageViewLogo);
        // Each turn adds to the last one
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.textView_rotateLeftPhoto).performClick();
        }
        // Three left turns of 90 degrees each add up to -270.
        assertEquals(-270f, activity.findViewById(R.id.registerStore_imageViewLogo).getRotation(), 0f);
        activity.findViewById(R.id.registerStore_buttonRegister).performClick();

        assertEquals("La barbería se actualizó correctamente.", dialogMessage());
        Tienda actualizada = businessLogic.getInfoTienda(tienda.getIdTienda(), admin.getToken());
        assertEquals("Barbería Centro Plaza", actualizada.getNombre());
        assertEquals("900765432-1", actualizada.getRut());
        assertEquals("21:00", actualizada.getHoraCierre());
        // The address was never edited, so the fixture's value is kept through the update.
        assertEquals("Calle 10 # 20-30", actualizada.getDireccion());
        assertFalse(actualizada.getImagenLogo().isEmpty());
    }

    private static void type(AdminRegisterBarberShopActivity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    private static String text(AdminRegisterBarberShopActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the time picker behind the given field, sets the hour and minute and confirms, so the
     * activity writes the time itself.
     */
    private static void hour(AdminRegisterBarberShopActivity activity, int id, int hora, int minuto) {
        activity.findViewById(id).performClick();
        TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
        reloj.updateTime(hora, minuto);
        reloj.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
