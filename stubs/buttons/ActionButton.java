// Stand-in for a UnionPay SDK internal: a button with a pressed background, used by nocard/ui.
package buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import utils.DrawableFactory;

public class ActionButton extends Button {

    private ActionButton(Context context) {
        super(context);
    }

    public static ActionButton create(Context context, Drawable background, Drawable pressedBackground) {
        ActionButton button = new ActionButton(context);
        button.setBackgroundDrawable(DrawableFactory.createSelector(pressedBackground, background));
        return button;
    }

    public void setLabel(String label) {
        setText(label);
    }

    public void setLabelSize(float size) {
        setTextSize(size);
    }
}
