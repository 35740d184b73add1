/*
 * Puts a view for every adapter row into one horizontal LinearLayout inside the scroll view, so
 * all rows exist at once and none are recycled. setAdapter registers the observer, and every data
 * change rebuilds the whole line through fillViews. A click on a child is forwarded to the item
 * listener. setSelection scrolls so that a child's left edge sits at the start.
 */
package cn.velvatra.taonao.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the rows of a list adapter side by side in a horizontally scrolling line.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Only onChanged is handled; each call recreates every child view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Scrolls the row at position to the start of the line.
     */
    public void setSelection(final int position) {
        // Posted so it runs after pending layout, once the child has its final left position; a
        // position with no child does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                View child = container.getChildAt(position);
                if (child != null) {
                    smoothScrollTo(child.getLeft(), 0);
                }
            }
        });
    }

    private void fillViews() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter builds a fresh view for every row on each
            // rebuild.
            final View child = adapter.getView(i, null, container);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The parent argument is null, so a listener cannot read the AdapterView
                        // from it; the id is asked from the adapter at click time.
                        onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(child);
        }
    }
}
