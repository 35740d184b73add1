/*
 * Shrinks a one-line text until its measured width fits the view. The text size the view was
 * inflated with is the ceiling. Each size or text change measures again from that ceiling, one
 * pixel at a time, on a copy of the view's paint. The result is then applied in pixels.
 */
package youmi.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line text view that shrinks its text size until the text fits its width.
 */
public class AutoScaleTextView extends AppCompatTextView {

    private final float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, before any shrinking, so later calls to setTextSize never lower the ceiling.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // not laid out yet
        if (available <= 0) {
            return;
        }
        float size = maxTextSize;
        // Measuring on a copy leaves the view's own paint alone until the final size is set.
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        String text = getText().toString();
        // The size stops at 1 px, so a text too long for any size still ends with a positive size
        // instead of looping on.
        while (size > 1 && measurePaint.measureText(text) > available) {
            size--;
            measurePaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
