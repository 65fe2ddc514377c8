/*
 * Drives the barber's flow for creating free slots. From AdminBarberActivity the create link
 * starts AdminAgendaActivity, which is opened from that same intent. An empty form is refused with
 * field errors. Then tomorrow's dates, two hours from the server's list and a 30-minute duration
 * are entered, and the result is checked in the answer dialog and again through BusinessLogic. The
 * barber built by fixtures and the backend behind businessLogic are the only state the steps
 * share.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class AdminAgendaActivityTest extends BackendTestCase {

    @Test
    public void theBarberCreatesSlotsOnHisAgenda() throws Exception {
        Profesional barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", false, false);
        AdminBarberActivity agendaScreen = open(AdminBarberActivity.class, session(null, barber));
        agendaScreen.findViewById(R.id.textView_createAgenda).performClick();
        Intent next = nextStarted(agendaScreen);
        assertEquals(AdminAgendaActivity.class.getName(), next.getComponent().getClassName());
        AdminAgendaActivity activity = open(AdminAgendaActivity.class, next);
        // The screen may show a progress dialog while it loads; the form is used only once the
        // latest dialog is something else or is no longer showing.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        TextView dateStart = activity.findViewById(R.id.adminAgenda_textViewDateStart);
        EditText duration = activity.findViewById(R.id.adminAgenda_editTextDuration);
        // Registering with nothing filled in checks validation: the duration gets its own message
        // and the start date gets some error.
        activity.findViewById(R.id.adminAgenda_buttonRegister).performClick();
        assertEquals("Ingresa la duración en minutos", duration.getError().toString());
        assertTrue(dateStart.getError() != null);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Both dates go through the real DatePickerDialog, and the main looper is idled after each
        // so its callback runs before the next picker opens.
        for (int id : new int[]{R.id.adminAgenda_textViewDateStart, R.id.adminAgenda_textViewDateEnd}) {
            activity.findViewById(id).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the start at 09:00, the message below needs four 30-minute slots (09:00, 09:30,
        // 10:00, 10:30), so the hour at position 3 must close the range at 11:00.
        pickHour(activity, R.id.adminAgenda_textViewHourStart, 1);
        pickHour(activity, R.id.adminAgenda_textViewHourEnd, 3);
        assertEquals("09:00", ((TextView) activity.findViewById(R.id.adminAgenda_textViewHourStart)).getText().toString());
        duration.setText("30");
        activity.findViewById(R.id.adminAgenda_buttonRegister).performClick();
        assertEquals("Se crearon 4 citas en la agenda.", dialogMessage());

        // Calendar months start at 0, hence the plus one; the day is not zero-padded, matching the
        // yyyy-M-d form Fixtures.slots uses, so month index 2 gives "-3-".
        String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
        ArrayList<AgendasPorProfesional> slots = businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day);
        assertEquals(4, slots.size());
        // The first and last slots bound the range: 10:30 is the last start that still ends by
        // 11:00 at 30 minutes.
        assertTrue(slots.get(0).getHoraInicio().endsWith("T09:00:00"));
        assertTrue(slots.get(3).getHoraInicio().endsWith("T10:30:00"));
        // Accepting the success dialog closes the agenda screen.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    // Opens the hours the server offers and picks one
    private void pickHour(AdminAgendaActivity activity, int id, int position) {
        activity.findViewById(id).performClick();
        AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with no view passes the position as both position and id, which the
        // hours dialog's item handling accepts.
        hours.getListView().performItemClick(null, position, position);
    }
}
