/*
 * Tests the barber's home screen, which lists a chosen day's bookings in four tabs by outcome:
 * reserved, attended, cancelled and absent. booked(n) builds a shop, a barber, a client and four
 * hourly slots tomorrow, then has the client book the first n. bookedAndOpen opens the screen on
 * tomorrow with one booking, cancelled first when the cancelled tab is asked for. The action tests
 * go through act, which clicks an icon on a tab's first row, presses a dialog button and returns
 * the answer's message. movedTo then checks the backend state through state() and waits for the
 * row to leave its tab. The last test follows notifications from the agenda screen back to a fresh
 * home through AppActivity. The fields barber and cita are set by the setup helpers and read by
 * the later ones.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class AdminMainActivityTest extends BackendTestCase {

    private final Calendar tomorrow = Calendar.getInstance();
    {
        // Instance initializers run in textual order, so tomorrow is moved forward before day is
        // built from it.
        tomorrow.add(Calendar.DATE, 1);
    }
    /**
     * Month plus one since Calendar months start at 0, with no zero padding, the yyyy-M-d form the
     * backend queries take.
     */
    private final String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
    private Profesional barber;
    private AgendasPorProfesional cita;

    @Test
    public void aDaysAppointmentsAreShownInTabsByOutcome() throws Exception {
        // Of four bookings, one is accepted, one marked absent and one cancelled, and the fourth
        // stays reserved, so each of the four tabs must hold exactly one row.
        ArrayList<AgendasPorProfesional> citas = booked(4);
        businessLogic.acceptAgendaPorCliente(citas.get(0), barber.getToken());
        businessLogic.ausentAgenda(citas.get(1), barber.getToken());
        businessLogic.deleteAgendaPorCliente(citas.get(2), barber.getToken(), true);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        activity.findViewById(R.id.cardView_consultDisponibility).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // This screen's picker reaches 15 days ahead, where the agenda screen's reaches 30;
        // rounding whole days absorbs the milliseconds since the picker was made.
        assertEquals(15, Math.round((picker.getDatePicker().getMaxDate() - Calendar.getInstance().getTimeInMillis()) / 86400000.0));
        pickTomorrow(activity, 0);
        String[] titles = {"Reservadas", "Atendidas", "Canceladas", "Ausentes"};
        String[] states = {"Reservada", "Atendida", "Cancelada", "Cliente ausente"};
        // Titles and states pair by index: at i = 2 the "Canceladas" tab must show the booking
        // cancelled above, labelled "Cancelada".
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TabLayout) activity.findViewById(R.id.tabLayout_main)).getTabAt(i).getText().toString());
            assertEquals(1, tab(activity, i).getAdapter().getItemCount());
            assertEquals("Ana Pérez", text(activity, i, R.id.textView_nameClientAdapterBarbersAppointments));
            assertEquals(states[i], text(activity, i, R.id.textView_state));
        }
    }

    @Test
    public void theBarberRecordsThatAReservationWasAttended() throws Exception {
        AdminMainActivity activity = bookedAndOpen(0);
        item(activity, 0, R.id.imageView_accept).performClick();
        // The first tap on accept is declined, to show that the question alone changes nothing.
        assertEquals("¿Deseas confirmar que la cita fue atendida?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // After the refusal the booking still has the state it had when booked, 5.
        assertEquals(5, state());
        assertEquals("La cita quedó marcada como atendida.", act(activity, 0, R.id.imageView_accept, DialogInterface.BUTTON_POSITIVE));
        // Accepted, the booking must be in state 2 on the backend and leave tab 0 for tab 1,
        // labelled "Atendida".
        movedTo(activity, 0, 1, 2, "Atendida");
    }

    @Test
    public void theBarberCancelsAReservation() throws Exception {
        AdminMainActivity activity = bookedAndOpen(0);
        item(activity, 0, R.id.imageView_delete).performClick();
        assertEquals("¿Deseas cancelar la cita o marcar al cliente como ausente?", dialogMessage());
        // The neutral button closes the choice without acting, so the booking stays in state 5.
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5, state());
        // In the same dialog the positive button cancels (state 4, tab 2), and the negative one
        // marks the client absent, as the next test shows.
        assertEquals("La cita fue cancelada.", act(activity, 0, R.id.imageView_delete, DialogInterface.BUTTON_POSITIVE));
        movedTo(activity, 0, 2, 4, "Cancelada");
    }

    @Test
    public void theBarberMarksTheClientAbsent() throws Exception {
        AdminMainActivity activity = bookedAndOpen(0);
        // A reserved row hides the icon that reopens a slot; a cancelled row instead hides the
        // delete icon.
        assertEquals(View.GONE, item(activity, 0, R.id.imageView_available).getVisibility());
        assertEquals("La cita quedó marcada como cliente ausente.", act(activity, 0, R.id.imageView_delete, DialogInterface.BUTTON_NEGATIVE));
        movedTo(activity, 0, 3, 3, "Cliente ausente");
    }

    @Test
    public void theBarberReopensACancelledSlot() throws Exception {
        // bookedAndOpen(2) cancels the booking before opening, so the row appears in the cancelled
        // tab.
        AdminMainActivity activity = bookedAndOpen(2);
        assertEquals(View.GONE, item(activity, 2, R.id.imageView_delete).getVisibility());
        assertEquals("La cita quedó disponible de nuevo.", act(activity, 2, R.id.imageView_available, DialogInterface.BUTTON_POSITIVE));
        // Reopening puts the same agenda id back as the barber's first free slot tomorrow.
        assertEquals(cita.getIdAgenda(), businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day).get(0).getIdAgenda());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Once the answer is dismissed, the cancelled tab's list is awaited until it is hidden.
        waitUntil(() -> tab(activity, 2).getVisibility() == View.GONE);
    }

    @Test
    public void anOpenedBookingNotificationBringsTheBarberBackToAFreshHome() throws Exception {
        // No bookings yet: this gives the barber, the client and four free slots for the steps
        // below.
        booked(0);
        AdminMainActivity home = open(AdminMainActivity.class, session(null, barber));
        ArrayList<View> items = new ArrayList<>();
        // The menu entry is found by its text inside the menu view.
        home.findViewById(R.id.menu_general).findViewsWithText(items, "Agenda de citas", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        Intent next = nextStarted(home);
        assertEquals(AdminBarberActivity.class.getName(), next.getComponent().getClassName());
        AdminBarberActivity agenda = open(AdminBarberActivity.class, next);
        // A notification whose accion is "otra" is handled but leaves the agenda screen open,
        // while home starts AppActivity.
        assertTrue(OneSignal.openNotification(new JSONObject().put("accion", "otra")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agenda.isFinishing());
        assertEquals(AppActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        CitaAgenda reserva = new CitaAgenda();
        // The client books the second free slot, so the fresh home further on has a booking to
        // show.
        reserva.setIdAgenda(businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day).get(1).getIdAgenda());
        assertTrue(businessLogic.agendarCita(reserva, fixtures.loginClient("ana@correo.com", Fixtures.PASSWORD).getToken()).isEstado());
        // A notification whose accion is "adminMain" finishes the agenda screen with result code
        // 10, stores "notification" under existNotification and clears accionNotificacion.
        assertTrue(OneSignal.openNotification(new JSONObject().put("accion", "adminMain")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agenda.isFinishing());
        assertEquals(10, shadowOf(agenda).getResultCode());
        assertEquals("notification", agenda.getMySharedPreferences().getString("existNotification"));
        assertNull(agenda.getMySharedPreferences().getString("accionNotificacion"));
        // The test hands agenda's result to home itself through receiveResult; home then finishes
        // with the same code 10.
        shadowOf(home).receiveResult(next, 10, shadowOf(agenda).getResultIntent());
        assertTrue(home.isFinishing());
        assertEquals(10, shadowOf(home).getResultCode());

        // The app opens at its launcher, which signs the barber in again to a home with the booking
        Intent launcher = nextStarted(home);
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        // AppActivity signs the barber in again and starts AdminMainActivity; the fresh home is
        // opened from that started intent.
        AdminMainActivity fresh = open(AdminMainActivity.class, started(open(AppActivity.class, launcher)));
        pickTomorrow(fresh, 0);
        assertEquals("Ana Pérez", text(fresh, 0, R.id.textView_nameClientAdapterBarbersAppointments));
    }

    // A barber with n of tomorrow's slots booked by a client
    private ArrayList<AgendasPorProfesional> booked(int n) throws Exception {
        barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", false, false);
        String token = fixtures.client("ana@correo.com").getToken();
        fixtures.slots(barber, day, "09:00", "13:00", 60);
        // subList(0, n) needs n of at most four: 09:00 to 13:00 at 60 minutes gives four slots,
        // and n = 0 books none.
        for (AgendasPorProfesional agenda : businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day).subList(0, n)) {
            CitaAgenda cita = new CitaAgenda();
            cita.setIdAgenda(agenda.getIdAgenda());
            assertTrue(businessLogic.agendarCita(cita, token).isEstado());
        }
        // The bookings are read back as the barber sees them, with the states the backend gave
        // them.
        return businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(), day, barber.getToken());
    }

    // One booking (cancelled for the tab of cancelled ones), the home screen on tomorrow
    private AdminMainActivity bookedAndOpen(int shown) throws Exception {
        cita = booked(1).get(0);
        // Tab 2 is the cancelled one, so its booking is cancelled before the screen opens.
        if (shown == 2)
            businessLogic.deleteAgendaPorCliente(cita, barber.getToken(), true);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        pickTomorrow(activity, shown);
        return activity;
    }

    private int state() throws Exception {
        // Every caller has a single booking, so the first entry is that booking; a cancelled one
        // is still listed, as the cancel test's state 4 shows.
        return businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(), day, barber.getToken()).get(0).getIdEstadoAgenda();
    }

    // The backend holds the new state; after "Accept" the booking leaves one tab for another
    private void movedTo(AdminMainActivity activity, int from, int to, int state, String label) throws Exception {
        assertEquals(state, state());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The answer's dismissal reloads the tabs, and the source list is awaited until it is
        // hidden.
        waitUntil(() -> tab(activity, from).getVisibility() == View.GONE);
        assertEquals(label, text(activity, to, R.id.textView_state));
    }

    private void pickTomorrow(AdminMainActivity activity, int shown) {
        // The picker is used only after the first load's progress bar has gone.
        waitUntil(() -> activity.findViewById(R.id.progressBar_adminMain).getVisibility() == View.GONE);
        activity.findViewById(R.id.cardView_consultDisponibility).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen tab is selected on every poll by tab(), until its list is shown.
        waitUntil(() -> tab(activity, shown).getVisibility() == View.VISIBLE);
    }

    // The list of a tab, after the user selects it
    private RecyclerView tab(AdminMainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout_main)).getTabAt(position).select();
        // The decor view is measured and laid out by hand before and after the fragment is
        // fetched, so the selected page and its rows are laid out when the list is returned.
        layout(activity.getWindow().getDecorView());
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        // instantiateItem gives the pager's fragment for that position, creating it if the pager
        // has none yet.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        layout(activity.getWindow().getDecorView());
        return fragment.getView().findViewById(R.id.recyclerView_appointmentsAdmin);
    }

    private static void layout(View root) {
        // A fixed, exact 1080 by 1920 size is used for each pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private View item(AdminMainActivity activity, int tab, int id) {
        // Always the first row of the tab; findViewHolderForAdapterPosition gives null when that
        // row has not been laid out.
        return tab(activity, tab).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private String text(AdminMainActivity activity, int tab, int id) {
        return ((TextView) item(activity, tab, id)).getText().toString();
    }

    // Clicks an icon of the tab's first booking, presses a button of the dialog and gives the answer's message
    private String act(AdminMainActivity activity, int tab, int icon, int button) {
        item(activity, tab, icon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        pressDialogButton(button);
        // Waits until the latest dialog is neither the confirmation nor a progress dialog, leaving
        // the answer whose message is returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return dialogMessage();
    }
}
