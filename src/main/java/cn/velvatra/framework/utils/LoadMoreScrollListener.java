/*
 * Drives paged loading for a list from scroll events and mirrors its status in a LoadingFooter.
 * When the last row comes into view while no load is running and the end has not been reached, it
 * marks itself loading and asks the callback for page getPage() + 1. The caller reports back
 * through setLoading(false), setPage and setTheEnd. Error and message states make the footer
 * tappable, and a tap retries through loadMore.
 */
package cn.velvatra.framework.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.framework.views.HomeLoadingFooter.State;

public class LoadMoreScrollListener implements OnScrollListener {
    /**
     * Starts as true, so scrolling triggers no load until the caller first calls
     * setLoading(false).
     */
    private boolean loading = true;
    private boolean theEnd = false;
    /**
     * Never advanced here; callers must call setPage after each load, or the same page number is
     * requested again.
     */
    private int page = 0;
    public LoadMoreCallback callback;
    protected LoadingFooter footer;

    public interface LoadMoreCallback {
        void onLoadPage(int p);

        void onRefresh();

        void onScrolled();
    }

    public LoadMoreScrollListener(LoadMoreCallback callback) {
        this.callback = callback;
    }

    public LoadMoreScrollListener(LoadMoreCallback callback, LoadingFooter footer) {
        this.callback = callback;
        this.footer = footer;
    }

    /**
     * Does nothing without a footer; otherwise each request calls both onLoadPage and onRefresh on
     * the callback.
     */
    private void requestPage(int p) {
        if (footer != null) {
            footer.setState(State.Loading);
            setLoading(true);
            if (callback != null) {
                callback.onLoadPage(p);
                callback.onRefresh();
            }
        }
    }

    private void loadNextPage() {
        requestPage(getPage() + 1);
    }

    /**
     * Clears the end flag and requests page 1 whatever the current page is.
     */
    public void refresh() {
        if (footer != null) {
            footer.setState(State.Idle);
            setTheEnd(false);
            requestPage(1);
        }
    }

    public void loadMore() {
        if (footer != null) {
            footer.setState(State.Loading);
        }
        requestPage(getPage() + 1);
    }

    public void refreshFromList(ListView listView) {
        refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once the end is reached, each time scrolling stops the footer switches from TheEndHint
        // to NoMore.
        if (isTheEnd() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (footer != null) {
                footer.setState(State.NoMore);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While a load is running this returns before onScrolled, so the callback hears no scrolls
        // during a load.
        if (isLoading()) {
            return;
        }
        // Triggers when the last row is visible: first 10 + visible 5 >= total 15 loads the next
        // page, while an empty list (total 0) never triggers.
        if (!isLoading() && totalItemCount != 0 && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isTheEnd()) {
            setLoading(true);
            loadNextPage();
        }
        if (callback != null) {
            callback.onScrolled();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Needs the footer constructor; the footer shows Loading or Idle to match the flag.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            footer.setState(State.Loading);
        } else {
            footer.setState(State.Idle);
        }
    }

    public boolean isTheEnd() {
        return theEnd;
    }

    public void setTheEnd(boolean theEnd) {
        this.theEnd = theEnd;
        if (theEnd) {
            footer.setState(State.TheEndHint);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void showContent(CharSequence c) {
        footer.setContentText(c.toString());
        footer.setState(State.ShowContent);
    }

    public void showImage(int resid, CharSequence c) {
        footer.setImageResId(resid);
        footer.setContentText(c.toString());
        footer.setState(State.ShowImage);
    }

    /**
     * An empty or null message falls back to the generic error state; both paths arm the retry
     * click.
     */
    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showError();
        } else {
            showContent(msg);
            setRetryListener();
        }
    }

    public void showError() {
        footer.setState(State.Error);
        setRetryListener();
    }

    private void clearRetryListener() {
        footer.getRootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void setRetryListener() {
        footer.getRootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

}
