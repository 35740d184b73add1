// Stand-in for a UnionPay SDK internal: an underlined text link, used by nocard/ui.
package buttons;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class LinkButton extends TextView {

    private LinkButton(Context context) {
        super(context);
    }

    public static LinkButton create(Context context, Drawable icon) {
        LinkButton button = new LinkButton(context);
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return button;
    }

    public void setLabel(String label) {
        setText(label);
    }
}
