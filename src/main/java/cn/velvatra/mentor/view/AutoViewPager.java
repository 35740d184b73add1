package cn.velvatra.mentor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that moves to its next page every interval ms, from the last page back to the first.
 */
public class AutoViewPager extends ViewPager {

    /**
     * Bound to the main looper, so setCurrentItem always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 5000;
    private boolean stopScrollWhenTouch;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the task still posts itself
            // again.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps from the last page to the first: with 4 pages, page 3 goes to
                // (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // The task reposts itself, so it keeps running until stopAutoScroll removes it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delay) {
        autoScroll = true;
        // Removing first keeps repeated starts from running two chains of the task.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delay);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Only the plain mode (0) is used: a swipe past the first or last page does nothing more.
     */
    public void setSlideBorderMode(int slideBorderMode) {
    }

    /**
     * While touched the pager holds still; it goes on when the finger lifts.
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch && autoScroll) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Removing before posting leaves exactly one pending task once the finger lifts.
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
