package app.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the user scrolls the last item into view. Page 1 is loaded by the
 * owner; the listener starts at page 2. A request stays pending until the list grows, the owner
 * calls onLoadFinished, or reset is called.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    private OnLoadMoreListener listener;
    private LinearLayoutManager layoutManager;
    private int page = 1;
    private int countAtRequest;
    private boolean loading;
    private boolean noMore;

    public EndlessScrollListener(OnLoadMoreListener listener, LinearLayoutManager layoutManager) {
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        // The list grew since the request, so the page has arrived and the next one may be asked
        // for.
        if (loading && count > countAtRequest) {
            loading = false;
        }
        // Only on downward scrolls, once the last item is visible.
        if (!loading && !noMore && dy > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            loading = true;
            countAtRequest = count;
            // Raised before the call, so the first request asks for page 2.
            page++;
            listener.onLoadMore(page);
        }
    }

    /**
     * Starts over from page 1, e.g. after a pull to refresh.
     */
    public void reset() {
        // The next request then asks for page 2 again.
        page = 1;
        loading = false;
        noMore = false;
    }

    /**
     * Needed when a page arrives empty or fails, since the item count then never grows.
     */
    public void onLoadFinished() {
        loading = false;
    }

    /**
     * The last page has been loaded; scrolling asks for nothing more until reset.
     */
    public void setNoMore() {
        noMore = true;
    }
}
