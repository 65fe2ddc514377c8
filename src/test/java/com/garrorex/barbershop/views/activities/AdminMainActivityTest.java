package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class AdminMainActivityTest extends BackendTestCase {

    private final Calendar tomorrow = tomorrow();
    private final String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
    private Profesional barber;

    // J20
    @Test
    public void aDaysAppointmentsAreShownInTabsByOutcome() throws Exception {
        ArrayList<AgendasPorProfesional> citas = booked(4);
        businessLogic.acceptAgendaPorCliente(citas.get(0), barber.getToken());
        businessLogic.ausentAgenda(citas.get(1), barber.getToken());
        businessLogic.deleteAgendaPorCliente(citas.get(2), barber.getToken(), true);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        activity.findViewById(R.id.cardView_consultDisponibility).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis() + 15 * 86400000L);
        pickTomorrow(activity, 0);
        String[] titles = {"Reservadas", "Atendidas", "Canceladas", "Ausentes"};
        String[] states = {"Reservada", "Atendida", "Cancelada", "Cliente ausente"};
        for (int i = 0; i < 4; i++) {
            TabLayout tabs = activity.findViewById(R.id.tabLayout_main);
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            RecyclerView list = tab(activity, i);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Ana Pérez", text(list, R.id.textView_nameClientAdapterBarbersAppointments));
            assertEquals(states[i], text(list, R.id.textView_state));
        }
    }

    // J21
    @Test
    public void theBarberRecordsThatAReservationWasAttended() throws Exception {
        AgendasPorProfesional cita = booked(1).get(0);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        pickTomorrow(activity, 0);
        item(tab(activity, 0), R.id.imageView_accept).performClick();
        assertEquals("¿Deseas confirmar que la cita fue atendida?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, state(cita));
        item(tab(activity, 0), R.id.imageView_accept).performClick();
        assertEquals("La cita quedó marcada como atendida.", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, state(cita));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> tab(activity, 0).getVisibility() == View.GONE);
        assertEquals("Atendida", text(tab(activity, 1), R.id.textView_state));
    }

    // J22
    @Test
    public void theBarberCancelsAReservation() throws Exception {
        AgendasPorProfesional cita = booked(1).get(0);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        pickTomorrow(activity, 0);
        item(tab(activity, 0), R.id.imageView_delete).performClick();
        assertEquals("¿Deseas cancelar la cita o marcar al cliente como ausente?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5, state(cita));
        item(tab(activity, 0), R.id.imageView_delete).performClick();
        assertEquals("La cita fue cancelada.", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(4, state(cita));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> tab(activity, 0).getVisibility() == View.GONE);
        assertEquals("Cancelada", text(tab(activity, 2), R.id.textView_state));
    }

    // J23
    @Test
    public void theBarberMarksTheClientAbsent() throws Exception {
        AgendasPorProfesional cita = booked(1).get(0);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        pickTomorrow(activity, 0);
        assertEquals(View.GONE, item(tab(activity, 0), R.id.imageView_available).getVisibility());
        item(tab(activity, 0), R.id.imageView_delete).performClick();
        assertEquals("La cita quedó marcada como cliente ausente.", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, state(cita));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> tab(activity, 0).getVisibility() == View.GONE);
        assertEquals("Cliente ausente", text(tab(activity, 3), R.id.textView_state));
    }

    // J24
    @Test
    public void theBarberReopensACancelledSlot() throws Exception {
        AgendasPorProfesional cita = booked(1).get(0);
        businessLogic.deleteAgendaPorCliente(cita, barber.getToken(), true);
        AdminMainActivity activity = open(AdminMainActivity.class, session(null, barber));
        pickTomorrow(activity, 2);
        assertEquals(View.GONE, item(tab(activity, 2), R.id.imageView_delete).getVisibility());
        item(tab(activity, 2), R.id.imageView_available).performClick();
        assertEquals("¿Deseas dejar esta cita disponible nuevamente?", dialogMessage());
        assertEquals("La cita quedó disponible de nuevo.", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(cita.getIdAgenda(), businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day).get(0).getIdAgenda());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> tab(activity, 2).getVisibility() == View.GONE);
    }

    private static Calendar tomorrow() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return calendar;
    }

    // A barber with n of tomorrow's slots booked by a client
    private ArrayList<AgendasPorProfesional> booked(int n) throws Exception {
        barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", false, false);
        String token = fixtures.client("ana@correo.com").getToken();
        fixtures.slots(barber, day, "09:00", "13:00", 60);
        for (AgendasPorProfesional agenda : businessLogic.getAgendasDisponiblesPorProfesional(barber.getIdProfesional(), day).subList(0, n)) {
            CitaAgenda cita = new CitaAgenda();
            cita.setIdAgenda(agenda.getIdAgenda());
            assertTrue(businessLogic.agendarCita(cita, token).isEstado());
        }
        return businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(), day, barber.getToken());
    }

    private int state(AgendasPorProfesional cita) throws Exception {
        for (AgendasPorProfesional agenda : businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(), day, barber.getToken()))
            if (agenda.getIdAgenda() == cita.getIdAgenda())
                return agenda.getIdEstadoAgenda();
        return 0;
    }

    private void pickTomorrow(AdminMainActivity activity, int shown) {
        waitUntil(() -> activity.findViewById(R.id.progressBar_adminMain).getVisibility() == View.GONE);
        activity.findViewById(R.id.cardView_consultDisponibility).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> tab(activity, shown).getVisibility() == View.VISIBLE);
    }

    // The list of a tab, after the user selects it
    private RecyclerView tab(AdminMainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout_main)).getTabAt(position).select();
        layout(activity.getWindow().getDecorView());
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        layout(activity.getWindow().getDecorView());
        return fragment.getView().findViewById(R.id.recyclerView_appointmentsAdmin);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View item(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) item(list, id)).getText().toString();
    }

    // Presses a confirmation button and gives the message of the dialog that answers
    private String answer(int button) {
        Dialog confirm = ShadowDialog.getLatestDialog();
        pressDialogButton(button);
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return dialogMessage();
    }
}
