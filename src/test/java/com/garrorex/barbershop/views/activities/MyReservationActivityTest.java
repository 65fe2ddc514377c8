/*
 * Covers a client's reservation list in MyReservationActivity: the empty message, the row built
 * for a new booking, and cancelling through the confirmation dialog. Each test starts with one
 * barber who has free slots tomorrow and one client. Bookings are made straight through
 * businessLogic, and the screen is then checked against the state the backend reports.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MyReservationActivityTest extends BackendTestCase {

    /**
     * Unpadded month and day, matching the date string the agenda calls take here.
     */
    private final String manana = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-M-d"));
    private Profesional carlos;
    private Cliente ana;

    @Before
    public void barberWithFreeSlotsTomorrow() throws RepositoryError {
        carlos = fixtures.barber(fixtures.shop("Barbería Centro", "6.25", "-75.56"), "carlos@barberia.com", false, false);
        // Slots from 09:00 to 10:00 every 30 minutes, so the first free one starts at 9:00 and its
        // row shows "9:00 AM".
        fixtures.slots(carlos, manana, "09:00", "10:00", 30);
        ana = fixtures.client("ana@correo.com");
    }

    @Test
    public void aClientSeesHerReservations() throws Exception {
        MyReservationActivity reservas = open(MyReservationActivity.class, session(ana, null));
        TextView aviso = reservas.findViewById(R.id.textView_warning);
        waitUntil(() -> aviso.getVisibility() == View.VISIBLE);
        assertEquals("No tienes reservas.", aviso.getText().toString());

        reserve();
        // The reservation is made after the screen has loaded, so tapping the warning reloads the
        // list.
        aviso.performClick();
        View fila = firstRow(reservas, null);
        // The store name is taken from the backend's own record rather than written out.
        AgendasPorProfesional reserva = businessLogic.getAgendasPorCliente(ana.getId()).get(0);
        assertEquals("Carlos Gómez", text(fila, R.id.textView_nameProfessionalAdapterBarbersAppointments));
        assertEquals(reserva.getTienda(), text(fila, R.id.textView_storeAdapterBarbersAppointments));
        assertEquals("9:00 AM", text(fila, R.id.textView_hourAdapterBarbersAppointments));
        assertEquals("Reservada", text(fila, R.id.textView_state));
    }

    @Test
    public void aClientCancelsAReservation() throws Exception {
        reserve();
        MyReservationActivity reservas = open(MyReservationActivity.class, session(ana, null));
        RecyclerView lista = reservas.findViewById(R.id.recyclerView_listAppointments);
        firstRow(reservas, null).findViewById(R.id.imageView_delete).performClick();
        assertEquals("¿Estás seguro de cancelar la reserva?", dialogMessage());
        // Declining the dialog leaves the reservation with state 5, the state shown as
        // "Reservada".
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, businessLogic.getAgendasPorCliente(ana.getId()).get(0).getIdEstadoAgenda());

        firstRow(reservas, null).findViewById(R.id.imageView_delete).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Tu cita fue cancelada.", dialogMessage());
        // Keeps the current adapter so firstRow waits for the one set by the reload after the
        // cancel.
        RecyclerView.Adapter<?> anterior = lista.getAdapter();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        View fila = firstRow(reservas, anterior);
        assertEquals("Cancelada", text(fila, R.id.textView_state));
        assertEquals(View.GONE, fila.findViewById(R.id.imageView_delete).getVisibility());
        // State 4 is the one shown as "Cancelada", and a cancelled row hides its delete icon.
        assertEquals(4, businessLogic.getAgendasPorCliente(ana.getId()).get(0).getIdEstadoAgenda());
    }

    private void reserve() throws RepositoryError {
        CitaAgenda cita = new CitaAgenda();
        cita.setIdEstadoCita(1);
        cita.setIdCliente(ana.getId());
        // Books the first free agenda of the barber for tomorrow, so the client's single
        // reservation is at 9:00.
        cita.setIdAgenda(businessLogic.getAgendasDisponiblesPorProfesional(carlos.getIdProfesional(), manana).get(0).getIdAgenda());
        assertTrue(businessLogic.agendarCita(cita, ana.getToken()).isEstado());
    }

    private View firstRow(MyReservationActivity reservas, RecyclerView.Adapter<?> anterior) {
        RecyclerView lista = reservas.findViewById(R.id.recyclerView_listAppointments);
        // With a null previous adapter any adapter will do; otherwise it waits for a different
        // one.
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter() != anterior);
        return row(lista, 0);
    }

    private static String text(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }
}
