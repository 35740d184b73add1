// Stand-in for the kankan wheel library's WheelView: a column of rows around the current item
// (drawn brighter); a vertical drag moves the current item one row per row height dragged.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int currentItem;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = 0;
        showItems();
    }

    /**
     * This stub clamps an out-of-range index to the first or last item, unlike the kankan
     * WheelView, which ignores it on a wheel that is not cyclic; a null adapter throws here, where
     * the library returns.
     */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItemView(i, null, this) : new TextView(getContext());
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0 && adapter != null) {
                    lastY -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
