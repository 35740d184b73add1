/*
 * Moves a HeaderView inside a CoordinatorLayout so that it follows an AppBarLayout as the bar
 * collapses. Every time the app bar moves, the code computes how far it has collapsed, from 0 to
 * 1. It then shifts the header up, widens its left margin and sets its right margin. Margin
 * dimensions are read lazily on the first update, and the action bar height comes from the theme.
 * On versions before Lollipop, the header is also hidden while the bar is fully collapsed.
 */
package youmi.views.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.velvatra.taonao.R;

import youmi.views.HeaderView;

/**
 * The child this behavior is attached to must be a HeaderView; any other view causes a
 * ClassCastException in both callbacks.
 */
public class ViewBehavior extends CoordinatorLayout.Behavior {
    private int startMarginLeft;
    private int endMarginLeft;
    private int startMarginBottom;
    private int endMarginRight;
    private Context context;
    /**
     * Remembers whether the header was set GONE, so visibility is changed only on the transitions
     * into and out of full collapse.
     */
    private boolean hidden;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnAppBar(parent, (HeaderView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateHeaderPosition(parent, (HeaderView) child, dependency);
    }

    /**
     * CoordinatorLayout calls this constructor when the behavior is declared in XML; the context
     * is kept for reading resources and the theme.
     */
    public ViewBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    public boolean dependsOnAppBar(CoordinatorLayout parent, HeaderView child, View dependency) {
        return (dependency instanceof AppBarLayout);
    }

    public boolean updateHeaderPosition(CoordinatorLayout parent, HeaderView child, View dependency) {
        loadMargins(child, dependency);
        int totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        // Gives 0 when the bar is expanded and 1 when fully collapsed. Example: y = -50 with a
        // scroll range of 100 gives 0.5. A scroll range of 0 makes this float division produce NaN
        // instead of throwing.
        float percentage = Math.abs(dependency.getY()) / totalScrollRange;

        // moves the header towards the action bar as the app bar collapses
        float newTop = dependency.getHeight() + dependency.getY() - child.getHeight() - (getActionBarSize() - child.getHeight()) * percentage / 2 - startMarginBottom * (1 - percentage);

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The left margin grows from startMarginLeft to startMarginLeft + endMarginLeft. Example:
        // 16 + (int)(32 * 0.5) = 32.
        lp.leftMargin = (int) (endMarginLeft * percentage) + startMarginLeft;
        lp.rightMargin = endMarginRight;
        child.setLayoutParams(lp);
        child.setY(newTop);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (hidden && percentage < 1) {
                child.setVisibility(View.VISIBLE);
                hidden = false;
            } else if (!hidden && percentage == 1) {
                child.setVisibility(View.GONE);
                hidden = true;
            }
        }

        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

    /**
     * A value of 0 counts as "not loaded yet", so a dimension that resolves to 0 is read again on
     * every update.
     */
    private void loadMargins(HeaderView child, View dependency) {
        if (startMarginLeft == 0)
            startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_left);
        if (endMarginLeft == 0)
            endMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
        if (startMarginBottom == 0)
            startMarginBottom = context.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
        if (endMarginRight == 0)
            endMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_right);
    }

    public int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        // Without an actionBarSize attribute in the theme, the size is 0, and the header then
        // moves only by the collapse distance and margin terms.
        if (!context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
            return 0;
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
    }
}
