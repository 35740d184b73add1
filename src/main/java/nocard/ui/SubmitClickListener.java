/*
 * Submit handler for a CardPayPanel that does nothing while the panel is busy. It runs three
 * checks in order: card input, optional agreement view, optional code input. The first failure's
 * message is shown. When all pass it shows loading and submits the card data: submitWithCode with
 * extraParams when tradeInfo holds an auth code, and submitWithPan otherwise.
 */
package nocard.ui;

import android.view.View;

import cardinput.CardSelectorView.CardSelectResult;
import texts.UiStrings;

final class SubmitClickListener implements View.OnClickListener {
    final CardPayPanel panel;

    SubmitClickListener(CardPayPanel cardPayPanel) {
        this.panel = cardPayPanel;
    }

    @Override
    public final void onClick(View view) {
        if (!this.panel.isBusy()) {
            this.panel.cardSelector.clearFocusState();
            CardSelectResult result = this.panel.cardSelector.validate();
            if (!result.isSuccess()) {
                this.panel.showMessage(result.text);
            } else if (this.panel.agreementView == null || this.panel.agreementView.isValid()) {
                String cardData;
                // A null codeInput counts as valid; a failed code check falls through to its error
                // message below.
                if (this.panel.codeInput == null || this.panel.codeInput.isValid()) {
                    cardData = result.text;
                    this.panel.dialogs.showLoading(UiStrings.current.loadingText);
                    // Both submit calls are static helpers on CardPayPanel that take the panel
                    // itself, and each returns right after so no message is shown.
                    if (this.panel.tradeInfo.authCode == null || this.panel.tradeInfo.authCode.length() <= 0) {
                        CardPayPanel.submitWithPan(this.panel, cardData);
                        return;
                    } else {
                        CardPayPanel.submitWithCode(this.panel, this.panel.extraParams, cardData);
                        return;
                    }
                }
                this.panel.showMessage(this.panel.codeInput.getErrorText());
            } else {
                this.panel.showMessage(this.panel.agreementView.getErrorText());
            }
        }
    }
}
