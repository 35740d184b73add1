package youmi.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows an amount of money; callers put the currency sign in the text.
 */
public class MoneyTextView extends AppCompatTextView {

    /**
     * Only the inflation constructor exists, so this view is made from layouts.
     */
    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
