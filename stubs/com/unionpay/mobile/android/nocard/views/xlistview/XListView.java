// Stand-in for a UnionPay SDK internal: the selectable list of stored cards in nocard/ui.
package com.unionpay.mobile.android.nocard.views.xlistview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class XListView extends LinearLayout {

    private ItemActionListener listener;
    private Drawable itemBackground;
    private Drawable indicator;
    private int itemSize;
    private int paddingX;
    private int paddingY;

    private XListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public static XListView create(Context context) {
        return new XListView(context);
    }

    public void setItemPadding(int x, int y) {
        paddingX = x;
        paddingY = y;
    }

    public XListView setItemBackground(Drawable background) {
        itemBackground = background;
        return this;
    }

    public XListView setIndicator(Drawable drawable) {
        indicator = drawable;
        return this;
    }

    public XListView setItemSize(int size) {
        itemSize = size;
        return this;
    }

    public void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            row.setBackgroundDrawable(itemBackground == null ? null : itemBackground.getConstantState().newDrawable());
            row.setCompoundDrawablesWithIntrinsicBounds(null, null, indicator, null);
            row.setMinHeight(itemSize);
            row.setPadding(paddingX, paddingY, paddingX, paddingY);
        }
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        listener = itemActionListener;
    }

    public void setItems(List<Map<String, Object>> items) {
        removeAllViews();
        for (Map<String, Object> item : items) {
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(item.get("text")));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(v, indexOfChild(v), 0);
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemAction(v, indexOfChild(v), 1);
                    return true;
                }
            });
            addView(row);
        }
        apply();
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void markSelected(int index) {
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setSelected(true);
        }
    }

    public void removeItem(int index) {
        removeViewAt(index);
    }

    public void showItem(int index) {
        View row = getChildAt(index);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()));
    }
}
