/*
 * Flattens sections into one row list in which each section takes one header row followed by its
 * item rows. Subclasses supply counts, ids, items and views per section and row. The two
 * flat-position methods walk the sections from the start to map a position back to a section and
 * row. getView, getItem, getItemId and getItemViewType all go through that mapping. Headers use
 * view type 0 and items type 1, so ListView recycles the two kinds separately.
 */
package cn.velvatra.mentor.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is its header row followed by its item rows.
 */
public abstract class SectionedListAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract long getSectionItemId(int section, int position);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getSectionItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract Object getSectionItem(int section, int position);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The +1 is the header row; sections of 2 and 3 items give 3 + 4 = 7 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    public int getSectionForPosition(int position) {
        int section = 0;
        // With section sizes 2 and 3, position 4 is past section 0's last flat index 2, so it
        // becomes 4 - 3 = 1 and the loop stops in section 1. Each call walks the sections from the
        // first.
        while (position > getCountForSection(section)) {
            position -= getCountForSection(section) + 1;
            section++;
        }
        return section;
    }

    /**
     * The row inside its section, or -1 for the section's header.
     */
    public int getPositionInSectionForPosition(int position) {
        int section = 0;
        while (position > getCountForSection(section)) {
            position -= getCountForSection(section) + 1;
            section++;
        }
        // Index 0 inside a section is its header, hence the -1; in the example above, position 1
        // of section 1 gives item row 0.
        return position - 1;
    }

    @Override
    public Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? null : getSectionItem(getSectionForPosition(position), inSection);
    }

    @Override
    public long getItemId(int position) {
        // For a header row the subclass receives -1 as the position.
        return getSectionItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionInSectionForPosition(position) < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getSectionItemView(section, inSection, convertView, parent);
    }
}
