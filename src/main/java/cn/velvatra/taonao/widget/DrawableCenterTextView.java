/*
 * Keeps the text left-aligned, then shifts the whole drawing right by half the free width so that
 * the left compound drawable and the text appear centred together.
 */
package cn.velvatra.taonao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Draws its left drawable and its text together in the middle of the view.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        // The hint is measured instead when the text is empty and a hint exists, since that is
        // what gets drawn.
        CharSequence shown = getText().length() > 0 || getHint() == null ? getText() : getHint();
        float bodyWidth = getPaint().measureText(shown.toString());
        if (left != null) {
            bodyWidth += left.getBounds().width() + getCompoundDrawablePadding();
        }
        // save and restore undo the translation, so anything drawn on the canvas afterwards is not
        // shifted.
        canvas.save();
        // Example: width 300, no padding, body 100 px: the canvas moves 100 right, so the body
        // spans 100 to 200 instead of 0 to 100.
        canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
