/*
 * Opens the service URL from tradeInfo under the service link title. Card-input focus is cleared
 * first, but only when a card input exists, because cardSelector can be null.
 */
package nocard.ui;

import android.view.View;

import texts.UiStrings;

final class ServiceClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    ServiceClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        if (this.panel.cardSelector != null) {
            this.panel.cardSelector.clearFocusState();
        }
        this.panel.openLink(UiStrings.current.serviceLinkTitle, this.panel.tradeInfo.serviceUrl);
    }
}
