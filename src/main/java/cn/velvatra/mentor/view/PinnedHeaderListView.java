/*
 * Shows the header of the current section over the top of a list backed by a SectionedListAdapter,
 * and turns flat click positions into a section and a row. The kept adapter feeds both the click
 * mapping and the pinned drawing. dispatchDraw first draws the normal rows. It then builds the
 * header for the section of the first visible row, lays it out at full width and draws it on top,
 * shifted up while the next section's header reaches it. Clicks subtract the list's own header
 * views before the adapter's mapping is applied.
 */
package cn.velvatra.mentor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedListAdapter that keeps the header of the top section drawn at its
 * top, and reports clicks by section and row.
 */
public class PinnedHeaderListView extends ListView {

    public interface OnPinnedItemClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, int section, long id);

        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);
    }

    private SectionedListAdapter adapter;
    private View pinnedHeader;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cast throws ClassCastException for any adapter that is not a SectionedListAdapter.
        this.adapter = (SectionedListAdapter) adapter;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnPinnedItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count added header views first, so subtracting them gives the
                // adapter position.
                int rawPosition = position - getHeaderViewsCount();
                // footer views lie past the adapter's rows
                if (rawPosition < 0 || rawPosition >= adapter.getCount()) {
                    return;
                }
                int section = adapter.getSectionForPosition(rawPosition);
                int inSection = adapter.getPositionInSectionForPosition(rawPosition);
                // -1 from the adapter marks the section's own header row, which is reported
                // separately from item rows.
                if (inSection < 0) {
                    listener.onHeaderClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, inSection, id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        // Passing the previous pinned view as convertView lets the adapter rebind it instead of
        // inflating a new one on every frame.
        pinnedHeader = adapter.getSectionHeaderView(section, pinnedHeader, this);
        // Exact list width and unbounded height, so the header takes its natural height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        // the next section's header pushes the pinned one up
        int offset = 0;
        View next = getChildAt(1);
        // The push applies only when the row just below the top one is a section header.
        if (next != null && first + 1 < adapter.getCount() && adapter.getPositionInSectionForPosition(first + 1) < 0) {
            // Becomes negative once the next header's top is above the pinned header's bottom; it
            // is never positive. Example: header height 40 and next top 25 give an offset of -15,
            // which moves the pinned header up 15px.
            offset = Math.min(0, next.getTop() - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
