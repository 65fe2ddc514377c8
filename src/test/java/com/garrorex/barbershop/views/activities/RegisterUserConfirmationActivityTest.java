/*
 * A barber registered by the shop owner with a temporary password logs in. AppActivity sends him
 * to the code confirmation screen. There an empty code and an eleven-digit code are both rejected
 * on the field and start nothing, while the right code with spaces around it is accepted. Next
 * comes the password change, where a mismatched confirmation is refused before a matching one
 * leads to AdminMainActivity. The barber can then log in with the new password, and the account is
 * flagged as having changed it.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;

public class RegisterUserConfirmationActivityTest extends BackendTestCase {

    @Test
    public void aBarberTheShopRegisteredConfirmsTheCodeAndChoosesHisPassword() throws Exception {
        Profesional nuevo = new Profesional();
        nuevo.setNombres("Carlos");
        nuevo.setApellidos("Gómez");
        nuevo.setCorreo("carlos@barberia.com");
        nuevo.setContrasenia("temporal1");
        nuevo.setIdTienda(fixtures.shop("Barbería Centro", "6.25", "-75.56").getIdTienda());
        nuevo.setActivoAplicacion(true);
        // The owner's token registers the barber, with the temporary password he logs in with
        // next.
        assertTrue(businessLogic.registerProfessional(nuevo, fixtures.owner().getToken()).isEstado());
        // The intent returned by session is dropped and AppActivity opens with an empty one, so
        // only the call's effect on the stored session matters here.
        session(null, fixtures.loginProfessional("carlos@barberia.com", "temporal1"));

        Intent siguiente = started(open(AppActivity.class, new Intent()));
        assertEquals(RegisterUserConfirmationActivity.class.getName(), siguiente.getComponent().getClassName());
        RegisterUserConfirmationActivity confirmacion = open(RegisterUserConfirmationActivity.class, siguiente);
        EditText codigo = confirmacion.findViewById(R.id.confirmation_editTextCode);
        confirmacion.findViewById(R.id.confirmation_buttonValidate).performClick();
        assertEquals(confirmacion.getString(R.string.text_error_ingresar_codigo), codigo.getError().toString());
        assertNull(nextStarted(confirmacion));
        // Eleven digits get the same field error as an empty code, and no screen is started.
        codigo.setText("12345678901");
        confirmacion.findViewById(R.id.confirmation_buttonValidate).performClick();
        assertEquals(confirmacion.getString(R.string.text_error_ingresar_codigo), codigo.getError().toString());
        assertNull(nextStarted(confirmacion));
        // The spaces around the real code do not make it rejected.
        codigo.setText(" " + backend.codigoVerificacion("carlos@barberia.com") + " ");
        confirmacion.findViewById(R.id.confirmation_buttonValidate).performClick();
        siguiente = started(confirmacion);
        assertEquals(AdminChangePasswordActivity.class.getName(), siguiente.getComponent().getClassName());

        AdminChangePasswordActivity cambio = open(AdminChangePasswordActivity.class, siguiente);
        EditText confirmar = cambio.findViewById(R.id.changePassword_editTextPasswordConfirmation);
        ((EditText) cambio.findViewById(R.id.changePassword_editTextPassword)).setText("navaja22");
        confirmar.setText("navaja23");
        cambio.findViewById(R.id.changePassword_buttonUpdate).performClick();
        assertEquals(cambio.getString(R.string.text_pass_no_equals), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        confirmar.setText("navaja22");
        cambio.findViewById(R.id.changePassword_buttonUpdate).performClick();
        assertEquals(AdminMainActivity.class.getName(), started(cambio).getComponent().getClassName());
        Profesional activo = fixtures.loginProfessional("carlos@barberia.com", "navaja22");
        assertTrue(activo.isProfesionalValido());
        // A barber who has set his own password logs in valid, with the change flag set.
        assertTrue(activo.isCambioContrasenia());
    }
}
