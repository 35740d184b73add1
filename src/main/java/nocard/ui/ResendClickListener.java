/*
 * Extra-action button handler: switches straight to page 15, with no request and no change to
 * step.
 */
package nocard.ui;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    ResendClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        this.panel.switchPage(15);
    }
}
