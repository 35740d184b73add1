/*
 * Sets the useOtherCard flag, then switches to page 2, the same page id NoCardPanelView sets for
 * itself; that panel reads the flag in buildContent and onShow.
 */
package nocard.ui;

import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    AgreementClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        this.panel.tradeInfo.useOtherCard = true;
        this.panel.switchPage(2);
    }
}
