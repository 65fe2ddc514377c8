/*
 * Books appointments on RegisterAppointmentServiceActivity for a barber whose services each carry
 * a price and a duration. A client first reaches the screen from the shop as a visitor and is sent
 * to log in. Once logged in, the client picks tomorrow at 10:00, chooses services and books, and
 * the stored agenda takes its duration and description from those services. The barber can also
 * book time on his own agenda with a free-text description. The rest of today is taken in both
 * tests, so after each booking the screen falls back to the opening time.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class RegisterAppointmentServiceActivityTest extends BackendTestCase {

    @Test
    public void aClientBooksServicesWithABarberWhoWorksByServices() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        Profesional barbero = fixtures.barber(tienda, "carlos@correo.com", true, false);
        service(barbero, "Corte", "$25.000", 45);
        service(barbero, "Barba", "$15.000", 30);
        // With no free time left today, the time the screen falls back to after a booking is the
        // opening time.
        fixtures.restOfTodayTaken(barbero);

        BarberShopActivity shop = open(BarberShopActivity.class, new Intent().putExtra("tienda", tienda));
        RecyclerView barbers = shop.findViewById(R.id.recyclerView_listBarbers);
        waitUntil(() -> barbers.getAdapter() != null);
        // Tapping the first barber of a by-services barber opens
        // RegisterAppointmentServiceActivity instead of the slot screen.
        row(barbers, 0).performClick();
        Intent next = nextStarted(shop);
        assertEquals(RegisterAppointmentServiceActivity.class.getName(), next.getComponent().getClassName());
        RegisterAppointmentServiceActivity asVisitor = open(RegisterAppointmentServiceActivity.class, next);
        // Without a session, reserving asks the visitor to log in first; accepting opens
        // LoginActivity flagged to come back to this booking.
        asVisitor.findViewById(R.id.button_reserveAppointment).performClick();
        assertEquals(asVisitor.getString(R.string.text_info_login), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent login = nextStarted(asVisitor);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("estaReservandoConServicios", false));

        Cliente cliente = fixtures.client("ana@correo.com");
        RegisterAppointmentServiceActivity screen = open(RegisterAppointmentServiceActivity.class,
                session(cliente, null).putExtra("profesionalList", barbero).putExtra("esLogin", false));
        RecyclerView services = screen.findViewById(R.id.recyclerView_appointmentsService);
        // The time field is filled once the screen has loaded, so an empty value means the load is
        // not finished.
        waitUntil(() -> services.getAdapter() != null && !text(screen, R.id.textView_timeSelected).isEmpty());
        // With no service checked, booking stops at a message.
        screen.findViewById(R.id.button_reserveAppointment).performClick();
        assertEquals(screen.getString(R.string.text_service_not_selected), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Calendar tomorrow = Calendar.getInstance();
        // Picker months are zero-based, so the expected messages add 1 to Calendar.MONTH; with 31
        // the next day rolls into the next month.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        screen.findViewById(R.id.textView_dateSelected).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.textView_timeSelected).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 0);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("10:00 AM", text(screen, R.id.textView_timeSelected));

        row(services, 0).findViewById(R.id.checkbox_service).performClick();
        row(services, 1).findViewById(R.id.checkbox_service).performClick();
        // Corte and Barba add up to $25.000 + $15.000 = $40.000, and 45 + 30 = 75 minutes are
        // shown as 1:15.
        waitUntil(() -> text(screen, R.id.textViewTotalServices).equals("Total: $40.000 - Tiempo: 1:15 min"));
        // Keeps the shown adapter so the wait after booking can tell that the services were
        // reloaded.
        RecyclerView.Adapter<?> shown = services.getAdapter();
        screen.findViewById(R.id.button_reserveAppointment).performClick();
        // The message pads the hour as 10:00, while the time field shows 10:00 AM.
        assertEquals(String.format("La cita quedó reservada para el %d/%d/%d a las 10:00.", tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR)), dialogMessage());
        // The totals are reset as soon as the booking succeeds.
        assertEquals("Total: $ 0 - Tiempo: 0 min", text(screen, R.id.textViewTotalServices));

        ArrayList<AgendasPorProfesional> reservas = businessLogic.getAgendasPorCliente(cliente.getId());
        assertEquals(1, reservas.size());
        // Stored as state 5, starting at 10:00 tomorrow, lasting 75 minutes, with the service
        // names joined by ", " in row order.
        assertEquals(5, reservas.get(0).getIdEstadoAgenda());
        assertTrue(reservas.get(0).getHoraInicio().endsWith("T10:00:00"));
        assertEquals(75, reservas.get(0).getTiempoDuracionCitas());
        assertEquals("Corte, Barba", reservas.get(0).getDescripcion());

        // The next booking goes at the time the screen shows again, the opening: no free time is left today
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> text(screen, R.id.textView_timeSelected).equals("8:00 AM") && services.getAdapter() != shown);
        // Only Barba is checked this time, at the 8:00 opening, which the message writes as 08:00.
        row(services, 1).findViewById(R.id.checkbox_service).performClick();
        screen.findViewById(R.id.button_reserveAppointment).performClick();
        assertEquals(String.format("La cita quedó reservada para el %d/%d/%d a las 08:00.", tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR)), dialogMessage());
    }

    /**
     * Registers one service for the barber with his token and fails the test if the backend
     * refuses it.
     */
    private void service(Profesional barbero, String nombre, String precio, int minutos) throws Exception {
        ServiciosProfesional servicio = new ServiciosProfesional();
        servicio.setIdProfesional(barbero.getIdProfesional());
        servicio.setNombreServicio(nombre);
        servicio.setDescripcionServicio(nombre + " clásico");
        servicio.setPrecioServicio(precio);
        servicio.setDuracionMinutosServicio(minutos);
        assertTrue(businessLogic.registerServicesProfessional(barbero.getToken(), servicio).isEstado());
    }

    private static String text(RegisterAppointmentServiceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aBarberWhoWorksByServicesBooksTimeOnHisOwnAgenda() throws Exception {
        Profesional barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", true, false);
        ServiciosProfesional servicio = new ServiciosProfesional();
        servicio.setIdProfesional(barber.getIdProfesional());
        servicio.setNombreServicio("Corte clásico");
        servicio.setPrecioServicio("$25.000");
        servicio.setDescripcionServicio("Con máquina y tijera");
        servicio.setDuracionMinutosServicio(45);
        servicio.setOrdenServico(1);
        businessLogic.registerServicesProfessional(barber.getToken(), servicio);
        fixtures.restOfTodayTaken(barber);
        RegisterAppointmentServiceActivity activity = open(RegisterAppointmentServiceActivity.class, session(null, barber));
        RecyclerView list = activity.findViewById(R.id.recyclerView_appointmentsService);
        // The screen is ready once the list is set and the latest dialog is no longer showing.
        waitUntil(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.button_reserveAppointment).performClick();
        // A first dialog is accepted before the no-service message appears.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Debes seleccionar al menos un servicio", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        activity.findViewById(R.id.textView_dateSelected).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.textView_timeSelected).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 0);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the pickers so the list rows are in place before one is checked.
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0).findViewById(R.id.checkbox_service).performClick();
        // A single 45 minute service is shown as 0:45.
        assertEquals("Total: $25.000 - Tiempo: 0:45 min", ((TextView) activity.findViewById(R.id.textViewTotalServices)).getText().toString());

        RecyclerView.Adapter<?> shown = list.getAdapter();
        activity.findViewById(R.id.button_reserveAppointment).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateDescriptionAutoReserve_editTextDescription)).setText("Cliente frecuente");
        Dialog description = ShadowDialog.getLatestDialog();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Waits past the description dialog and any progress dialog, so the dialog read next is
        // the result.
        waitUntil(() -> ShadowDialog.getLatestDialog() != description && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        String day = tomorrow.get(Calendar.DAY_OF_MONTH) + "/" + (tomorrow.get(Calendar.MONTH) + 1) + "/" + tomorrow.get(Calendar.YEAR);
        assertEquals("La cita quedó reservada para el " + day + " a las 10:00.", dialogMessage());
        AgendasPorProfesional cita = businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(),
                tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH), barber.getToken()).get(0);
        assertEquals("Reservada por el profesional", cita.getNombreCliente());
        assertEquals("Cliente frecuente (Corte clásico)", cita.getDescripcion());
        assertEquals(45, cita.getTiempoDuracionCitas());

        // Again at the time shown, the opening: no free time is left today
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> text(activity, R.id.textView_timeSelected).equals("8:00 AM") && list.getAdapter() != shown);
        row(list, 0).findViewById(R.id.checkbox_service).performClick();
        activity.findViewById(R.id.button_reserveAppointment).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ShadowDialog.getLatestDialog() != again && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("La cita quedó reservada para el " + day + " a las 08:00.", dialogMessage());
    }
}
