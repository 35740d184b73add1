/*
 * Closes the BasePayPanel's dialog and nothing else; the panel's state and any pending request are
 * left as they are.
 */
package nocard.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final BasePayPanel panel;

    RetryClickListener(BasePayPanel basePayPanel) {
        this.panel = basePayPanel;
    }

    @Override
    public final void onClick(View view) {
        panel.dismissDialog();
    }
}
