/*
 * Robolectric test of editing a barber's service. One service is registered through the business
 * logic and the services list is opened as that barber. Tapping its row starts the edit screen,
 * which is then opened with that intent. The test checks that an empty name is refused with a
 * field error while the screen stays open. It then checks that a valid edit closes the screen and
 * is stored in place of the old service, not added beside it.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;

public class AdminUpdateServiceActivityTest extends BackendTestCase {

    @Test
    public void theBarberEditsAService() throws Exception {
        Profesional barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", true, false);
        ServiciosProfesional servicio = new ServiciosProfesional();
        servicio.setIdProfesional(barber.getIdProfesional());
        servicio.setNombreServicio("Corte clásico");
        servicio.setPrecioServicio("$25.000");
        servicio.setDescripcionServicio("Con máquina y tijera");
        servicio.setDuracionMinutosServicio(30);
        servicio.setOrdenServico(1);
        businessLogic.registerServicesProfessional(barber.getToken(), servicio);
        AdminServicesActivity services = open(AdminServicesActivity.class, session(null, barber));
        RecyclerView list = services.findViewById(R.id.adminServicesRecyclerView);
        // Row 0 can only be tapped once the list has its adapter.
        waitUntil(() -> list.getAdapter() != null);
        row(list, 0).performClick();
        Intent next = nextStarted(services);
        AdminUpdateServiceActivity activity = open(AdminUpdateServiceActivity.class, next);
        EditText name = activity.findViewById(R.id.updateServiceEditTextName);
        EditText price = activity.findViewById(R.id.updateServiceEditTextPrice);
        assertEquals("Corte clásico", name.getText().toString());
        // The edit fields are prefilled from the tapped service.
        assertEquals("$25.000", price.getText().toString());

        name.setText("");
        activity.findViewById(R.id.updateServiceButtonUpdate).performClick();
        // The empty name gets an error on the field itself, and the screen does not finish.
        assertEquals("Ingresa el nombre del servicio", name.getError().toString());
        assertFalse(activity.isFinishing());
        name.setText("Corte y barba");
        // The price is typed as plain digits; the stored value asserted below shows it saved in
        // the "$30.000" form.
        price.setText("30000");
        activity.findViewById(R.id.updateServiceButtonUpdate).performClick();
        // The screen finishes after a successful update, so isFinishing is polled until then.
        waitUntil(activity::isFinishing);
        ServiciosProfesional actualizado = businessLogic.getServicesProfessional(barber.getIdProfesional()).get(0);
        assertEquals("Corte y barba", actualizado.getNombreServicio());
        assertEquals("$30.000", actualizado.getPrecioServicio());
        // Still exactly one service, so the edit replaced the existing one.
        assertTrue(businessLogic.getServicesProfessional(barber.getIdProfesional()).size() == 1);
    }
}
