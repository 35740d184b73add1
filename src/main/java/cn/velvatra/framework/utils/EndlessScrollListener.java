/*
 * Drives paged loading for a list. When the list scrolls to its last item while no load is running
 * and the end has not been reached, it asks the callback for the next page and shows progress in
 * an optional footer. The caller owns the page counter: it must call setPage after a page arrives
 * and setLoading(false) when done, because nothing here clears the loading flag or advances the
 * page. Loading starts true, so scroll-triggered loads stay off until the first setLoading(false).
 */
package cn.velvatra.framework.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.velvatra.framework.views.HomeLoadingFooter;
import cn.velvatra.framework.views.HomeLoadingFooter.State;

public class EndlessScrollListener implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onScrolled();
        void onLoadPage(int page);
        void onRefresh();
    }

    private boolean loading = true;
    private boolean noMore = false;
    private int page = 0;
    public OnLoadMoreListener callback;
    protected HomeLoadingFooter footer;

    public EndlessScrollListener(OnLoadMoreListener callback) {
        this.callback = callback;
    }

    public EndlessScrollListener(OnLoadMoreListener callback, HomeLoadingFooter footer) {
        this.callback = callback;
        this.footer = footer;
    }

    /**
     * Does nothing without a footer; onRefresh follows onLoadPage on every request.
     */
    private void loadPage(int page) {
        if (footer != null) {
            footer.setState(State.Loading);
            setLoading(true);
            if (callback != null) {
                callback.onLoadPage(page);
                callback.onRefresh();
            }
        }
    }

    private void loadNextPage() {
        loadPage(getPage() + 1);
    }

    /**
     * Clears the end marker and asks for page 1; without a footer nothing happens at all.
     */
    public void refresh() {
        if (footer != null) {
            footer.setState(State.Idle);
            setNoMore(false);
            loadPage(1);
        }
    }

    public void loadMore(){
        if (footer != null) {
            footer.setState(State.Loading);
        }
        loadPage(getPage()+1);
    }

    public void refresh(ListView listView) {
        refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (isNoMore() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footer != null) {
            footer.setState(State.NoMore);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScrolled is reported only while no load is running.
        if (!isLoading()) {
            // Example: with 20 items, first visible 12 and 8 visible, 12 + 8 >= 20, so page
            // getPage()+1 is requested; a totalItemCount of 0 keeps an empty list from loading.
            if (!isLoading() && totalItemCount != 0 && firstVisibleItem
                    + visibleItemCount >= totalItemCount && !isNoMore()) {
                // Set before the request so that further scroll events are skipped until the
                // caller clears the flag.
                setLoading(true);
                loadNextPage();
            }
            if (callback != null) {
                callback.onScrolled();
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (footer == null) {
            return;
        }
        if (loading) {
            footer.setState(State.Loading);
        } else {
            footer.setState(State.Idle);
        }
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if(noMore && footer != null){
            footer.setState(State.TheEndHint);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * showContent, showImage, showMessage and showError use the footer without a null check, so
     * they need the two-argument constructor.
     */
    public void showContent(CharSequence text) {
        footer.setContentText(text.toString());
        footer.setState(State.ShowContent);
    }

    public void showImage(int resId, CharSequence text) {
        footer.setImageResId(resId);
        footer.setContentText(text.toString());
        footer.setState(State.ShowImage);
    }

    /**
     * An empty message falls back to the error state; in both cases tapping the footer retries
     * through loadMore.
     */
    public void showMessage(String msg) {
        if( TextUtils.isEmpty(msg) ){
            showError();
        }else{
            showContent(msg);
            enableRetry();
        }
    }

    public void showError() {
        footer.setState(State.Error);
        enableRetry();
    }

    private void disableRetry(){
        footer.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The retry requests getPage()+1, the page after the last one the caller recorded.
     */
    private void enableRetry(){
        footer.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }
}
