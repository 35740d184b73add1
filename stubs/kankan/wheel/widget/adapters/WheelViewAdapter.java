// Stand-in for the kankan wheel library's WheelViewAdapter: the rows a WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItemView(int index, View convertView, ViewGroup parent);
}
