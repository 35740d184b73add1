package paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a RecyclerView is scrolled to its last item. A request counts as
 * answered once the item count grows.
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    private final OnLoadMoreListener listener;
    private final LinearLayoutManager layoutManager;
    private int page = 1;
    private int previousTotal;
    /**
     * Starts true because page 1 is already loading, and paging waits until it adds rows.
     */
    private boolean loading = true;
    private boolean noMore;

    public PagingScrollListener(OnLoadMoreListener listener, LinearLayoutManager layoutManager) {
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    /**
     * Back to page 1, which the caller is loading now.
     */
    public void reset() {
        page = 1;
        previousTotal = 0;
        loading = true;
        noMore = false;
    }

    public void setNoMore() {
        noMore = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // A reply that adds no rows leaves loading set, so nothing more is asked for until reset.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // dy > 0 skips layout passes, which report dy 0, and skips upward scrolls.
        if (!loading && !noMore && dy > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            // Pre-increment, so the first request is for page 2.
            listener.onLoadMore(++page);
        }
    }
}
