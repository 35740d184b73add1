// Stand-in for a UnionPay SDK internal: a card payment page with a verification code input
// (nocard/ui's SubmitClickListener acts on it).
package nocard.ui;

import android.content.Context;
import android.widget.EditText;

public abstract class CardPayPanel extends BasePayPanel {

    static class CodeInput extends EditText {
        String errorText;

        CodeInput(Context context) {
            super(context);
        }

        boolean isValid() {
            return length() > 0;
        }

        String getErrorText() {
            return errorText;
        }
    }

    CodeInput codeInput;
    String extraParams;

    public CardPayPanel(Context context) {
        super(context);
    }

    static void submitWithPan(CardPayPanel panel, String cardData) {
        panel.loading = true;
        panel.requests.submitCard(cardData);
    }

    static void submitWithCode(CardPayPanel panel, String extraParams, String cardData) {
        panel.loading = true;
        panel.requests.submitCard(cardData + ",\"code\":\"" + panel.codeInput.getText() + "\"," + extraParams);
    }
}
