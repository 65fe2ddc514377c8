/*
 * Drives MainActivity as a visitor through the whole shop list: the empty warning, the first page
 * of ten shops, a search by name and opening a shop's detail. It then checks paging down to the
 * end row, a search after the end has been reached, and the stored logo for a shop without one.
 * Last it checks that pull-to-refresh goes back to the first page. Shops come from the backend
 * through fixtures and businessLogic, and the list is read back from the laid-out RecyclerView
 * rows.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.Fixtures;
import com.garrorex.barbershop.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends BackendTestCase {

    @Test
    public void aVisitorBrowsesTheShopsPageByPageAndSearchesThemByName() throws Exception {
        // The backend has no shops yet, so the screen shows its no-shops warning.
        MainActivity main = open(MainActivity.class, new Intent());
        TextView warning = main.findViewById(R.id.textView_warning);
        waitUntil(() -> warning.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.text_no_barber_shops_disponibility), warning.getText().toString());

        for (int i = 1; i <= 12; i++) {
            // Two-digit names make the searches exact: "01" matches only Barbería 01, while
            // "Barbería 1" matches 10, 11 and 12 but not 01 to 09.
            fixtures.shop(String.format("Barbería %02d", i), "6.25", "-75.56");
        }
        Tienda conLogo = businessLogic.getTiendas().get(0);
        // One shop is given a logo through the owner's token, so the later check that a logo-less
        // shop stores an empty logo follows a shop that has one.
        conLogo.setImagenLogo(Fixtures.PNG);
        businessLogic.updateStore(conLogo, fixtures.owner().getToken());
        // Tapping the warning reloads the list; only ten of the twelve shops arrive as the first
        // page.
        warning.performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView_listMainBarbers);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, warning.getVisibility());

        EditText search = main.findViewById(R.id.editText_search);
        search.setText("01");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Counts the global layout listeners now, so the later check can show that searching and
        // clearing do not leave extra listeners behind.
        int layoutListeners = layoutListeners(search);
        // findViewByPosition only returns attached rows, so the list must be measured and laid out
        // before any row is read.
        layout(list);
        assertEquals("Barbería 01", name(list, 0));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.linearLayout_barber).performClick();
        Intent detail = nextStarted(main);
        // Tapping a row opens BarberShopActivity, with the chosen Tienda passed as the "tienda"
        // extra.
        assertEquals(BarberShopActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Barbería 01", ((Tienda) detail.getSerializableExtra("tienda")).getNombre());
        // With the search emptied, the next pages show below the first one
        search.setText("");
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layout(list);
        list.scrollToPosition(9);
        // Each retry lays the list out again, because rows of a newly loaded page exist only after
        // a layout; position 12 is the end row after shops 0 to 11.
        waitUntil(() -> {
            layout(list);
            View last = list.getLayoutManager().findViewByPosition(12);
            return last != null && ((TextView) last.findViewById(R.id.textViewErrorMessage)).getText().length() > 0;
        });
        assertEquals("Barbería 12", name(list, 11));
        assertEquals("No hay más barberías disponibles.",
                ((TextView) list.getLayoutManager().findViewByPosition(12).findViewById(R.id.textViewErrorMessage)).getText().toString());
        assertTrue(list.getLayoutManager().findViewByPosition(12).findViewById(R.id.textViewErrorMessage).isShown());
        // Once the end is reached, a search asks for no further page: the end row stays the only one
        search.setText("Barbería 1");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        search.setText("");
        // Waiting for at least 13 rows and then asserting exactly 13 catches any extra page
        // fetched by the search.
        waitUntil(() -> list.getAdapter().getItemCount() >= 13);
        layout(list);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Barbería 12", name(list, 11));
        assertEquals(layoutListeners, layoutListeners(search));
        // A shop without a logo, opened after one with it, is given none
        list.scrollToPosition(1);
        layout(list);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.linearLayout_barber).performClick();
        assertEquals("", main.getMySharedPreferences().getString("logoTienda"));
        // Pulled down, the list starts again from the first page
        pullToRefresh(main.findViewById(R.id.swipeRefresh_main));
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    private static int layoutListeners(View view) {
        // Reads the observer's private listener list by reflection and returns its size.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnGlobalLayoutListeners"), "size");
    }

    private static String name(RecyclerView list, int position) {
        // Scrolls first so the requested row is attached before it is read.
        list.scrollToPosition(position);
        layout(list);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.textView_nameBarber)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // A fixed exact 1080 by 4000 size makes the layout independent of any window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
