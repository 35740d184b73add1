/*
 * Draws a fixed column of 30 labels (three Chinese headings, A to Z and "#") in equal rows and
 * turns touches into label callbacks. onDraw and onTouchEvent split the height the same way,
 * height / LETTERS.length, so the label reported is the one drawn under the finger. touchedIndex
 * remembers the last reported row, so sliding within one row reports it only once.
 */
package cn.velvatra.taonao.modules.mine.selectCity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the city list: touching or sliding over a letter reports it.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String letter);
    }

    private static final String[] LETTERS = {"定位", "热门", "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no row is held; it is reset when a gesture ends, so the next touch reports its
     * label even if it is the same one as before.
     */
    private int touchedIndex = -1;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits half the sum of ascent and descent below the row's middle, which
            // centres the glyphs vertically in their row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with a height of 600 each of the 30 rows is 20 px, so y = 65 gives 65 / 600 *
        // 30 = 3.25, index 3, the label "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetter(LETTERS[index]);
                    }
                }
                // Returning true keeps the view receiving the MOVE and UP events of the same
                // gesture.
                return true;
            default:
                // UP, CANCEL and any other action end the gesture.
                touchedIndex = -1;
                return true;
        }
    }
}
