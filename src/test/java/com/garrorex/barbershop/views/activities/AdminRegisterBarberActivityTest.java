package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class AdminRegisterBarberActivityTest extends BackendTestCase {

    private static final String REGISTRADO = "El profesional se registró correctamente. Le enviamos un código de verificación a su correo.";

    // J37, the app owner picks the shop and marks the new barber admin and active
    @Test
    public void theAppOwnerRegistersAShopAdminInTheShopHePicks() throws Exception {
        fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Tienda norte = fixtures.shop("Barbería Norte", "6.2950", "-75.5500");

        AdminRegisterBarberActivity activity = open(AdminRegisterBarberActivity.class, session(null, fixtures.owner()));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Barbería Norte", ((TextView) activity.findViewById(R.id.textView_selectBarber)).getText().toString());
        fill(activity, "otro@barberia.com");
        activity.findViewById(R.id.checkbox_admin).performClick();
        activity.findViewById(R.id.checkbox_activeApp).performClick();
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals("Los correos electrónicos no coinciden", alert());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) activity.findViewById(R.id.registerUser_editTextMailConfirmation)).setText("nuevo@barberia.com");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();

        assertEquals(REGISTRADO, alert());
        assertEquals("", ((EditText) activity.findViewById(R.id.registerUser_editTextMail)).getText().toString());
        ArrayList<Profesional> barberos = businessLogic.getProfesionalesPorTienda(norte.getIdTienda(), true);
        assertEquals("nuevo@barberia.com", barberos.get(0).getCorreo());
        assertTrue(barberos.get(0).isAdministradorTienda());
        assertTrue(barberos.get(0).isActivoAplicacion());
        assertTrue(barberos.get(0).isTrabajoPorServicios());
    }

    // J37, a shop admin registers a barber in his own shop
    @Test
    public void theShopAdminRegistersABarberInHisShop() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);

        AdminRegisterBarberActivity activity = open(AdminRegisterBarberActivity.class, session(null, admin));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_selectBarber).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox_admin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox_activeApp).getVisibility());
        fill(activity, "nuevo@barberia.com");
        EditText confirmacion = activity.findViewById(R.id.registerUser_editTextPasswordConfirmation);
        confirmacion.setText("");
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();
        assertEquals("Ingresa la contraseña", confirmacion.getError().toString());
        confirmacion.setText("clave123");
        activity.findViewById(R.id.checkbox_service).performClick();
        activity.findViewById(R.id.registerUser_buttonRegister).performClick();

        assertEquals(REGISTRADO, alert());
        ArrayList<Profesional> barberos = businessLogic.getProfesionalesPorTienda(tienda.getIdTienda(), true);
        assertEquals(2, barberos.size());
        assertEquals("nuevo@barberia.com", barberos.get(1).getCorreo());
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

    private String alert() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
