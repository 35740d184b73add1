/*
 * Called with each CheckableLayout cell and the CellItem it shows.
 */
package youmi.views.calendar;

public interface OnItemRenderListener {
    void onRender(CheckableLayout cell, CellItem item);
}
