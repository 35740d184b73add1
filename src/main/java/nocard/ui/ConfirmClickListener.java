/*
 * Submit handler for a BasePayPanel that does nothing while the panel is busy. Otherwise it checks
 * the card input first and the optional agreement view second. Only when both pass does it show
 * loading, send the card data and start the card payment. On the first failing check the panel
 * shows that check's message and sends nothing.
 */
package nocard.ui;

import android.view.View;

import cardinput.CardSelectorView.CardSelectResult;
import texts.UiStrings;

final class ConfirmClickListener implements View.OnClickListener {
    final BasePayPanel panel;

    ConfirmClickListener(BasePayPanel basePayPanel) {
        this.panel = basePayPanel;
    }

    @Override
    public final void onClick(View view) {
        if (!panel.isBusy()) {
            panel.cardSelector.clearFocusState();
            // result.text carries the error message on failure and the card data on success.
            CardSelectResult result = panel.cardSelector.validate();
            if (!result.isSuccess()) {
                panel.showMessage(result.text);
            } else if (panel.agreementView == null || panel.agreementView.isValid()) {
                String cardData = result.text;
                panel.dialogs.showLoading(UiStrings.current.loadingText);
                panel.requests.submitCard(cardData);
                BasePayPanel.submitCardPayment(panel);
            } else {
                panel.showMessage(panel.agreementView.getErrorText());
            }
        }
    }
}
