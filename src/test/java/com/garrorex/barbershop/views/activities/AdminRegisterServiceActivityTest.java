/*
 * A Robolectric test that reaches the service form from the barber's services list, using the
 * intent that the list starts. It checks the field errors, the money formatting of the price and
 * the stored service. Then it returns the activity's result to the list and waits for the list to
 * show the new service.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdminRegisterServiceActivityTest extends BackendTestCase {

    @Test
    public void theBarberAddsAServiceWithItsPriceTypedAsMoney() throws Exception {
        Profesional barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", true, false);
        AdminServicesActivity services = open(AdminServicesActivity.class, session(null, barber));
        services.findViewById(R.id.adminServicesTextViewCreateService).performClick();
        // The started intent is kept, because receiveResult must be given the same request to
        // route the result back.
        Intent next = nextStarted(services);
        AdminRegisterServiceActivity activity = open(AdminRegisterServiceActivity.class, next);
        EditText name = activity.findViewById(R.id.registerService_editTextName);
        EditText price = activity.findViewById(R.id.registerService_editTextPrice);
        activity.findViewById(R.id.registerService_buttonRegister).performClick();
        assertEquals("Ingresa el nombre del servicio", name.getError().toString());
        assertEquals("Ingresa el precio", price.getError().toString());

        name.setText("Corte clásico");
        price.setText("25000");
        // The price is reformatted while it is typed, so 25000 reads as "$25.000".
        assertEquals("$25.000", price.getText().toString());
        ((EditText) activity.findViewById(R.id.registerService_editTextDescription)).setText("Con máquina y tijera");
        ((EditText) activity.findViewById(R.id.registerService_editTextTime)).setText("30");
        ((EditText) activity.findViewById(R.id.registerServiceEditTextOrden)).setText("1");
        activity.findViewById(R.id.registerService_buttonRegister).performClick();
        // A successful save clears the form and closes the dialog; the wait covers both before the
        // backend is read.
        waitUntil(() -> name.getText().length() == 0 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", price.getText().toString());
        ServiciosProfesional servicio = businessLogic.getServicesProfessional(barber.getIdProfesional()).get(0);
        assertEquals("Corte clásico", servicio.getNombreServicio());
        // The price is stored in its formatted form, not as the digits typed.
        assertEquals("$25.000", servicio.getPrecioServicio());
        assertEquals(30, servicio.getDuracionMinutosServicio());

        activity.onBackPressed();
        // The result is fed back to the services screen by hand, which then has to reload its list
        // with the one new service.
        shadowOf(services).receiveResult(next, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        RecyclerView list = services.findViewById(R.id.adminServicesRecyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
