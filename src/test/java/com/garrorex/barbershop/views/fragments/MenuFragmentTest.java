/*
 * Checks the shared MenuFragment as seen by each role: a visitor, a client, a barber who manages
 * his shop and the app owner. The tests read the menu's text items in layout order and compare
 * them against the expected labels. Logging out from the menu must return to MainActivity without
 * a user and clear the stored token. The old token must also be refused by the backend with 401.
 */
package com.garrorex.barbershop.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.dorsalin.utilities.helpers.MySharedPreferences;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities.AdminMainActivity;
import com.garrorex.barbershop.views.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MenuFragmentTest extends BackendTestCase {

    @Test
    public void aClientAndABarberLogOutFromTheMenu() throws Exception {
        Cliente ana = fixtures.client("ana@correo.com");
        // The client logs out from MainActivity and the barber from AdminMainActivity, so both
        // hosts of the menu are covered.
        logOut(open(MainActivity.class, session(ana, null)), ana.getToken());
        Profesional carlos = fixtures.barber(fixtures.shop("Barbería Centro", "6.25", "-75.56"), "carlos@barberia.com", false, false);
        logOut(open(AdminMainActivity.class, session(null, carlos)), carlos.getToken());
    }

    @Test
    public void eachRoleSeesItsOwnItems() throws Exception {
        assertEquals(items(R.string.text_barber_shops, R.string.text_start_session), visibleItems(open(MainActivity.class, new Intent())));
        assertEquals(items(R.string.text_my_reservation, R.string.text_barber_shops, R.string.label_favorite_store,
                R.string.text_info_user, R.string.menu_logout),
                visibleItems(open(MainActivity.class, session(fixtures.client("ana@correo.com"), null))));
        Tienda tienda = fixtures.shop("Barbería Centro", "6.25", "-75.56");
        assertEquals(items(R.string.text_agenda_appointments, R.string.text_services, R.string.text_admin_barber,
                R.string.text_registrar_cita_barbero, R.string.text_my_barbers, R.string.menu_register_barber,
                R.string.menu_update_barber_shop, R.string.text_info_user, R.string.menu_logout),
                visibleItems(open(AdminMainActivity.class, session(null, fixtures.barber(tienda, "carlos@barberia.com", false, true)))));
        // The app owner, with no shop of his own
        assertEquals(items(R.string.text_agenda_appointments, R.string.text_services, R.string.menu_register_barber,
                R.string.menu_register_barber_shop, R.string.text_info_user, R.string.menu_logout),
                visibleItems(open(AdminMainActivity.class, session(null, fixtures.owner()))));
    }

    /**
     * Logs out from the host's menu and checks both sides: the app restarts MainActivity with no
     * user extras, finishes the host and drops the stored token, and the backend refuses an
     * auto-login with the old token with error 401.
     */
    private void logOut(FragmentActivity host, String token) {
        item(host, R.string.menu_logout).performClick();
        Intent main = started(host);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getSerializableExtra("client"));
        assertNull(main.getSerializableExtra("profesional"));
        assertTrue(host.isFinishing());
        assertNull(new MySharedPreferences(host).getString("token"));
        try {
            Cifrado sesion = new Cifrado();
            sesion.setId(token);
            businessLogic.autoLoginClient(sesion);
            fail("la sesión sigue abierta");
        } catch (RepositoryError e) {
            assertEquals(401, e.getIdError());
        }
    }

    /**
     * Resolves the string ids in the given order, so comparing the lists checks the order of the
     * items as well as their text.
     */
    private static List<String> items(int... textos) {
        List<String> lista = new ArrayList<>();
        for (int texto : textos)
            lista.add(RuntimeEnvironment.getApplication().getString(texto));
        return lista;
    }

    /**
     * Keeps the text of only the visible items, in the order the menu lays them out.
     */
    private static List<String> visibleItems(FragmentActivity host) {
        List<String> visibles = new ArrayList<>();
        for (TextView item : menuItems(host))
            if (item.getVisibility() == View.VISIBLE)
                visibles.add(item.getText().toString());
        return visibles;
    }

    private static TextView item(FragmentActivity host, int texto) {
        for (TextView item : menuItems(host))
            if (item.getText().toString().equals(host.getString(texto)))
                return item;
        // An item that is not found fails the test and names the missing label.
        throw new AssertionError("no item " + host.getString(texto));
    }

    private static List<TextView> menuItems(FragmentActivity host) {
        // Reads the container field of the fragment found under menu_general and leaves out the
        // name and phone header views, so only the menu entries are returned.
        MenuFragment menu = (MenuFragment) host.getSupportFragmentManager().findFragmentById(R.id.menu_general);
        List<TextView> items = new ArrayList<>();
        for (int i = 0; i < menu.linearLayoutContainerMenu.getChildCount(); i++) {
            View hijo = menu.linearLayoutContainerMenu.getChildAt(i);
            if (hijo instanceof TextView && hijo.getId() != R.id.textView_nameMenu && hijo.getId() != R.id.textView_phoneNumberMenu)
                items.add((TextView) hijo);
        }
        return items;
    }
}
