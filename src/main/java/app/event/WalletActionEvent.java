/*
 * String-payload event sent when a wallet cash-out or a recharge completes, told apart by its
 * action key.
 */
package app.event;

import youmi.ActionEvent;

public class WalletActionEvent extends ActionEvent<String> {

    public static final String WALLET_CASH_COMPLETE = "wellet_action_cash_complete";
    public static final String WALLET_RECHARGE_COMPLETE = "wellet_action_recharge_complete";

    public WalletActionEvent(String action, String data) {
        super(action, data);
    }
}
