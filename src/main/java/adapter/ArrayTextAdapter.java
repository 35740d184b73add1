/*
 * Supplies wheel rows from a fixed array: getItemsCount reports the array length, and getItemView
 * turns the item at an index into a TextView. It reuses a recycled TextView when one is passed in
 * and styles every row through styleTextView, which subclasses can override.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Wheel adapter over an array: one centred text row per item.
 */
public class ArrayTextAdapter<T> implements WheelViewAdapter {

    protected Context context;
    private T[] items;

    public ArrayTextAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; any other view is replaced by a new
        // one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // String.valueOf shows a null item as the text "null".
        textView.setText(String.valueOf(items[index]));
        styleTextView(textView);
        return textView;
    }

    /**
     * setTextSize(float) is in scaled pixels, while the padding is in raw pixels.
     */
    protected void styleTextView(TextView tv) {
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setPadding(0, 12, 0, 12);
    }
}
