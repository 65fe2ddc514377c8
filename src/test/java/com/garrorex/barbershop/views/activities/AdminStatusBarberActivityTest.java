/*
 * Robolectric tests for the screen where a shop's admin changes the status of the shop's barbers.
 * Each test creates a shop, an admin barber and a second barber, and opens the screen as the
 * admin. It acts on row 1 through a confirmation dialog and then a result dialog. It checks both
 * that row's icons and the lists returned by getProfesionalesPorTienda. The private row helper
 * waits for the list to be visible and bound before it returns a row.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;

import org.junit.Test;

public class AdminStatusBarberActivityTest extends BackendTestCase {

    @Test
    public void theShopAdminDeactivatesABarber() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);
        fixtures.barber(tienda, "pedro@barberia.com", false, false);

        AdminStatusBarberActivity activity = open(AdminStatusBarberActivity.class, session(null, admin));
        // Row 0 is the admin and row 1 the second barber; the disCheck icon starts the
        // deactivation.
        row(activity, 1).findViewById(R.id.imageView_disCheck).performClick();
        assertEquals("¿Estás seguro de inactivar este barbero?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The result dialog appears only after the backend call completes, hence the wait on its
        // text before it is dismissed.
        waitUntil(() -> dialogMessage().equals("El profesional quedó inactivo."));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        View pedro = row(activity, 1);
        // After deactivation the row shows both the activate icon and the delete icon.
        assertEquals(View.VISIBLE, pedro.findViewById(R.id.imageView_check).getVisibility());
        assertEquals(View.VISIBLE, pedro.findViewById(R.id.imageViewDeleteBarber).getVisibility());
        // The list requested with true still holds the barber at index 1, now marked inactive,
        // while the one requested with false has a single entry.
        assertFalse(businessLogic.getProfesionalesPorTienda(tienda.getIdTienda(), true).get(1).isActivoAplicacion());
        assertEquals(1, businessLogic.getProfesionalesPorTienda(tienda.getIdTienda(), false).size());
    }

    @Test
    public void theShopAdminDeletesAnInactiveBarber() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2442", "-75.5812");
        Profesional admin = fixtures.barber(tienda, "jefe@barberia.com", false, true);
        Profesional pedro = fixtures.barber(tienda, "pedro@barberia.com", false, false);
        // The barber is made inactive through the backend before the screen opens, and the check
        // below shows the active admin's row with its delete icon hidden.
        pedro.setActivoAplicacion(false);
        businessLogic.changeStatusBarber(pedro, admin.getToken());

        AdminStatusBarberActivity activity = open(AdminStatusBarberActivity.class, session(null, admin));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.imageViewDeleteBarber).getVisibility());
        row(activity, 1).findViewById(R.id.imageViewDeleteBarber).performClick();
        assertEquals("¿Estás seguro de eliminar este barbero?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> dialogMessage().equals("El profesional fue eliminado."));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Calling row again waits until the list is visible and bound after the deletion, before
        // its items are counted.
        row(activity, 0);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView_listBarbers)).getAdapter().getItemCount());
        // Even the list requested with true now holds only the admin.
        assertEquals(1, businessLogic.getProfesionalesPorTienda(tienda.getIdTienda(), true).size());
    }

    /**
     * Looks up the RecyclerView on every call and blocks until it is visible and has an adapter,
     * so callers can use it right after opening the activity or after closing a dialog.
     */
    private View row(AdminStatusBarberActivity activity, int position) {
        RecyclerView lista = activity.findViewById(R.id.recyclerView_listBarbers);
        waitUntil(() -> lista.getVisibility() == View.VISIBLE && lista.getAdapter() != null);
        return row(lista, position);
    }
}
