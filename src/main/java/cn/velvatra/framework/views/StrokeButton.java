package cn.velvatra.framework.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The dialog buttons; their outline comes from the background the layout gives them.
 */
public class StrokeButton extends AppCompatButton {

    /**
     * The two-argument constructor lets the inflater create it from layout XML.
     */
    public StrokeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
