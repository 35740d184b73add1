// Stand-in for a UnionPay SDK internal: list row backgrounds for nocard/ui.
package utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {

    public static Drawable createItemBackground(boolean pressed) {
        return new ColorDrawable(pressed ? 0xFFE5E5E5 : 0xFFFFFFFF);
    }

    public static Drawable createSelector(Drawable pressed, Drawable normal) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
