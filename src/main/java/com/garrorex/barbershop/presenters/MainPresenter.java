/*
 * Loads paged shop lists for the main view. Each page request passes a connectivity check and runs
 * on a new thread. The result is then routed by whether the view reports being on its first page:
 * a non-empty first page is saved, later pages are appended, and empty or failing responses show a
 * message suited to that page. The swipe indicator is hidden once the request finishes, whatever
 * the outcome.
 */
package com.garrorex.barbershop.presenters;

import android.util.Log;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.IMainView;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<IMainView> {

    private BusinessLogic businessLogic;

    public MainPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    public void validateInternetToGetTiendasPaginadas(int position) {
        if (getValidateInternet().isConnected()) {
            createThreadToGetTiendasPaginadas(position);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetTiendasPaginadas(int position) {
        new Thread(() -> getTiendasPaginadas(position)).start();
    }

    public void getTiendasPaginadas(int position) {
        try {
            validateTiendaItemsSize(businessLogic.getTiendasPaginadas(position));
        } catch (RepositoryError e) {
            // A failure on the first page becomes a general message. On later pages it becomes a
            // no-data item in the list.
            if (getView().isTheFirstPage())
                getView().informationGeneral(e.getMessage());
            else
                getView().startItemWithoutData(e.getMessage());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is only logged, with its message passed as the log tag.
            // On later pages the loading item is also hidden.
            Log.e(e.getMessage(), "Error items Store");
            if (!getView().isTheFirstPage())
                getView().hideProgressBarItem();
        } finally {
            getView().hideSwipeProgress();
        }
    }

    /**
     * Chooses among four cases from two questions: is the list empty, and is this the first page.
     * For example, an empty list on page two marks the list as empty and adds a no-data item with
     * a literal message. An empty first page shows the no-shops resource message instead.
     */
    public void validateTiendaItemsSize(ArrayList<Tienda> tiendaItems) {
        if (tiendaItems.size() > 0) {
            if (getView().isTheFirstPage()) {
                getView().saveTiendas(tiendaItems);
            } else {
                getView().loadMoreItems(tiendaItems);
            }
        } else {
            if (getView().isTheFirstPage()) {
                getView().informationGeneral(R.string.text_no_barber_shops_disponibility);
            } else {
                getView().setEmptyItemsList(true);
                getView().startItemWithoutData("No hay más barberías disponibles.");
            }
        }
    }


}
