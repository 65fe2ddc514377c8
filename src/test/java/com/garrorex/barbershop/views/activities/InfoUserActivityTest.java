/*
 * Robolectric tests of the profile screen. A client sees her data, has an empty name refused with
 * a dialog, and then saves a new name and phones, which are checked by signing in again. A
 * professional sees his name but no change-password link. A client changes her password through a
 * dialog: a mismatched confirmation is refused, then the new password works and the old one does
 * not. changePassword opens that dialog, fills both fields and presses its positive button.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InfoUserActivityTest extends BackendTestCase {

    @Test
    public void aClientEditsHerNameAndPhones() throws Exception {
        InfoUserActivity perfil = open(InfoUserActivity.class, session(fixtures.client("ana@correo.com"), null));
        EditText nombre = perfil.findViewById(R.id.editText_nameInfoUser);
        // The name field is prefilled from the session's client.
        assertEquals("Ana", nombre.getText().toString());
        nombre.setText("");
        perfil.findViewById(R.id.button_updateInfoUser).performClick();
        assertEquals(perfil.getString(R.string.text_name_obligatory), dialogMessage());
        // The dialog is dismissed before the next attempt.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        nombre.setText("Andrea");
        ((EditText) perfil.findViewById(R.id.editText_cellPhoneInfoUser)).setText("3151234567");
        ((EditText) perfil.findViewById(R.id.editText_telePhoneInfoUser)).setText("6044445566");
        perfil.findViewById(R.id.button_updateInfoUser).performClick();
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        // Signing in anew reads the stored data rather than the screen's copy.
        Cliente guardada = fixtures.loginClient("ana@correo.com", Fixtures.PASSWORD);
        assertEquals("Andrea", guardada.getNombres());
        // The surname was not edited and keeps its created value.
        assertEquals("Pérez", guardada.getApellidos());
        assertEquals("3151234567", guardada.getCelular());
        assertEquals("6044445566", guardada.getTelefono());
    }

    @Test
    public void aProfessionalSeesHisDataWithoutTheClientsPasswordChange() throws Exception {
        Profesional barbero = fixtures.barber(fixtures.shop("Barbería Centro", "6.25", "-75.56"), "carlos@correo.com", false, false);
        InfoUserActivity perfil = open(InfoUserActivity.class, session(null, barbero));
        assertEquals("Carlos", ((EditText) perfil.findViewById(R.id.editText_nameInfoUser)).getText().toString());
        // The change-password link is hidden for a professional.
        assertEquals(View.GONE, perfil.findViewById(R.id.textView_changePassword).getVisibility());
    }

    @Test
    public void aClientChangesHerPassword() throws Exception {
        InfoUserActivity perfil = open(InfoUserActivity.class, session(fixtures.client("ana@correo.com"), null));
        changePassword(perfil, "navaja22", "navaja23");
        // Different password and confirmation produce the mismatch message.
        assertEquals(perfil.getString(R.string.text_pass_no_equals), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        changePassword(perfil, "navaja22", "navaja22");
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        // The new password now signs in.
        assertEquals("ana@correo.com", fixtures.loginClient("ana@correo.com", "navaja22").getCorreo());
        Cliente anterior = new Cliente();
        anterior.setCorreo("ana@correo.com");
        anterior.setContrasenia(Fixtures.PASSWORD);
        // The fixture password is refused, so the old password was replaced.
        assertFalse(businessLogic.loginClient(anterior, "player").isEstado());
    }

    /**
     * Opens the change-password dialog, asserts that it is showing, fills the password and its
     * confirmation, and presses the positive button.
     */
    private void changePassword(InfoUserActivity perfil, String clave, String confirmacion) {
        perfil.findViewById(R.id.textView_changePassword).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        ((EditText) dialogo.findViewById(R.id.templateChangePassword_editTextPassword)).setText(clave);
        ((EditText) dialogo.findViewById(R.id.templateChangePassword_editTextPasswordConfirmation)).setText(confirmacion);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
