/*
 * Robolectric tests that drive the shop admin's appointment screen against the backend that
 * BackendTestCase provides, with fixtures creating the shop, the admin and the barbers first. Each
 * test opens the activity with the admin's session, then calls pickTomorrowAndBarber, which waits
 * through settle, sets tomorrow in the date picker and then calls chooseBarber. Bookings then go
 * through the description dialog filled by describe. Results are checked twice: in the dialog
 * message and by reading the barber's agenda back through businessLogic.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class AdminRegisterAppointmentBarberActivityTest extends BackendTestCase {

    /**
     * Tomorrow is used so the picked day is never in the past, whatever day the suite runs.
     */
    private final LocalDate manana = LocalDate.now().plusDays(1);
    /**
     * Unpadded year-month-day, passed as the day when the test reads the agenda back from the
     * backend; single-digit months and days get no leading zero.
     */
    private final String dia = manana.getYear() + "-" + manana.getMonthValue() + "-" + manana.getDayOfMonth();
    /**
     * Unpadded day/month/year, matching the date as it appears in the success message.
     */
    private final String fecha = manana.getDayOfMonth() + "/" + manana.getMonthValue() + "/" + manana.getYear();

    // Barber who works by agenda slots
    @Test
    public void theShopAdminBooksAFreeSlotOfABarber() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);
        Profesional barbero = fixtures.barber(tienda, "pedro@barberia.com", false, false);
        // Slots from 09:00 to 10:00 in 30-minute steps give two rows (09:00 and 09:30), which the
        // row count below relies on.
        fixtures.slots(barbero, dia, "09:00", "10:00", 30);

        AdminRegisterAppointmentBarberActivity activity = open(AdminRegisterAppointmentBarberActivity.class, session(null, admin));
        // Index 1 in the barber list dialog has to be the slot barber, because the agenda is later
        // read for that barber.
        pickTomorrowAndBarber(activity, 1);
        RecyclerView agenda = activity.findViewById(R.id.registerAppointmentBarberRecyclerViewAgenda);
        assertEquals(2, agenda.getAdapter().getItemCount());
        row(agenda, 0).performClick();
        describe("Corte y barba");
        // The confirmation question shows a 12-hour time with no leading zero, while the success
        // message below uses padded 24-hour time.
        assertEquals("¿Estás seguro de auto reservar la cita de las 9:00 AM", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals("La cita quedó reservada para el " + fecha + " a las 09:00.", dialogMessage());
        AgendasPorProfesional cita = businessLogic.getAgendasPorProfesional(barbero.getIdProfesional(), dia, admin.getToken()).get(0);
        // Agenda state id 5 is what both tests expect after a booking made from this screen.
        assertEquals(5, cita.getIdEstadoAgenda());
        assertEquals("Corte y barba", cita.getDescripcion());
    }

    // Barbers who work by services
    @Test
    public void theShopAdminBooksTheServicesOfABarber() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);
        // A second service barber with a different service is registered first, so the reload has
        // to replace one barber's services with the other's.
        service(fixtures.barber(tienda, "luis@barberia.com", true, false), "Corte", "15000");
        Profesional barbero = fixtures.barber(tienda, "pedro@barberia.com", true, false);
        service(barbero, "Tinte", "20000");
        // The fixture fills the rest of today for this barber; the later check that time resets to
        // the 8:00 AM opening depends on that.
        fixtures.restOfTodayTaken(barbero);

        AdminRegisterAppointmentBarberActivity activity = open(AdminRegisterAppointmentBarberActivity.class, session(null, admin));
        pickTomorrowAndBarber(activity, 1);
        RecyclerView servicios = activity.findViewById(R.id.registerAppointmentBarberRecyclerViewService);
        row(servicios, 0).findViewById(R.id.checkbox_service).performClick();
        // Only the services of the barber chosen last are booked, and none ticked before the list is reloaded
        chooseBarber(activity, 2);
        row(servicios, 0).findViewById(R.id.checkbox_service).performClick();
        pullToRefresh(activity.findViewById(R.id.registerAppointmentBarberSwipeRefreshService));
        // After pull-to-refresh the total has to fall back to zero, so no service stays ticked
        // from before the reload.
        waitUntil(() -> text(activity, R.id.registerAppointmentBarberTextViewTotalService).startsWith("Total: $ 0"));
        View reservar = activity.findViewById(R.id.registerAppointmentBarberButtonService);
        reservar.performClick();
        describe("");
        // With nothing ticked, confirming even an empty description ends in this error, and
        // nothing is booked.
        assertEquals("Debes seleccionar al menos un servicio", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        row(servicios, 0).findViewById(R.id.checkbox_service).performClick();
        // The 20000 stored for "Tinte" is shown with a dot as thousands separator, as "$20.000".
        assertTrue(text(activity, R.id.registerAppointmentBarberTextViewTotalService).startsWith("Total: $20.000"));
        activity.findViewById(R.id.registerAppointmentBarberCardViewTime).performClick();
        TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
        reloj.updateTime(10, 30);
        reloj.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("10:30 AM", text(activity, R.id.registerAppointmentBarberTextViewTime));
        // The current adapter is kept so the wait after the booking can tell when the list has
        // been rebuilt.
        RecyclerView.Adapter<?> shown = servicios.getAdapter();
        reservar.performClick();
        describe("Cliente sin cita");
        assertEquals("La cita quedó reservada para el " + fecha + " a las 10:30.", dialogMessage());
        AgendasPorProfesional cita = businessLogic.getAgendasPorProfesional(barbero.getIdProfesional(), dia, admin.getToken()).get(0);
        assertEquals(5, cita.getIdEstadoAgenda());
        // The stored description is the typed text followed by the booked service names in
        // parentheses.
        assertEquals("Cliente sin cita (Tinte)", cita.getDescripcion());

        // The next one at the time shown, the opening: no free time is left today
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the success dialog reloads the screen: time goes back to 8:00 AM and a new
        // adapter replaces the old one, so the service has to be ticked again.
        waitUntil(() -> text(activity, R.id.registerAppointmentBarberTextViewTime).equals("8:00 AM") && servicios.getAdapter() != shown);
        row(servicios, 0).findViewById(R.id.checkbox_service).performClick();
        reservar.performClick();
        describe("");
        // The second booking at 08:00 goes through even with an empty description.
        assertEquals("La cita quedó reservada para el " + fecha + " a las 08:00.", dialogMessage());
    }

    /**
     * Registers a 30-minute service with the barber's own token and fails the test if the backend
     * does not report success.
     */
    private void service(Profesional barbero, String nombre, String precio) throws Exception {
        ServiciosProfesional servicio = new ServiciosProfesional();
        servicio.setNombreServicio(nombre);
        servicio.setPrecioServicio(precio);
        servicio.setDuracionMinutosServicio(30);
        assertTrue(businessLogic.registerServicesProfessional(barbero.getToken(), servicio).isEstado());
    }

    private static String text(AdminRegisterAppointmentBarberActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Settles before touching the date so the first load cannot overwrite the picked date, and
     * settles again before choosing the barber.
     */
    private void pickTomorrowAndBarber(AdminRegisterAppointmentBarberActivity activity, int barbero) {
        settle(activity);
        activity.findViewById(R.id.registerAppointmentBarberTextViewDate).performClick();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, while getMonthValue counts from 1, hence the minus
        // one.
        calendario.updateDate(manana.getYear(), manana.getMonthValue() - 1, manana.getDayOfMonth());
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);
        chooseBarber(activity, barbero);
    }

    /**
     * Performs the click at the given position with the same value as id, then waits for the
     * barber's data to load.
     */
    private void chooseBarber(AdminRegisterAppointmentBarberActivity activity, int barbero) {
        activity.findViewById(R.id.registerAppointmentBarberTextViewBarbers).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, barbero, barbero);
        settle(activity);
    }

    /**
     * Loading is over only when the progress bar is gone and no ProgressDialog is the showing
     * latest dialog.
     */
    private void settle(AdminRegisterAppointmentBarberActivity activity) {
        View cargando = activity.findViewById(R.id.registerAppointmentBarberProgressBar);
        waitUntil(() -> cargando.getVisibility() == View.GONE
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Has to be called while the description dialog is the latest dialog, because it looks up its
     * field there and confirms it.
     */
    private void describe(String descripcion) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateDescriptionAutoReserve_editTextDescription)).setText(descripcion);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
