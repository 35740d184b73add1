/*
 * Draws a circular progress ring. Below 100 a full track circle is drawn first, then a gradient
 * arc sweeps clockwise from the top in proportion to the percentage. The centre shows either the
 * percentage text or an image. The view's size comes from the line width and a text padding, which
 * setTextSize derives from the text width, and initialize runs setTextSize with a density-scaled
 * size so the padding exists before the first measure. The gradient shader is built in onMeasure
 * and used in onDraw, so drawing relies on a prior measure pass.
 */
package cn.velvatra.mentor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class CirclePercentageView extends View {

    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();
    private Rect clipBounds = new Rect();
    private Rect textBounds = new Rect();

    private int lineWidth = 2;
    private int emptyColor = Color.rgb(200, 200, 200);
    private int progressColor = Color.rgb(80, 182, 57);
    private int percentage = 30;
    private int textSize = 12;
    private int textColor = Color.BLACK;
    private int textPadding = 0;
    private String text = "0%";
    private Drawable image;
    /**
     * Read only in onMeasure: when true the width is the ring square and the height follows the
     * parent, so set it before layout.
     */
    public boolean stretchHeight;

    private Shader gradient;

    private float textX;
    private float textY;

    public CirclePercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These paint settings are provisional; initialize then replaces lineWidth and the stroke
        // width with density-based values.
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(progressColor);
        initialize();
    }

    public CirclePercentageView(Context context) {
        super(context);
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(progressColor);
        initialize();
    }

    public void setImage(Drawable image) {
        this.image = image;
        invalidate();
    }

    public void setImage(int resId) {
        setImage(getContext().getResources().getDrawable(resId));
    }

    public void setLineWith(int width) {
        this.lineWidth = width;
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setEmptyColor(int color) {
        this.emptyColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * For example, 45 gives the text "45%" and, in onDraw, an arc of 360*45/100 = 162 degrees
     * (integer division).
     */
    public void setPercentage(int percent) {
        this.percentage = percent;
        this.text = percent + "%";
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // Padding is half the width of "99%" plus twice the current lineWidth, e.g. 40px text and
        // lineWidth 7 give 20+14 = 34; a later setLineWith does not update it.
        this.textPadding = (int) (textPaint.measureText("99%") / 2) + (lineWidth * 2);
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    private void initialize() {
        float density = getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale and +0.5 rounds, e.g. 3.0 gives 36.5,
        // truncated to 36.
        int defaultTextSize = (int) (12 * density + 0.5);
        // Truncated, so density 3.0 gives 2.4*3 = 7.2, stored as 7.
        lineWidth = (int) (2.4 * getResources().getDisplayMetrics().density);

        arcPaint.setStrokeWidth(lineWidth);
        // Must follow the lineWidth assignment because setTextSize folds lineWidth into
        // textPadding.
        setTextSize(defaultTextSize);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width, height;
        // Side of the square ring area, e.g. lineWidth 7 and padding 34 give 70+68 = 138.
        int sqSize = (lineWidth * 10) + (textPadding * 2);

        if (stretchHeight) {
            width = sqSize;
            height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, heightMeasureSpec);
        } else {
            height = width = sqSize;
            setMeasuredDimension(width, height);
        }

        int newWidth = width;
        int newHeight = height;

        newHeight = Math.max(newHeight, newWidth);

        // Vertical gradient centred on the square circle area
        int color3 = Color.argb(200, 0, 145, 219);
        int color4 = Color.argb(200, 80, 181, 57);
        // The gradient spans a width-sized band centred vertically, e.g. height 300 and width 138
        // give y 81 to 219; unstretched it runs from 0 to the width.
        gradient = new LinearGradient(0, (newHeight-newWidth) / 2.0f, 0, (newHeight-newWidth) / 2.0f + newWidth, color3, color4, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float margin = getResources().getDisplayMetrics().density + 0.5f;
        canvas.getClipBounds(clipBounds);
        // Half the ring square's side, so the ring sits centred in the view, e.g. 7+34 = 41 gives
        // an 82px square inside a 138px view.
        int offset = (lineWidth * 1) + textPadding;

        clipBounds.left = (getWidth() / 2) - offset;
        clipBounds.top = (getHeight() / 2) - offset;
        clipBounds.right = (getWidth() / 2) + offset;
        clipBounds.bottom = (getHeight() / 2) + offset;


        arcBounds.set(clipBounds);

        arcPaint.setColor(emptyColor);
        arcPaint.setStrokeWidth(margin);

        if (percentage >= 100) {
            textPaint.setColor(progressColor);
        } else {
            textPaint.setColor(textColor);
        }

        arcPaint.setShader(null);//指定Shader，如果是变色或者渐变在这一步指定
        arcPaint.setStrokeWidth(lineWidth);

        // At 100 or more the gradient arc covers the whole circle, so the track is skipped.
        if (percentage < 100) {
            //drawArc(RectF oval,startAngle,sweepAngle,useCenter,paint);
            //RectF oval:限制椭圆所在的直角坐标系。
            //startAngle:开始旋转的角度。（0度为直角坐标系的X轴正方向）
            //sweepAngle:当前弧结束的角度（转过几度）。
            //paint:线条的绘制方式。
            canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
        }

        arcPaint.setShader(gradient);
        // 270 degrees is the top of the circle, so progress starts at twelve o'clock and runs
        // clockwise.
        canvas.drawArc(arcBounds, 270, ((360 * percentage) / 100), false, arcPaint);

        if (image == null) {
            // Integer arithmetic shifts the baseline down to centre the text vertically, e.g.
            // textSize 36 gives 72/5 = 14.
            float yPos = ((textSize * 2) / 5);
            arcPaint.getTextBounds(text, 0, text.length(), textBounds);
            float textWidth = textPaint.measureText(text) ;

            if (percentage < 100) {
                textX += (textPaint.measureText("%") * 2.0f / 3.0f);
            }
            textX = Math.round((getWidth() - textWidth) / 2);
            textY = Math.round(yPos + (getHeight() / 2) - 1);
            canvas.drawText(text, textX, textY, textPaint);
        } else {//绘制图片
            // The inset is about half the ring's diameter, e.g. an 82px ring gives 87, so a 138px
            // view bounds the image from 43 to 95.
            int iWidth = (int) (arcBounds.width() * 3.2f / 3.0f);
            image.setBounds(iWidth / 2, iWidth / 2, getWidth() - iWidth / 2, getHeight() - iWidth / 2);
            image.draw(canvas);
        }
    }

}
