/*
 * Builds a calendar card by inflating calendar_card_view. Every cell in the grid's rows is treated
 * as a CheckableLayout, and itemLayout is inflated into each cell once, at construction. A
 * CalendarModel passed to a setDateDisplay method fills the cells in order from its MeetTimeModel
 * list, and the first seven entries' week values label the day columns. Tapping a cell checks it,
 * and unchecks the others unless multiple selection is on. The tap then reports the cell's
 * CellItem tag to the click listener. Drawing a cell is done by a pluggable renderer, with a
 * default that writes the tag name into the cell's first child.
 */
package youmi.views.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velvatra.taonao.R;

import java.util.ArrayList;

public class CalendarCard extends RelativeLayout {
    private LinearLayout gridLayout;
    LayoutInflater layoutInflater;

    TextView dayLabel1;
    TextView dayLabel2;
    TextView dayLabel3;
    TextView dayLabel4;
    TextView dayLabel5;
    TextView dayLabel6;
    TextView dayLabel7;

    /**
     * Read only while the constructor inflates the cells, so setItemLayout after construction does
     * not change existing cells.
     */
    private int itemLayout = R.layout.card_item_simple;
    private ArrayList<CheckableLayout> cells = new ArrayList<CheckableLayout>();
    private CalendarModel dateDisplay;
    private OnItemRenderListener itemRenderer;
    private OnItemRenderListener defaultItemRenderer;
    private OnCellItemClickListener cellItemClickListener;
    boolean defaultChecked = true;
    boolean multiple = false;

    public CalendarCard(Context context) {
        super(context);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public CalendarCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, and every view field stays null.
        if (!isInEditMode()) {
            // The view is inflated without a parent and attached by addView below once all cells
            // are wired.
            View rootView = LayoutInflater.from(context).inflate(R.layout.calendar_card_view, null, false);
            gridLayout = (LinearLayout) rootView.findViewById(R.id.cardGrid);
            dayLabel1 = (TextView) rootView.findViewById(R.id.cardDay1);
            dayLabel2 = (TextView) rootView.findViewById(R.id.cardDay2);
            dayLabel3 = (TextView) rootView.findViewById(R.id.cardDay3);
            dayLabel4 = (TextView) rootView.findViewById(R.id.cardDay4);
            dayLabel5 = (TextView) rootView.findViewById(R.id.cardDay5);
            dayLabel6 = (TextView) rootView.findViewById(R.id.cardDay6);
            dayLabel7 = (TextView) rootView.findViewById(R.id.cardDay7);
            layoutInflater = LayoutInflater.from(context);

            // Expects each child of cardGrid to be a LinearLayout row whose children are all
            // CheckableLayouts; other view types throw ClassCastException.
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                LinearLayout row = (LinearLayout) gridLayout.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    CheckableLayout cell = (CheckableLayout) row.getChildAt(j);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Multiple is read at click time, so setIsMultiple takes effect on the
                            // next tap without a refresh. A tap always checks the cell, so tapping
                            // a checked cell never unchecks it.
                            if (!isMultiple()) {
                                for (final CheckableLayout cell : cells) {
                                    cell.setChecked(false);
                                }
                            }
                            ((CheckableLayout) v).setChecked(true);
                            if (getOnCellItemClick() != null) {
                                // The tag is the CellItem set by refreshCells, so it is null until
                                // a model has been shown.
                                getOnCellItemClick().onCellItemClick(v, (CellItem) v.getTag());
                            }                        }
                    });
                    cell.addView(layoutInflater.inflate(itemLayout, cell, false));
                    cells.add(cell);
                }
            }

            this.addView(rootView);

            // Assumes the root of itemLayout is a TextView, because the cast uses the cell's first
            // child.
            defaultItemRenderer = new OnItemRenderListener() {
                @Override
                public void onRender(CheckableLayout cell, CellItem item) {
                    ((TextView) cell.getChildAt(0)).setText(item.getMeetTime().getTagName());
                }
            };
        }
    }

    private void refreshCells() {
        Integer index = 0;
        // Meet time j goes to cell j, so the list must not hold more entries than there are cells.
        // Cells past the end of the list keep their previous tag, state and visibility.
        for (int j = 0; j < dateDisplay.getMeetTimes().size(); j++) {
            Log.e("calendar", "check:" + isDefaultChecked());
            CellItem item = new CellItem(j).setMeetTime(dateDisplay.getMeetTimes().get(j));
            CheckableLayout cell = cells.get(index);
            cell.setTag(item);
            // A meet time with status false makes its cell disabled, so it cannot be clicked.
            cell.setEnabled(item.getMeetTime().getStatus());
            // Cells are unchecked only when defaultChecked is false; when it is true, existing
            // checked states are left unchanged.
            if (!isDefaultChecked())
                cell.setChecked(isDefaultChecked());
            cell.setVisibility(View.VISIBLE);
            (itemRenderer == null ? defaultItemRenderer : itemRenderer).onRender(cell, (CellItem) cell.getTag());
            index++;
        }
        // Needs at least seven meet times, or get throws IndexOutOfBoundsException; the first
        // seven label the seven day columns.
        dayLabel1.setText(dateDisplay.getMeetTimes().get(0).getWeek());
        dayLabel2.setText(dateDisplay.getMeetTimes().get(1).getWeek());
        dayLabel3.setText(dateDisplay.getMeetTimes().get(2).getWeek());
        dayLabel4.setText(dateDisplay.getMeetTimes().get(3).getWeek());
        dayLabel5.setText(dateDisplay.getMeetTimes().get(4).getWeek());
        dayLabel6.setText(dateDisplay.getMeetTimes().get(5).getWeek());
        dayLabel7.setText(dateDisplay.getMeetTimes().get(6).getWeek());


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            if (cells.size() > 0) {
                // Makes each cell as tall as one seventh of the card width. Example: a width of
                // 700 px gives 100 px cells. This happens only on layout passes where the bounds
                // changed.
                int measuredHeight = (right - left) / 7;
                for (CheckableLayout cell : cells) {
                    cell.getLayoutParams().height = measuredHeight;
                }
            }
        }
    }

    public int getItemLayout() {
        return itemLayout;
    }

    public void setItemLayout(int value) {
        itemLayout = value;
    }

    public OnItemRenderListener getOnItemRender() {
        return itemRenderer;
    }

    public void setOnItemRender(OnItemRenderListener value) {
        itemRenderer = value;
    }

    public CalendarModel getDateDisplay() {
        return dateDisplay;
    }

    public void setDateDisplay(CalendarModel value) {
        dateDisplay = value;
        refreshCells();
    }

    public void setDateDisplayChecked(CalendarModel value, boolean defaultChecked) {
        dateDisplay = value;
        // The flag is stored before refreshCells so that this refresh uses it; setIsChecked alone
        // waits for the next refresh.
        this.defaultChecked = defaultChecked;
        refreshCells();
    }

    public void setDateDisplayMultiple(CalendarModel value, boolean multiple){
        dateDisplay = value;
        this.multiple = multiple;
        refreshCells();
    }
    public OnCellItemClickListener getOnCellItemClick() {
        return cellItemClickListener;
    }

    public void setOnCellItemClick(OnCellItemClickListener value) {
        cellItemClickListener = value;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setIsChecked(boolean value) {
        defaultChecked = value;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setIsMultiple(boolean value) {
        multiple = value;
    }
}
