/*
 * Receives the view of a tapped calendar cell and the CellItem it holds.
 */
package youmi.views.calendar;

import android.view.View;

public interface OnCellItemClickListener {
    void onCellItemClick(View view, CellItem item);
}
