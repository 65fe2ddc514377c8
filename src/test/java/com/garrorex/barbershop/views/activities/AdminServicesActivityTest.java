/*
 * Robolectric tests for the screen where a barber manages his own services, reached from his
 * booking screen. openWithTwoServices creates a shop, a barber and two services through the
 * business logic. It then taps the booking screen's create-service link, opens the services screen
 * with the intent that tap started, and waits for its list adapter. The barber field is set there
 * and read by service and by the deletion checks, so openWithTwoServices has to run before either.
 * Rows come from the base class's row helper and are compared with the names and prices that were
 * created.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdminServicesActivityTest extends BackendTestCase {

    /**
     * Set by openWithTwoServices; service and theBarberDeletesAService read its id and token from
     * it, so it is null until that helper has run.
     */
    private Profesional barber;

    @Test
    public void theBarberListsHisOwnServices() throws Exception {
        AdminServicesActivity activity = openWithTwoServices();
        RecyclerView list = activity.findViewById(R.id.adminServicesRecyclerView);
        // Both created services are listed, and row 0 is the one created first with order 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Corte clásico", text(list, 0, R.id.textView_nameService));
        assertEquals("$25.000", text(list, 0, R.id.textView_priceService));
        assertEquals("Barba", text(list, 1, R.id.textView_nameService));
    }

    @Test
    public void theBarberDeletesAService() throws Exception {
        AdminServicesActivity activity = openWithTwoServices();
        RecyclerView list = activity.findViewById(R.id.adminServicesRecyclerView);
        // Deleting row 0 removes "Corte clásico" in the backend before the result dialog is
        // dismissed, so the backend checks below already see only "Barba".
        row(list, 0).findViewById(R.id.imageView_delete).performClick();
        assertEquals("El servicio fue eliminado.", dialogMessage());
        assertEquals("Barba", businessLogic.getServicesProfessional(barber.getIdProfesional()).get(0).getNombreServicio());
        assertEquals(1, businessLogic.getServicesProfessional(barber.getIdProfesional()).size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the dialog's positive button has been pressed, the list is expected to drop to one
        // row; waitUntil polls because the reload is not immediate.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    // A barber who works by services, with two of them, opens his services from his booking screen
    private AdminServicesActivity openWithTwoServices() throws Exception {
        barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", true, false);
        service("Corte clásico", "$25.000", 1);
        service("Barba", "$15.000", 2);
        // session(null, barber) builds the launch intent for a signed-in professional with no
        // client, and the booking screen's create-service link must start AdminServicesActivity.
        RegisterAppointmentServiceActivity booking = open(RegisterAppointmentServiceActivity.class, session(null, barber));
        booking.findViewById(R.id.textView_createService).performClick();
        Intent next = nextStarted(booking);
        assertEquals(AdminServicesActivity.class.getName(), next.getComponent().getClassName());
        AdminServicesActivity activity = open(AdminServicesActivity.class, next);
        // The adapter may still be null right after opening, so the helper waits for it before
        // handing back the activity.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.adminServicesRecyclerView)).getAdapter() != null);
        return activity;
    }

    /**
     * Registers a service for the current barber with the given name, price text and order,
     * passing the barber's token with the call; the description and the 30-minute duration are the
     * same for every service.
     */
    private void service(String nombre, String precio, int orden) throws Exception {
        ServiciosProfesional servicio = new ServiciosProfesional();
        servicio.setIdProfesional(barber.getIdProfesional());
        servicio.setNombreServicio(nombre);
        servicio.setPrecioServicio(precio);
        servicio.setDescripcionServicio("Con máquina y tijera");
        servicio.setDuracionMinutosServicio(30);
        servicio.setOrdenServico(orden);
        businessLogic.registerServicesProfessional(barber.getToken(), servicio);
    }

    /**
     * Reads the text of the TextView with the given id inside the row at the given position.
     */
    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
