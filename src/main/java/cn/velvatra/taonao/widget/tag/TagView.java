/*
 * Builds in code a single-line, centred 12 sp label with 6 dp padding above and below and 12 dp
 * left and right.
 */
package cn.velvatra.taonao.widget.tag;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * The view of one tag.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setSingleLine();
    }
}
