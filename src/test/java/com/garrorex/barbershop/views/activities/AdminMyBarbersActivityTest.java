/*
 * Tests the shop admin's screen for reviewing one barber's day. A shop gets an admin barber and a
 * second barber renamed Pedro, who has four 30-minute slots tomorrow, the first of them booked by
 * a client. The admin opens AdminMyBarbersActivity, picks Pedro from a list dialog and the day
 * from a date picker. The reserved and available tabs are then checked against that data. The test
 * then cuts the connection, reloads the day to get the warning, restores the connection and taps
 * the warning to reload. pickDay drives the picker, and list finds a tab's RecyclerView by its
 * fragment's argument.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.dorsalin.utilities.utils.MyTabLayout;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class AdminMyBarbersActivityTest extends BackendTestCase {

    @Test
    public void theShopAdminReviewsABarbersDayByState() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);
        Profesional barbero = fixtures.barber(tienda, "pedro@barberia.com", false, false);
        barbero.setNombres("Pedro");
        // Both barbers are created as Carlos; renaming one lets the selector below show "Pedro
        // Gómez".
        businessLogic.updateProfessional(barbero, barbero.getToken(), false);
        LocalDate manana = LocalDate.now().plusDays(1);
        String dia = manana.getYear() + "-" + manana.getMonthValue() + "-" + manana.getDayOfMonth();
        // 09:00 to 11:00 at 30 minutes gives four slots; with one booked, three stay free, and the
        // admin's query below still returns all four.
        fixtures.slots(barbero, dia, "09:00", "11:00", 30);
        CitaAgenda cita = new CitaAgenda();
        cita.setIdAgenda(businessLogic.getAgendasDisponiblesPorProfesional(barbero.getIdProfesional(), dia).get(0).getIdAgenda());
        businessLogic.agendarCita(cita, fixtures.client("ana@correo.com").getToken());

        AdminMyBarbersActivity activity = open(AdminMyBarbersActivity.class, session(null, admin));
        View cargando = activity.findViewById(R.id.adminMyBarbers_progressBar);
        // Both the progress bar and any showing progress dialog must be gone before the barber
        // selector is used.
        waitUntil(() -> cargando.getVisibility() == View.GONE
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        activity.findViewById(R.id.textView_selectBarber).performClick();
        ListView barberos = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the barber list; the assertion below shows it is Pedro.
        barberos.performItemClick(null, 1, 1);
        waitUntil(() -> cargando.getVisibility() == View.GONE);
        pickDay(activity, manana);
        waitUntil(() -> cargando.getVisibility() == View.GONE);

        assertEquals("Pedro Gómez", ((TextView) activity.findViewById(R.id.textView_selectBarber)).getText().toString());
        assertEquals(1, list(activity, "listReserved").getAdapter().getItemCount());
        assertEquals("Reservada", ((TextView) row(list(activity, "listReserved"), 0).findViewById(R.id.textView_stateAppointment)).getText().toString());
        MyTabLayout pestanas = activity.findViewById(R.id.adminMyBarbers_tabLayout);
        // Five tabs, the last one, index 4, holding the free slots.
        assertEquals(5, pestanas.getTabCount());
        assertEquals("Disponibles", pestanas.getTabAt(4).getText().toString());
        pestanas.getTabAt(4).select();
        // Idling the main looper lets the tab switch be processed before that tab's list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list(activity, "listDisponibility").getAdapter().getItemCount());
        assertEquals("Disponible", ((TextView) row(list(activity, "listDisponibility"), 0).findViewById(R.id.textView_stateAppointment)).getText().toString());
        assertEquals(4, businessLogic.getAgendasPorProfesional(barbero.getIdProfesional(), dia, admin.getToken()).size());

        // The day fails to load; tapped, the warning loads the chosen barber's day again
        connected(false);
        pickDay(activity, manana);
        TextView aviso = activity.findViewById(R.id.adminMyBarbers_textViewWarning);
        waitUntil(() -> aviso.getVisibility() == View.VISIBLE);
        connected(true);
        // Tapping the warning loads Pedro's day again, giving the same three free slots.
        aviso.performClick();
        waitUntil(() -> cargando.getVisibility() == View.GONE);
        assertEquals(3, list(activity, "listDisponibility").getAdapter().getItemCount());
    }

    private static void pickDay(AdminMyBarbersActivity activity, LocalDate dia) {
        activity.findViewById(R.id.textView_dateBarber).performClick();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 to 12 and the picker's from 0 to 11, hence the minus one:
        // month 3 becomes 2.
        calendario.updateDate(dia.getYear(), dia.getMonthValue() - 1, dia.getDayOfMonth());
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static RecyclerView list(AdminMyBarbersActivity activity, String tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are told apart by a boolean argument named after their tab; those without
            // a view are skipped.
            if (fragment.getArguments().getBoolean(tab) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.adminMyBarbers_recyclerView);
            }
        }
        // Reached when no fragment with a view matches the tab.
        return null;
    }
}
