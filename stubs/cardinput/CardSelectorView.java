// Stand-in for a UnionPay SDK internal: the card entry form of nocard/ui (one card number field,
// tagged "pan"; the config's "hint" is its hint).
package cardinput;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

public class CardSelectorView extends LinearLayout {

    public interface CardSelectListener {
        void onCardSelected(CardSelectResult result);

        void onStatusText(String text);
    }

    public static class CardSelectResult {
        private final boolean success;
        public final String text;

        CardSelectResult(boolean success, String text) {
            this.success = success;
            this.text = text;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    private final JSONObject config;
    private final CardSelectListener listener;

    public CardSelectorView(Context context, JSONObject config, CardSelectListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.config = config;
        this.listener = listener;
    }

    public void build() {
        EditText pan = new EditText(getContext());
        pan.setTag("pan");
        pan.setHint(config.optString("hint"));
        pan.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(pan);
    }

    public String getValue(String name) {
        return ((EditText) findViewWithTag(name)).getText().toString();
    }

    public boolean isValid() {
        return getValue("pan").length() > 0;
    }

    public CardSelectResult validate() {
        CardSelectResult result = isValid()
                ? new CardSelectResult(true, "\"pan\":\"" + getValue("pan") + "\"")
                : new CardSelectResult(false, config.optString("hint"));
        listener.onCardSelected(result);
        return result;
    }

    public void clearFocusState() {
        findViewWithTag("pan").clearFocus();
    }
}
