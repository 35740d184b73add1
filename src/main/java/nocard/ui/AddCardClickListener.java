/*
 * Handles the login button built by NoCardPanelView.addActionRows. It records the pending request
 * in the panel's step field, shows the loading dialog and sends one request;
 * NoCardPanelView.onResponse later routes the reply by that step.
 */
package nocard.ui;

import android.view.View;

import texts.UiStrings;

final class AddCardClickListener implements View.OnClickListener {
    final NoCardPanelView panel;

    AddCardClickListener(NoCardPanelView noCardPanelView) {
        this.panel = noCardPanelView;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty user id sends the login-rules request (step 1); any other id looks the
        // user up directly (step 4).
        if (this.panel.tradeInfo.userId == null || this.panel.tradeInfo.userId.length() <= 0) {
            this.panel.step = 1;
            this.panel.loading = false;
            this.panel.dialogs.showLoading(UiStrings.current.loadingText);
            this.panel.requests.fetchLoginRules();
            return;
        }
        this.panel.step = 4;
        this.panel.loading = false;
        this.panel.dialogs.showLoading(UiStrings.current.loadingText);
        // The body is a bare JSON member, not a whole object: a user id of 42 gives
        // "user_id":"42".
        this.panel.requests.queryUser(String.format("\"user_id\":\"%s\"", new Object[]{this.panel.tradeInfo.userId}));
    }
}
