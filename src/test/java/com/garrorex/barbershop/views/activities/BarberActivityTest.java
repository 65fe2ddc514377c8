package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Booking screen tests that run against the backend: each builds its data through fixtures and
 * checks the stored result through businessLogic.
 */
public class BarberActivityTest extends BackendTestCase {

    @Test
    public void aClientBooksAFreeSlotWithABarberWhoWorksByAgenda() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        Profesional barbero = fixtures.barber(tienda, "carlos@correo.com", false, false);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months count from 0, hence the +1, and nothing is zero-padded: month index 2,
        // day 5 gives "...-3-5". From 10:00 to 11:00 every 30 minutes yields two slots, 10:00 and
        // 10:30, which the count of 2 below depends on.
        fixtures.slots(barbero, tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
                + tomorrow.get(Calendar.DAY_OF_MONTH), "10:00", "11:00", 30);

        // Without a session, confirming a slot must lead to the login prompt rather than to a
        // booking.
        BarberActivity asVisitor = open(BarberActivity.class, new Intent().putExtra("profesionalList", barbero));
        row(showDay(asVisitor, tomorrow), 0).performClick();
        // Compared verbatim, including the two spaces before the hour.
        assertEquals("Estas seguro de hacer tu reserva a las  10:00 AM", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(asVisitor.getString(R.string.text_info_login), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent login = nextStarted(asVisitor);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LoginActivity gets this flag so it knows the sign-in was started from an agenda booking.
        assertTrue(login.getBooleanExtra("estaReservandoConAgenda", false));

        Cliente cliente = fixtures.client("ana@correo.com");
        BarberShopActivity shop = open(BarberShopActivity.class, session(cliente, null).putExtra("tienda", tienda));
        RecyclerView barbers = shop.findViewById(R.id.recyclerView_listBarbers);
        // The barbers load asynchronously; the row cannot be clicked before the adapter is set.
        waitUntil(() -> barbers.getAdapter() != null);
        row(barbers, 0).performClick();
        BarberActivity barber = open(BarberActivity.class, nextStarted(shop));
        assertEquals("Carlos Gómez", ((TextView) barber.findViewById(R.id.textView_nameBarber)).getText().toString());
        RecyclerView slots = showDay(barber, tomorrow);
        assertEquals(2, slots.getAdapter().getItemCount());
        row(slots, 0).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The confirmation is only the latest dialog once the progress dialog has been replaced.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The date is day/month/year, unpadded, with the month shifted from Calendar's zero base.
        assertEquals(String.format("La cita quedó reservada para el %d/%d/%d a las 10:00.", tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR)), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The booked 10:00 slot leaves the list, so only 10:30 remains as row 0.
        waitUntil(() -> slots.getAdapter().getItemCount() == 1);
        assertEquals("10:30 AM", ((TextView) row(slots, 0).findViewById(R.id.textView_hourAdapterBarbersAppointments)).getText().toString());

        ArrayList<AgendasPorProfesional> reservas = businessLogic.getAgendasPorCliente(cliente.getId());
        assertEquals(1, reservas.size());
        assertEquals(5, reservas.get(0).getIdEstadoAgenda());
        // The stored start time must carry the chosen hour as "T10:00:00".
        assertTrue(reservas.get(0).getHoraInicio().endsWith("T10:00:00"));
    }

    @Test
    public void theBarbersDetailsOpenFromHisHeaderOnBothBookingScreens() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        Profesional porAgenda = fixtures.barber(tienda, "carlos@correo.com", false, false);
        Profesional porServicios = fixtures.barber(tienda, "luis@correo.com", true, false);
        Cliente cliente = fixtures.client("ana@correo.com");
        // Each screen is checked once as a visitor (null) and once with a client session.
        for (Cliente sesion : new Cliente[]{null, cliente}) {
            showsDetails(open(BarberActivity.class, session(sesion).putExtra("profesionalList", porAgenda)), porAgenda, sesion);
            showsDetails(open(RegisterAppointmentServiceActivity.class, session(sesion).putExtra("profesionalList", porServicios)), porServicios, sesion);
        }
    }

    /**
     * A null client gives a bare Intent, which opens the screen as a visitor.
     */
    private Intent session(Cliente cliente) {
        return cliente == null ? new Intent() : session(cliente, null);
    }

    // Taps the barber's header: his names, alias and phone show; back on the screen, its session is kept
    private void showsDetails(BaseActivity<?> screen, Profesional barbero, Cliente cliente) {
        screen.findViewById(R.id.linearLayout_barber).performClick();
        Intent next = nextStarted(screen);
        assertEquals(barbero.getIdProfesional(), ((Profesional) next.getSerializableExtra("profesional")).getIdProfesional());
        BarberInformationActivity details = open(BarberInformationActivity.class, next);
        assertEquals("Carlos Gómez", ((TextView) details.findViewById(R.id.textView_nameBarber)).getText().toString());
        assertEquals("Charly", ((TextView) details.findViewById(R.id.textView_aliasBarber)).getText().toString());
        assertEquals("3001112233", ((TextView) details.findViewById(R.id.textView_phonesBarber)).getText().toString());
        details.onBackPressed();
        // Robolectric does not hand the finished activity's result back by itself, so it is
        // delivered here by hand.
        shadowOf(screen).receiveResult(next, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // Compared by email and null-safe on both sides, so a visitor must still have no client
        // afterwards.
        assertEquals(cliente == null ? null : cliente.getCorreo(), screen.getClient() == null ? null : screen.getClient().getCorreo());
    }

    /**
     * Waits for the first load to finish, shown either as the warning or as a set adapter, before
     * a day is picked.
     */
    private RecyclerView showDay(BarberActivity barber, Calendar day) {
        RecyclerView slots = barber.findViewById(R.id.recyclerView_listAppointments);
        TextView warning = barber.findViewById(R.id.textView_warning);
        waitUntil(() -> warning.getVisibility() == View.VISIBLE || slots.getAdapter() != null);
        barber.findViewById(R.id.cardView_consultDisponibility).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes the zero-based month as Calendar gives it, so no +1 here.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> slots.getAdapter() != null && slots.getVisibility() == View.VISIBLE);
        return slots;
    }
}
