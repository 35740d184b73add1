/*
 * Puts an edit field into HiddenTitleDialog's content frame. Text passed to the setters is only
 * stored and is copied into the field when the view is inflated, with the cursor placed after the
 * last character.
 */
package app.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.velvatra.framework.AppContextHolder;
import cn.velvatra.framework.R;

public class EditDialog extends HiddenTitleDialog {

    private View editContainer;
    private CharSequence text;
    private AppCompatEditText editText;
    private boolean selectOnShow;

    public void setTextWithSelection(CharSequence text, boolean selectOnShow) {
        this.selectOnShow = selectOnShow;
        setText(text);
    }

    public void setText(CharSequence text) {
        // Only stored. It reaches the field the next time the view is inflated, not while the
        // dialog is already showing.
        this.text = text;
    }

    /**
     * Reads the live field, so it needs the view to have been built; editText is assigned only in
     * onInflateContent.
     */
    public CharSequence getText() {
        return editText.getText().toString();
    }

    public void setTextResource(int id) {
        setText(AppContextHolder.getContext().getResources().getString(id));
    }

    @Override
    protected void onInflateContent(LayoutInflater inflater, View baseView, FrameLayout contentContainer) {
        super.onInflateContent(inflater, baseView, contentContainer);

        editContainer = inflater.inflate(R.layout.view_dialog_edit, null);
        editText = (AppCompatEditText) editContainer.findViewById(R.id.edit_text);
        editText.requestFocus();
        // Adjust-resize lets the dialog window shrink when the soft keyboard opens, keeping the
        // field on screen.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        contentContainer.addView(editContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the last character: for "abc" the selection index is 3.
            editText.setSelection(text.length());
        }
    }
}
