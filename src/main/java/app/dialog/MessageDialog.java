/*
 * Shows a text message inside BaseDialog's content frame. The message and its centering flag are
 * stored by the setters and applied only when the view is inflated.
 */
package app.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velvatra.framework.AppContextHolder;
import cn.velvatra.framework.R;

public class MessageDialog extends BaseDialog {

    private TextView messageView;
    private CharSequence message;
    private boolean centered;

    public void setMessageAligned(CharSequence text, boolean centered) {
        // The flag is stored before the text, and both take effect only on the next inflation.
        this.centered = centered;
        setMessage(text);
    }

    public void setMessage(CharSequence text) {
        this.message = text;
    }

    public void setMessageResource(int id) {
        setMessage(AppContextHolder.getContext().getResources().getString(id));
    }

    @Override
    protected void onInflateContent(LayoutInflater inflater, View baseView, FrameLayout contentContainer) {
        super.onInflateContent(inflater, baseView, contentContainer);

        messageView = (TextView) inflater.inflate(R.layout.view_dialog_msg, null);
        contentContainer.addView(messageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Centering is applied only when a message is stored. Without one, the view keeps the text
        // and gravity from its layout.
        if (message != null) {
            messageView.setText(message);
            if (centered) {
                messageView.setGravity(Gravity.CENTER);
            }
        }
    }
}
