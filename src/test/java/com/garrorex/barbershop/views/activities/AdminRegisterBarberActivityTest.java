package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class AdminRegisterBarberActivityTest extends BackendTestCase {

    private Profesional barber;

    // J38
    @Test
    public void theBarberUpdatesHisProfileAndPhoto() throws Exception {
        AdminRegisterBarberActivity activity = openProfileFromTheMenu();
        EditText name = activity.findViewById(R.id.registerUser_editTextNameUser);
        EditText numberId = activity.findViewById(R.id.registerUser_editTextNumberId);
        assertEquals("Carlos", name.getText().toString());
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals("Ingresa el número de identificación", numberId.getError().toString());

        File photo = File.createTempFile("foto", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imageView_photoProfessional).performClick();
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        numberId.setText("1020304050");
        name.setText("Carlos Andrés");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        Profesional actualizado = fixtures.loginProfessional("carlos@correo.com", Fixtures.PASSWORD);
        assertEquals("Carlos Andrés", actualizado.getNombres());
        assertEquals("1020304050", actualizado.getCedula());
        assertFalse(actualizado.getFoto().isEmpty());
        assertEquals(actualizado.getFoto(), activity.getMySharedPreferences().getString("photoProfessional"));
    }

    // J39
    @Test
    public void theBarberChangesHisPasswordFromTheProfile() throws Exception {
        AdminRegisterBarberActivity activity = openProfileFromTheMenu();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_changePassword).getVisibility());
        changePassword(activity, "nueva456", "nueva789");
        assertEquals("Las contraseñas no coinciden", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        changePassword(activity, "nueva456", "nueva456");
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Los datos se actualizaron correctamente.", dialogMessage());
        assertEquals("Carlos", fixtures.loginProfessional("carlos@correo.com", "nueva456").getNombres());
    }

    // The barber, on his home screen, opens "Mi información" in the menu
    private AdminRegisterBarberActivity openProfileFromTheMenu() throws Exception {
        barber = fixtures.barber(fixtures.shop("Barbería Norte", "6.25", "-75.56"), "carlos@correo.com", false, false);
        AdminMainActivity home = open(AdminMainActivity.class, session(null, barber));
        ArrayList<View> items = new ArrayList<>();
        home.findViewById(R.id.menu_general).findViewsWithText(items, "Mi información", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        Intent next = nextStarted(home);
        assertTrue(next.getBooleanExtra("isUpdateProfesional", false));
        return open(AdminRegisterBarberActivity.class, next);
    }

    private void changePassword(AdminRegisterBarberActivity activity, String password, String confirmation) {
        activity.findViewById(R.id.textView_changePassword).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateChangePassword_editTextPassword)).setText(password);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.templateChangePassword_editTextPasswordConfirmation)).setText(confirmation);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
