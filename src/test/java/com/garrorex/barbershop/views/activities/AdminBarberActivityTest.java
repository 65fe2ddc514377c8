/*
 * Tests the barber's own agenda screen on tomorrow's free slots. openOnTomorrowsSlots builds a
 * shop, a barber and two 60-minute slots from 09:00 to 11:00, opens AdminBarberActivity and moves
 * its date picker to tomorrow. One test books a slot for a walk-in through a description dialog
 * and a confirmation dialog; the other removes a slot with its cancel icon. Both check the backend
 * through free() and then wait for the list to shrink to one row. The fields tomorrow, day and
 * barber are shared by the helpers, and barber is set only in openOnTomorrowsSlots, so that helper
 * must run before free().
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class AdminBarberActivityTest extends BackendTestCase {

    private final Calendar tomorrow = Calendar.getInstance();
    {
        // Instance initializers run in textual order, so this block moves tomorrow forward before
        // day is built from it below.
        tomorrow.add(Calendar.DATE, 1);
    }
    /**
     * Month plus one because Calendar months start at 0; no zero padding, the yyyy-M-d form
     * Fixtures.slots and the backend queries use.
     */
    private final String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
    private Profesional barber;

    @Test
    public void theBarberBooksOneOfHisFreeSlotsForAWalkIn() throws Exception {
        AdminBarberActivity activity = openOnTomorrowsSlots();
        RecyclerView list = activity.findViewById(R.id.recyclerView_listAppointments);
        // 09:00 to 11:00 at 60 minutes gives two rows, 9:00 AM and 10:00 AM, shown in 12-hour
        // form.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("9:00 AM", ((TextView) row(list, 0).findViewById(R.id.textView_hourAdapterBarbersAppointments)).getText().toString());
        row(list, 0).findViewById(R.id.cardView_appointment).performClick();
        // Tapping a free slot asks first for a short reason for the booking.
        assertEquals("Agrega una breve descripción del motivo de la reserva", dialogMessage());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateDescriptionAutoReserve_editTextDescription)).setText("Corte sin cita");
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¿Estás seguro de auto reservar la cita de las 9:00 AM", dialogMessage());
        // Declining the confirmation abandons the booking: the backend still holds both free
        // slots.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, free().size());
        row(list, 0).findViewById(R.id.cardView_appointment).performClick();
        // The second attempt accepts the description dialog; the confirmation is kept so the wait
        // below can tell it apart from the server's answer.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog confirm = ShadowDialog.getLatestDialog();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Waits until the latest dialog is neither the confirmation nor a progress dialog, which
        // leaves the answer to the booking.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertTrue(dialogMessage().startsWith("La cita quedó reservada para el "));
        AgendasPorProfesional reservada = businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(), day, barber.getToken()).get(0);
        // The booked slot is read back from the backend, with state 5 and the fixed client name it
        // gets for a barber's own booking.
        assertEquals(5, reservada.getIdEstadoAgenda());
        assertEquals("Reservada por el profesional", reservada.getNombreCliente());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the answer is dismissed, the list is awaited until it drops to the one slot still
        // free, not asserted at once.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theBarberRemovesOneOfHisFreeSlots() throws Exception {
        AdminBarberActivity activity = openOnTomorrowsSlots();
        RecyclerView list = activity.findViewById(R.id.recyclerView_listAppointments);
        // The id of the first free slot is kept to prove that this slot, and not the other, is the
        // one removed.
        int first = free().get(0).getIdAgenda();
        // Removing a free slot shows no confirmation: the success message is the first dialog
        // after the tap.
        row(list, 0).findViewById(R.id.imageView_cancel).performClick();
        assertEquals("La cita disponible fue eliminada.", dialogMessage());
        assertEquals(1, free().size());
        assertTrue(free().get(0).getIdAgenda() != first);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    private ArrayList<AgendasPorProfesional> free() throws Exception {
        // Reads the free slots straight from the backend, apart from what the screen shows.
        return businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day);
    }

    // The barber's own agenda screen, moved through the date picker to tomorrow, with two free slots
    private AdminBarberActivity openOnTomorrowsSlots() throws Exception {
        barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", false, false);
        fixtures.slots(barber, day, "09:00", "11:00", 60);
        AdminBarberActivity activity = open(AdminBarberActivity.class, session(null, barber));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_createAgenda).getVisibility());
        // The warning becoming visible is taken as the end of the first load, before the date
        // picker is used.
        waitUntil(() -> activity.findViewById(R.id.textView_warning).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.cardView_consultDisponibility).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long now = Calendar.getInstance().getTimeInMillis();
        // The picker allows today up to 30 days ahead. The gap in milliseconds is divided by one
        // day and rounded, so the few milliseconds between the picker's creation and now vanish:
        // 30 days minus 5 ms rounds to 30.
        assertEquals(30, Math.round((picker.getDatePicker().getMaxDate() - now) / 86400000.0));
        assertEquals(0, Math.round((picker.getDatePicker().getMinDate() - now) / 86400000.0));
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView_listAppointments);
        // A non-null adapter is taken as the chosen day's slots having loaded.
        waitUntil(() -> list.getAdapter() != null);
        return activity;
    }
}
