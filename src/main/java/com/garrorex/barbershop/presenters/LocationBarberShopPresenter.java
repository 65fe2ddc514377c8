/*
 * Fetches the shops near a latitude/longitude pair for the location view. A connectivity check
 * gates the request, the request runs on a new thread, and the result or the error message goes
 * back to the view. Every finished request hides both the swipe indicator and the general progress
 * indicator.
 */
package com.garrorex.barbershop.presenters;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.views.activities_views.ILocationBarberShopView;

public class LocationBarberShopPresenter extends BasePresenter<ILocationBarberShopView> {

    private BusinessLogic businessLogic;

    public LocationBarberShopPresenter(BusinessLogic businessLogic) {
        this.businessLogic = businessLogic;
    }

    /**
     * When offline, only the no-internet message is shown and no thread starts, so the finally
     * block in getTiendasWithLocation is not reached on this path.
     */
    public void validateInternetToGetTiendasWithLocation(double lat, double lon) {
        if (getValidateInternet().isConnected()) {
            createThreadToGetTiendasWithLocation(lat, lon);
        } else {
            getView().informationGeneral(R.string.text_with_out_connection_internet);
        }
    }

    public void createThreadToGetTiendasWithLocation(double lat, double lon) {
        new Thread(() -> getTiendasWithLocation(lat, lon)).start();
    }

    public void getTiendasWithLocation(double lat, double lon) {
        try {
            getView().saveTiendasWithLocation(businessLogic.getTiendasWithLocation(lat, lon));
        } catch (RepositoryError e) {
            getView().informationGeneral(e.getMessage());
        } finally {
            // Both indicators are hidden in finally, so they clear whether the fetch returned or
            // threw.
            getView().hideSwipeProgress();
            getView().dismissProgress();
        }
    }

}
