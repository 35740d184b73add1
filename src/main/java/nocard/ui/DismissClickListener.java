/*
 * Continue listener for the cancel-confirm dialog: it only closes the dialog and leaves the panel
 * and the payment state unchanged.
 */
package nocard.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    DismissClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        this.panel.dismissDialog();
    }
}
