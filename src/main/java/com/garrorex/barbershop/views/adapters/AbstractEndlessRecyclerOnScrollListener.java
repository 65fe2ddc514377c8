/*
 * Asks a subclass for the next page of a list laid out by a LinearLayoutManager as the user
 * scrolls near its end. onScrolled keeps a loading flag and the item total seen when the last load
 * ended, so it sends one onLoadMore per page until the item count grows.
 */
package com.garrorex.barbershop.views.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractEndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    private int currentPage = 1;


    public AbstractEndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int visibleItemCount = recyclerView.getChildCount();
        final int totalItemCount = mLinearLayoutManager.getItemCount();
        final int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Loading counts as finished only once the total is at least two above previousTotal: a
        // first page of 20 items gives 19 > 0, so previousTotal becomes 20.
        if (loading && (totalItemCount - 1) > previousTotal) {
            //new data has arrived, so loading is finished
            loading = false;
            previousTotal = totalItemCount;
        }
        // With 20 items, 8 attached children and first visible item 7, 20 - 8 = 12 <= 7 + 5, so
        // page 2 is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            //start loading data
            currentPage++;
            //call onLoadMore event
            onLoadMore(currentPage);
            //we are loading so dont do other request
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
