/*
 * View contract extending IBaseView for a paged Tienda list. saveTiendas and loadMoreItems each
 * receive a batch of data, and the boolean getters report paging state back to the caller.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Tienda;

import java.util.ArrayList;

public interface IMainView extends IBaseView {

    void informationGeneral(String message);

    void informationGeneral(int id_message);

    void tryAgainLoadItems();

    void startItemWithoutData(String message);

    String getErrorMessageOfLoad();

    void saveTiendas(ArrayList<Tienda> data);

    void loadMoreItems(ArrayList<Tienda> data);

    void hideProgressBarItem();

    void openDetailBarber(Tienda item);

    void hideSwipeProgress();

    boolean isTheFirstPage();

    boolean isLoadMoreItems();

    boolean isEmptyItemsList();

    /**
     * The only setter here; it pairs with isEmptyItemsList, so a caller can record the flag and
     * read it later.
     */
    void setEmptyItemsList(boolean emptyItemsListToLoadMore);
}
