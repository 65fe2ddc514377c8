/*
 * View contract extending IBaseView that receives a Tienda list, takes a single Tienda to open,
 * and has message and progress callbacks.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Tienda;

import java.util.ArrayList;

public interface ILocationBarberShopView extends IBaseView{

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void saveTiendasWithLocation(ArrayList<Tienda> data);

    void openDetailBarber(Tienda item);

    void hideSwipeProgress();
}
