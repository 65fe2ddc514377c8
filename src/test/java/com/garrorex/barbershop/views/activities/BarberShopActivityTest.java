/*
 * Robolectric tests for the shop detail screen, which is opened with a shop in the "tienda" extra
 * or from the client's favourite. The cases are: a shop with no barbers showing a warning that
 * reloads the list when tapped; directions through a map chooser, first with no Waze app and then
 * with one registered; a signed-in client marking the shop as favourite; and opening that
 * favourite from MainActivity's menu. favoriteItem, mapChooser and text are lookup helpers shared
 * by these tests.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class BarberShopActivityTest extends BackendTestCase {

    @Test
    public void aVisitorOpensAShopAndSeesItsBarbers() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        BarberShopActivity shop = open(BarberShopActivity.class, new Intent().putExtra("tienda", tienda));
        TextView warning = shop.findViewById(R.id.textView_warning);
        // With no barbers yet, the warning becomes visible once loading ends.
        waitUntil(() -> warning.getVisibility() == View.VISIBLE);
        assertEquals("No hay barberos disponibles en el momento.", warning.getText().toString());
        assertEquals("Barbería Centro", text(shop, R.id.textView_nameBarberShop));
        assertEquals("8:00 AM - 8:00 PM", text(shop, R.id.textView_scheduleAtention));

        Profesional conFoto = fixtures.barber(tienda, "carlos@correo.com", false, false);
        conFoto.setFoto(Fixtures.PNG);
        // The photo is saved through updateProfessional with the barber's own token, so only the
        // first barber has one.
        businessLogic.updateProfessional(conFoto, conFoto.getToken(), false);
        fixtures.barber(tienda, "luis@correo.com", false, false);
        // Tapping the warning reloads the list, which now finds both barbers created after the
        // screen opened.
        warning.performClick();
        RecyclerView list = shop.findViewById(R.id.recyclerView_listBarbers);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Carlos Gómez", ((TextView) row.findViewById(R.id.textView_nameBarber)).getText().toString());
        assertEquals("Charly", ((TextView) row.findViewById(R.id.textView_aliasBarber)).getText().toString());
        // The warning is hidden once the list has rows.
        assertEquals(View.GONE, warning.getVisibility());
        // The second barber has no photo: opened after the first, he is given none
        row.performClick();
        row(list, 1).performClick();
        assertEquals("", shop.getMySharedPreferences().getString("photoProfessional"));
    }

    @Test
    public void aVisitorGetsDirectionsToTheShopInWaze() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        BarberShopActivity shop = open(BarberShopActivity.class, new Intent().putExtra("tienda", tienda));
        Application application = RuntimeEnvironment.getApplication();
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the intent, so the first Waze tap ends in the no-map-app dialog.
        shadowOf(application).checkActivities(true);
        shop.findViewById(R.id.textView_addressBarberShop).performClick();
        // The address opens the map chooser as a fragment, so the test waits for a fragment to be
        // added.
        waitUntil(() -> !shop.getSupportFragmentManager().getFragments().isEmpty());
        View waze = mapChooser(shop).findViewById(R.id.selectAppForMap_textViewWaze);
        waze.performClick();
        assertEquals(shop.getString(R.string.text_without_app_map), dialogMessage());

        // This is the Waze link for the shop's coordinates "6.2450" and "-75.5900"; registering a
        // ResolveInfo for exactly this ACTION_VIEW intent lets the second tap resolve it.
        Uri uri = Uri.parse("https://waze.com/ul?ll=6.2450,-75.5900&navigate=yes");
        ResolveInfo wazeApp = new ResolveInfo();
        wazeApp.activityInfo = new ActivityInfo();
        wazeApp.activityInfo.packageName = "com.waze";
        wazeApp.activityInfo.name = "com.waze.FreeMapAppActivity";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), wazeApp);
        waze.performClick();
        Intent map = nextStarted(shop);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(uri, map.getData());
        // The chooser is dismissed after the map intent is started.
        waitUntil(() -> shop.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void aClientMarksTheShopAsHisFavourite() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        BarberShopActivity asVisitor = open(BarberShopActivity.class, new Intent().putExtra("tienda", tienda));
        // Without a signed-in client the favourite star is hidden.
        assertEquals(View.GONE, asVisitor.findViewById(R.id.imageView_favoriteStore).getVisibility());

        Cliente cliente = fixtures.client("ana@correo.com");
        BarberShopActivity shop = open(BarberShopActivity.class, session(cliente, null).putExtra("tienda", tienda));
        View star = shop.findViewById(R.id.imageView_favoriteStore);
        assertEquals(View.VISIBLE, star.getVisibility());
        // The current client object is kept so the wait below can tell when the screen has
        // replaced it after saving.
        Cliente before = shop.getClient();
        star.performClick();
        assertEquals("La barbería quedó como tu favorita.", dialogMessage());
        // The wait compares references, not contents, so it ends as soon as a new client object is
        // set.
        waitUntil(() -> shop.getClient() != before);
        assertEquals(tienda.getIdTienda(), shop.getClient().getTiendaFavorita());
        assertEquals(View.GONE, star.getVisibility());
        // Signing in again confirms the favourite shop was stored in the backend and not only on
        // the screen.
        assertEquals(tienda.getIdTienda(), fixtures.loginClient("ana@correo.com", Fixtures.PASSWORD).getTiendaFavorita());
    }

    @Test
    public void aClientOpensHisFavouriteShopFromTheMenu() throws Exception {
        Tienda tienda = fixtures.shop("Barbería Centro", "6.2450", "-75.5900");
        fixtures.barber(tienda, "carlos@correo.com", false, false);
        Cliente cliente = fixtures.client("ana@correo.com");
        MainActivity main = open(MainActivity.class, session(cliente, null));
        // With no favourite set, the menu item shows a dialog and starts nothing.
        favoriteItem(main).performClick();
        assertEquals(main.getString(R.string.text_without_favorite_store), dialogMessage());
        assertNull(nextStarted(main));

        cliente.setTiendaFavorita(tienda.getIdTienda());
        businessLogic.updateClient(cliente, cliente.getToken(), false);
        // The client signs in again so that the session carries the saved favourite.
        main = open(MainActivity.class, session(fixtures.loginClient("ana@correo.com", Fixtures.PASSWORD), null));
        favoriteItem(main).performClick();
        Intent favorite = nextStarted(main);
        assertEquals(BarberShopActivity.class.getName(), favorite.getComponent().getClassName());
        // The favourite intent has no "tienda" extra, yet the screen opened with it shows the
        // shop's name and barber.
        assertNull(favorite.getSerializableExtra("tienda"));

        BarberShopActivity shop = open(BarberShopActivity.class, favorite);
        RecyclerView list = shop.findViewById(R.id.recyclerView_listBarbers);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Barbería Centro", text(shop, R.id.textView_nameBarberShop));
        assertEquals("Carlos Gómez", ((TextView) row(list, 0).findViewById(R.id.textView_nameBarber)).getText().toString());
        // The star stays hidden because this shop is already the client's favourite.
        assertEquals(View.GONE, shop.findViewById(R.id.imageView_favoriteStore).getVisibility());
    }

    /**
     * Finds the favourite-store entry in the menu_general fragment by its label text, asserts that
     * the first match is visible and returns it; it fails if no view has that text.
     */
    private static View favoriteItem(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        main.getSupportFragmentManager().findFragmentById(R.id.menu_general).getView()
                .findViewsWithText(found, main.getString(R.string.label_favorite_store), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
        return found.get(0);
    }

    /**
     * Returns the content view of the first DialogFragment's dialog; get throws if none has been
     * added yet, which is why callers wait for fragments first.
     */
    private static View mapChooser(BarberShopActivity shop) {
        return ((DialogFragment) shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get()).getDialog().findViewById(android.R.id.content);
    }

    /**
     * Reads the text of the TextView with the given id on the shop screen.
     */
    private static String text(BarberShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }
}
