// Stand-in for a UnionPay SDK internal: a payment page with a card form and an agreement check
// (nocard/ui's confirm, keyboard and retry listeners act on it).
package nocard.ui;

import android.content.Context;
import android.widget.CheckBox;

import cardinput.CardSelectorView;

public abstract class BasePayPanel extends BaseFormView {

    static class AgreementView extends CheckBox {
        String errorText;
        String linkTitle;
        String linkUrl;

        AgreementView(Context context) {
            super(context);
        }

        boolean isValid() {
            return isChecked();
        }

        String getErrorText() {
            return errorText;
        }

        String getLinkTitle() {
            return linkTitle;
        }

        String getLinkUrl() {
            return linkUrl;
        }
    }

    CardSelectorView cardSelector;
    AgreementView agreementView;

    public BasePayPanel(Context context) {
        super(context);
    }

    boolean isBusy() {
        return loading;
    }

    static void submitCardPayment(BasePayPanel panel) {
        panel.loading = true;
    }
}
