// Stand-in for a UnionPay SDK internal: the pop-up nocard/ui shows its notice text in.
package secure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SecureEditor extends PopupWindow {

    public SecureEditor(Context context, String text) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) getContentView()).setText(text);
    }

    public void show(View anchor, String text) {
        ((TextView) getContentView()).setText(text);
        showAsDropDown(anchor);
    }
}
