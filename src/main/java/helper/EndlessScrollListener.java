/*
 * Calls onLoadMore when a linear list is scrolled near its end. Pages are counted from 1, and the
 * call fires once each time the list grows.
 */
package helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static final int VISIBLE_THRESHOLD = 3;
    public final LinearLayoutManager layoutManager;
    public int currentPage;
    public int previousTotalItemCount;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // With 20 items and item 17 the last visible, 17 + 3 reaches 20, so page 1 is requested.
        // No further call comes until the list holds more than 20, so a failed page must be
        // retried some other way.
        if (totalItemCount > previousTotalItemCount
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            onLoadMore(++currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
