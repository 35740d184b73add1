package app.base;

import base.PageFragment;

/**
 * Calls lazyLoad once, the first time the fragment is started while visible to the user (a page
 * of a ViewPager waits until it is shown).
 */
public abstract class LazyFragment extends PageFragment {
    private boolean started;
    private boolean loaded;

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        checkLazyLoad();
    }

    /**
     * ViewPager can call this before onStart, so loading waits for both started and visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (started && !loaded && getUserVisibleHint()) {
            // Set before lazyLoad runs so a call made from inside lazyLoad cannot load again.
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
