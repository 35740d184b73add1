/*
 * Opens the agreement view's link after clearing card-input focus and hiding the soft keyboard, so
 * the keyboard is down before the link page appears.
 */
package nocard.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
    final BasePayPanel panel;

    HideKeyboardClickListener(BasePayPanel basePayPanel) {
        this.panel = basePayPanel;
    }

    @Override
    public final void onClick(View view) {
        panel.cardSelector.clearFocusState();
        ((InputMethodManager) panel.context.getSystemService("input_method")).hideSoftInputFromWindow(panel.getWindowToken(), 0);
        panel.openLink(panel.agreementView.getLinkTitle(), panel.agreementView.getLinkUrl());
    }
}
