/*
 * Robolectric tests of the barber form, opened in three ways: by the app owner, by a shop admin,
 * and as the barber's own profile reached through the main menu. The register button either
 * creates a professional, with REGISTRADO expected, or saves the profile in update mode. Each
 * outcome is checked in the dialog message and by reading the professional back, either through
 * businessLogic or by logging in through fixtures. fill puts valid data in every field, and single
 * tests then break one field to check its error.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class AdminRegisterBarberActivityTest extends BackendTestCase {

    private static final String REGISTRADO = "El profesional se registró correctamente. Le enviamos un código de verificación a su correo.";
    /**
     * Set by openProfileFromTheMenu to the barber whose profile is opened.
     */
    private Profesional barber;

    // The app owner picks the shop and marks the new barber admin and active
    @Test
    public void theAppOwnerRegistersAShopAdminInTheShopHePicks() throws Exception {
        fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Tienda norte = fixtures.shop("Barbería Norte", "6.2950", "-75.5500");

        // The activity starts offline, so the first dialog is the no-connection message.
        connected(false);
        AdminRegisterBarberActivity activity = open(AdminRegisterBarberActivity.class, session(null, fixtures.owner()));
        assertEquals(activity.getString(R.string.text_with_out_connection_internet), dialogMessage());
        // The shops haven't loaded: picking one does nothing until they do
        activity.findViewById(R.id.textView_selectBarber).performClick();
        connected(true);
        // With the connection back, confirming the offline dialog is followed by the shop list
        // dialog that the wait below expects.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Barbería Norte", ((TextView) activity.findViewById(R.id.textView_selectBarber)).getText().toString());
        // The confirmation mail differs from the mail, so the first register attempt must fail
        // with the mismatch message.
        fill(activity, "otro@barberia.com");
        activity.findViewById(R.id.checkbox_admin).performClick();
        activity.findViewById(R.id.checkbox_activeApp).performClick();
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals("Los correos electrónicos no coinciden", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) activity.findViewById(R.id.registerUser_editTextMailConfirmation)).setText("nuevo@barberia.com");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();

        assertEquals(REGISTRADO, dialogMessage());
        // A successful registration empties the form, so the mail field reads as empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.registerUser_editTextMail)).getText().toString());
        ArrayList<Profesional> barberos = businessLogic.getProfesionalesPorTienda(norte.getIdTienda(), true);
        assertEquals("nuevo@barberia.com", barberos.get(0).getCorreo());
        assertTrue(barberos.get(0).isAdministradorTienda());
        assertTrue(barberos.get(0).isActivoAplicacion());
        // The service flag is stored as true here although checkbox_service is never clicked; in
        // the shop admin test one click leaves it false.
        assertTrue(barberos.get(0).isTrabajoPorServicios());
    }

    // A shop admin registers a barber in his own shop
    @Test
    public void theShopAdminRegistersABarberInHisShop() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);

        AdminRegisterBarberActivity activity = open(AdminRegisterBarberActivity.class, session(null, admin));
        // A shop admin gets none of the owner's controls (shop picker, admin and active boxes), so
        // the new barber goes to the admin's own shop.
        assertEquals(View.GONE, activity.findViewById(R.id.textView_selectBarber).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox_admin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox_activeApp).getVisibility());
        fill(activity, "nuevo@barberia.com");
        EditText confirmacion = activity.findViewById(R.id.registerUser_editTextPasswordConfirmation);
        confirmacion.setText("");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        // An empty password confirmation is reported as a field error, not a dialog.
        assertEquals("Ingresa la contraseña", confirmacion.getError().toString());
        confirmacion.setText("clave123");
        activity.findViewById(R.id.checkbox_service).performClick();
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();

        assertEquals(REGISTRADO, dialogMessage());
        ArrayList<Profesional> barberos = businessLogic.getProfesionalesPorTienda(tienda.getIdTienda(), true);
        // The list holds the admin first and the new barber second, hence index 1 below.
        assertEquals(2, barberos.size());
        assertEquals("nuevo@barberia.com", barberos.get(1).getCorreo());
        // The barber comes out active even though the active box is hidden from the shop admin.
        assertTrue(barberos.get(1).isActivoAplicacion());
        assertFalse(barberos.get(1).isTrabajoPorServicios());
    }

    private static void fill(AdminRegisterBarberActivity activity, String confirmacionCorreo) {
        ((EditText) activity.findViewById(R.id.registerUser_editTextNameUser)).setText("Luis");
        ((EditText) activity.findViewById(R.id.registerUser_editTextLastName)).setText("Mejía");
        ((EditText) activity.findViewById(R.id.registerUser_editTextNumberId)).setText("1037600111");
        ((EditText) activity.findViewById(R.id.registerUser_editTextAlias)).setText("Lucho");
        ((EditText) activity.findViewById(R.id.registerUser_editTextCellPhone)).setText("3004445566");
        ((EditText) activity.findViewById(R.id.registerUser_editTextMail)).setText("nuevo@barberia.com");
        ((EditText) activity.findViewById(R.id.registerUser_editTextMailConfirmation)).setText(confirmacionCorreo);
        ((EditText) activity.findViewById(R.id.registerUser_editTextPassword)).setText("clave123");
        ((EditText) activity.findViewById(R.id.registerUser_editTextPasswordConfirmation)).setText("clave123");
    }

    @Test
    public void theBarberUpdatesHisProfileAndPhoto() throws Exception {
        AdminRegisterBarberActivity activity = openProfileFromTheMenu();
        EditText name = activity.findViewById(R.id.registerUser_editTextNameUser);
        EditText numberId = activity.findViewById(R.id.registerUser_editTextNumberId);
        // The name is loaded into the form from the barber's data when the profile opens.
        assertEquals("Carlos", name.getText().toString());
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        // The fixture barber has no identification number, so the first save stops on that field's
        // error.
        assertEquals("Ingresa el número de identificación", numberId.getError().toString());

        pickImage(activity, R.id.imageView_photoProfessional);
        // Each turn adds to the last one
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.textView_rotateRightPhoto).performClick();
        }
        // Three 90-degree right turns give 270 degrees.
        assertEquals(270f, activity.findViewById(R.id.imageView_photoProfessional).getRotation(), 0f);
        numberId.setText("1020304050");
        name.setText("Carlos Andrés");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        Profesional actualizado = fixtures.loginProfessional("carlos@correo.com", Fixtures.PASSWORD);
        assertEquals("Carlos Andrés", actualizado.getNombres());
        assertEquals("1020304050", actualizado.getCedula());
        assertFalse(actualizado.getFoto().isEmpty());
        // After the save, the photo saved on the backend is also the value cached in shared
        // preferences under "photoProfessional".
        assertEquals(actualizado.getFoto(), activity.getMySharedPreferences().getString("photoProfessional"));
    }

    // The app owner's own profile: saving it keeps him active
    @Test
    public void theAppOwnerUpdatesHisProfileAndStaysActive() throws Exception {
        // The update flag is passed straight in the intent, so the owner's profile opens without
        // going through the menu.
        AdminRegisterBarberActivity activity = open(AdminRegisterBarberActivity.class,
                session(null, fixtures.owner()).putExtra("isUpdateProfesional", true));
        ((EditText) activity.findViewById(R.id.registerUser_editTextNumberId)).setText("1020304050");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        // The owner is read back after the save, and must still be active.
        assertTrue(fixtures.owner().isActivoAplicacion());
    }

    @Test
    public void theBarberChangesHisPasswordFromTheProfile() throws Exception {
        AdminRegisterBarberActivity activity = openProfileFromTheMenu();
        // The change-password link is shown only in profile mode, as this test opens it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_changePassword).getVisibility());
        changePassword(activity, "nueva456", "nueva789");
        assertEquals("Las contraseñas no coinciden", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        changePassword(activity, "nueva456", "nueva456");
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        // Logging in with the new password shows that the change reached the backend.
        assertEquals("Carlos", fixtures.loginProfessional("carlos@correo.com", "nueva456").getNombres());
    }

    // The barber, on his home screen, opens "Mi información" in the menu
    private AdminRegisterBarberActivity openProfileFromTheMenu() throws Exception {
        // The barber works by agenda and is not an admin, and is kept in the field for the calling
        // test.
        barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", false, false);
        AdminMainActivity home = open(AdminMainActivity.class, session(null, barber));
        ArrayList<View> items = new ArrayList<>();
        // The menu item is found by its visible text, so renaming "Mi información" would break
        // this lookup.
        home.findViewById(R.id.menu_general).findViewsWithText(items, "Mi información", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        Intent next = nextStarted(home);
        // The menu launches the form in update mode; the same intent then opens the activity under
        // test.
        assertTrue(next.getBooleanExtra("isUpdateProfesional", false));
        return open(AdminRegisterBarberActivity.class, next);
    }

    /**
     * Opens the password dialog, fills both fields and confirms; a mismatched pair yields the "no
     * coinciden" dialog instead of a save.
     */
    private void changePassword(AdminRegisterBarberActivity activity, String password, String confirmation) {
        activity.findViewById(R.id.textView_changePassword).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateChangePassword_editTextPassword)).setText(password);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateChangePassword_editTextPasswordConfirmation)).setText(confirmation);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
