/*
 * Pay button handler that builds one pay request and sends it under the action name taken from
 * payAction. In card mode the card comes from the card input; in list mode it is the saved card at
 * selectedCard. It sets step to 2 and shows loading before sending, so onResponse treats the reply
 * as a payment reply. Nothing happens when there is neither a card input nor a saved card.
 */
package nocard.ui;

import android.view.View;

import cardinput.CardSelectorView.CardSelectResult;
import texts.UiStrings;

final class PayClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    PayClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        if (this.panel.cardSelector != null || (this.panel.tradeInfo.cards != null && this.panel.tradeInfo.cards.size() > 0)) {
            String request;
            if (this.panel.isCardMode()) {
                CardSelectResult result = this.panel.cardSelector.validate();
                // Invalid input only shows the message; step and loading are left untouched and no
                // request is sent.
                if (result.isSuccess()) {
                    this.panel.loading = false;
                    this.panel.step = 2;
                    // The entered pan is kept in tradeInfo before the request goes out.
                    this.panel.tradeInfo.pan = this.panel.cardSelector.getValue("pan");
                    this.panel.dialogs.showLoading(UiStrings.current.loadingText);
                    this.panel.tradeInfo.payMode = "0";
                    request = PayRequestBuilder.buildPanRequest(this.panel.tradeInfo.payMode, result.text, "1", "1");
                } else {
                    this.panel.showMessage(result.text);
                    return;
                }
            } else {
                this.panel.loading = false;
                this.panel.step = 2;
                this.panel.dialogs.showLoading(UiStrings.current.loadingText);
                // Type 0 cards pay by token with mode "1". Any other type pays by PAN with mode
                // "0", wrapped as "pan":"<value>" and with "2" as the third argument, where card
                // mode passes "1".
                if (this.panel.tradeInfo.cards.get(this.panel.tradeInfo.selectedCard).getType() == 0) {
                    String token = this.panel.tradeInfo.cards.get(this.panel.tradeInfo.selectedCard).getToken();
                    this.panel.tradeInfo.payMode = "1";
                    request = PayRequestBuilder.buildTokenRequest(this.panel.tradeInfo.payMode, token, "1", "1");
                } else {
                    this.panel.tradeInfo.payMode = "0";
                    request = this.panel.tradeInfo.cards.get(this.panel.tradeInfo.selectedCard).getPan();
                    request = PayRequestBuilder.buildPanRequest(this.panel.tradeInfo.payMode, "\"pan\":\"" + request + "\"", "2", "1");
                }
            }
            this.panel.requests.pay(PayRequestBuilder.getActionName(this.panel.tradeInfo.payAction), request);
        }
    }
}
