/*
 * Registers a new client on RegisterUserActivity and confirms the account on
 * RegisterUserConfirmationActivity. A mismatched password confirmation is rejected first. After
 * that the form moves on to the confirmation screen, a new code is requested, and the code kept by
 * the backend is typed in. The client then lands on MainActivity and can log in with the password.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;

public class RegisterUserActivityTest extends BackendTestCase {

    @Test
    public void aVisitorRegistersAndConfirmsTheAccountWithTheMailedCode() throws Exception {
        RegisterUserActivity registro = open(RegisterUserActivity.class, new Intent());
        type(registro, R.id.registerUser_editTextNameUser, "Ana");
        type(registro, R.id.registerUser_editTextLastName, "Pérez");
        type(registro, R.id.registerUser_editTextMail, "ana@correo.com");
        type(registro, R.id.registerUser_editTextMailConfirmation, "ana@correo.com");
        type(registro, R.id.registerUser_editTextPassword, Fixtures.PASSWORD);
        // Every field is filled and the terms are checked, so the only error left is the password
        // confirmation that differs.
        type(registro, R.id.registerUser_editTextPasswordConfirmation, "clave124");
        registro.findViewById(R.id.registerUser_checkBoxTerms).performClick();
        registro.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals(registro.getString(R.string.text_pass_no_equals), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        type(registro, R.id.registerUser_editTextPasswordConfirmation, Fixtures.PASSWORD);
        registro.findViewById(R.id.registerUser_buttonRegister).performClick();
        Intent siguiente = started(registro);
        assertEquals(RegisterUserConfirmationActivity.class.getName(), siguiente.getComponent().getClassName());

        RegisterUserConfirmationActivity confirmacion = open(RegisterUserConfirmationActivity.class, siguiente);
        // Asking for a new code replaces the earlier one, so the code is read from the backend
        // only after this.
        confirmacion.findViewById(R.id.confirmation_textViewResend).performClick();
        assertEquals("Te enviamos un nuevo código de verificación a tu correo.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        type(confirmacion, R.id.confirmation_editTextCode, String.valueOf(backend.codigoVerificacion("ana@correo.com")));
        confirmacion.findViewById(R.id.confirmation_buttonValidate).performClick();
        assertEquals(MainActivity.class.getName(), started(confirmacion).getComponent().getClassName());
        // Logging in with the chosen password now yields a valid client.
        assertTrue(fixtures.loginClient("ana@correo.com", Fixtures.PASSWORD).isClienteValido());
    }

    /**
     * Sets the text of the EditText with the given id on the activity.
     */
    private void type(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }
}
