/*
 * Cancel listener for the confirm dialog set up in NoCardPanelView.onShow: it closes the dialog,
 * sets the pay result status to "cancel" and ends the payment.
 */
package nocard.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    CancelClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        this.panel.dismissDialog();
        this.panel.tradeInfo.payResult.status = "cancel";
        this.panel.finishPay();
    }
}
