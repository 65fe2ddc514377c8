/*
 * Robolectric tests of the login screen. They cover email and password sign-in for a client and
 * for a barber, the field and dialog errors for a missing password or a malformed email, and
 * Google sign-in simulated by an activity result. They also cover password recovery through a
 * dialog. After sign-in the session is read from MySharedPreferences under "token" and
 * "isProfesional". sesion exchanges that token through autoLoginClient, and
 * Mapper.setCifradoDTODesencryption turns its info back into a Cliente.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.utilities.helpers.MySharedPreferences;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.helpers.Mapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends BackendTestCase {

    @Test
    public void aClientSignsInAndReachesTheShopList() throws Exception {
        Cliente ana = fixtures.client("ana@correo.com");
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText clave = login.findViewById(R.id.login_editTextPassword);
        ((EditText) login.findViewById(R.id.login_editTextUser)).setText("ana@correo.com");
        login.findViewById(R.id.login_buttonSignIn).performClick();
        // A missing password is reported as an error on the password field, and no activity is
        // started.
        assertEquals(login.getString(R.string.text_error_contrasenna), clave.getError().toString());
        assertNull(nextStarted(login));

        clave.setText(Fixtures.PASSWORD);
        login.findViewById(R.id.login_buttonSignIn).performClick();
        Intent main = started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(ana.getId(), ((Cliente) main.getSerializableExtra("client")).getId());
        MySharedPreferences preferencias = new MySharedPreferences(login);
        assertFalse(preferencias.getBoolean("isProfesional"));
        // The stored token, traded back through autoLoginClient, yields info that decrypts to the
        // signed-in client's email.
        assertEquals("ana@correo.com", Mapper.setCifradoDTODesencryption(sesion(preferencias.getString("token")).getInfo()).getCorreo());
    }

    @Test
    public void aBarberSignsInAndReachesHisAppointments() throws Exception {
        Profesional carlos = fixtures.barber(fixtures.shop("Barbería Centro", "6.25", "-75.56"), "carlos@barberia.com", false, false);
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText correo = login.findViewById(R.id.login_editTextUser);
        // An email without "@" is refused with a dialog, and the field stays enabled so it can be
        // corrected.
        correo.setText("carlos.barberia.com");
        ((EditText) login.findViewById(R.id.login_editTextPassword)).setText(Fixtures.PASSWORD);
        login.findViewById(R.id.login_buttonSignIn).performClick();
        assertEquals(login.getString(R.string.text_email_not_valid), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(correo.isEnabled());

        correo.setText("carlos@barberia.com");
        login.findViewById(R.id.login_buttonSignIn).performClick();
        Intent admin = started(login);
        assertEquals(AdminMainActivity.class.getName(), admin.getComponent().getClassName());
        // The barber is handed to the admin screen in the "profesional" extra.
        assertEquals(carlos.getIdProfesional(), ((Profesional) admin.getSerializableExtra("profesional")).getIdProfesional());
        MySharedPreferences preferencias = new MySharedPreferences(login);
        assertTrue(preferencias.getBoolean("isProfesional"));
        // The barber's stored token is also recognised by the backend as a professional's session.
        assertTrue(sesion(preferencias.getString("token")).isProfesional());
    }

    @Test
    public void aNewUserSignsInWithGoogleAndBecomesAClient() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_buttonSignInGoogle).performClick();
        // The result is delivered for the intent the Google button started; a cancelled result
        // produces the error dialog.
        shadowOf(login).receiveResult(nextStarted(login), Activity.RESULT_CANCELED, new Intent());
        assertEquals("No se realizó la autenticación con Google.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        login.findViewById(R.id.login_buttonSignInGoogle).performClick();
        shadowOf(login).receiveResult(nextStarted(login), Activity.RESULT_OK, new Intent()
                .putExtra("email", "luis@gmail.com").putExtra("givenName", "Luis").putExtra("familyName", "Mora"));
        // An OK result carrying email, givenName and familyName signs the user in and starts
        // MainActivity.
        Intent main = started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Cliente luis = Mapper.setCifradoDTODesencryption(sesion(new MySharedPreferences(login).getString("token")).getInfo());
        assertEquals("luis@gmail.com", luis.getCorreo());
        assertEquals("Luis Mora", luis.getNombres() + " " + luis.getApellidos());
        // The new client is flagged as a Google or Facebook client.
        assertTrue(luis.isClienteGoogleFacebook());
    }

    @Test
    public void aClientAsksForANewPasswordByEmail() throws Exception {
        fixtures.client("ana@correo.com");
        LoginActivity login = open(LoginActivity.class, new Intent());
        // A malformed email is refused in the recovery dialog.
        recover(login, "ana.correo.com");
        assertEquals(login.getString(R.string.text_email_not_valid), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        recover(login, "ana@correo.com");
        assertEquals("Te enviamos una contraseña temporal a tu correo.", dialogMessage());
        Cliente credenciales = new Cliente();
        credenciales.setCorreo("ana@correo.com");
        credenciales.setContrasenia(Fixtures.PASSWORD);
        // After recovery the fixture password no longer signs in, consistent with the temporary
        // password that was sent.
        assertFalse(businessLogic.loginClient(credenciales, "player").isEstado());
    }

    /**
     * Opens the recovery dialog, types the given email and presses its positive button.
     */
    private void recover(LoginActivity login, String correo) {
        login.findViewById(R.id.login_textViewResetPassword).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateRecoverPassword_editTextEmail)).setText(correo);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Sends the token to autoLoginClient and asserts success, so a stale or unknown token fails
     * the test here instead of in the caller.
     */
    private Cifrado sesion(String token) throws RepositoryError {
        Cifrado cifrado = new Cifrado();
        cifrado.setId(token);
        Cifrado respuesta = businessLogic.autoLoginClient(cifrado);
        assertTrue(respuesta.isEstado());
        return respuesta;
    }
}
