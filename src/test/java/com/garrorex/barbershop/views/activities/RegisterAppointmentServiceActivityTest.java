package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class RegisterAppointmentServiceActivityTest extends BackendTestCase {

    // J32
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
        RegisterAppointmentServiceActivity activity = open(RegisterAppointmentServiceActivity.class, session(null, barber));
        RecyclerView list = activity.findViewById(R.id.recyclerView_appointmentsService);
        waitUntil(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.button_reserveAppointment).performClick();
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
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_service).performClick();
        assertEquals("Total: $25.000 - Tiempo: 0:45 min", ((TextView) activity.findViewById(R.id.textViewTotalServices)).getText().toString());

        activity.findViewById(R.id.button_reserveAppointment).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateDescriptionAutoReserve_editTextDescription)).setText("Cliente frecuente");
        Dialog description = ShadowDialog.getLatestDialog();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ShadowDialog.getLatestDialog() != description && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        String day = tomorrow.get(Calendar.DAY_OF_MONTH) + "/" + (tomorrow.get(Calendar.MONTH) + 1) + "/" + tomorrow.get(Calendar.YEAR);
        assertEquals("La cita quedó reservada para el " + day + " a las 10:00.", dialogMessage());
        AgendasPorProfesional cita = businessLogic.getAgendasReservadasPorProfesional(barber.getIdProfesional(),
                tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH), barber.getToken()).get(0);
        assertEquals("Reservada por el profesional", cita.getNombreCliente());
        assertEquals("Cliente frecuente (Corte clásico)", cita.getDescripcion());
        assertEquals(45, cita.getTiempoDuracionCitas());
    }
}
