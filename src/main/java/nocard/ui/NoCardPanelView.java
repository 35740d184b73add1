/*
 * Builds the payment page and handles the replies to its requests. buildContent picks one of two
 * layouts: a card-entry form in card mode, or a list of saved cards. Each layout has a pay button
 * and optional action rows. The click listeners in this package set step (and selectedIndex for
 * deletion), show loading and send a request. onResponse then closes the loading dialog,
 * dispatches on step, updates tradeInfo and either switches page or shows an error code. Step must
 * therefore be set before the request goes out.
 */
package nocard.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import buttons.ActionButton;
import buttons.LinkButton;
import cardinput.CardSelectorView;
import cardinput.CardSelectorView.CardSelectListener;
import cardinput.CardSelectorView.CardSelectResult;
import com.unionpay.mobile.android.nocard.utils.ResponseParser;
import com.unionpay.mobile.android.nocard.views.xlistview.ItemActionListener;
import com.unionpay.mobile.android.nocard.views.xlistview.ItemDataBuilder;
import com.unionpay.mobile.android.nocard.views.xlistview.XListView;
import metrics.Dimens;
import model.NoCardTradeInfo;
import secure.SecureEditor;
import texts.UiStrings;
import utils.DrawableFactory;
import utils.ResourceText;

/**
 * ItemActionListener receives taps in the saved-card list; both CardSelectListener callbacks below
 * are left empty.
 */
public final class NoCardPanelView extends BaseFormView implements ItemActionListener, CardSelectListener {
    // pending request: 1 = login rules, 2 = payment, 3 = card removal, 4 = user lookup
    int step = 0;
    /**
     * Set only in card mode when cardInputConfig exists; ServiceClickListener and PayClickListener
     * treat null as "no card input".
     */
    CardSelectorView cardSelector = null;
    /**
     * Built only in list mode; the step 3 reply removes rows from it.
     */
    XListView xListView;
    private Button actionButton = null;
    /**
     * Index of the card whose deletion is pending, kept until the step 3 reply arrives.
     */
    private int selectedIndex = -1;
    /**
     * Created on the first layout that has notice text, then reused.
     */
    private SecureEditor secureInput = null;

    public NoCardPanelView(Context context) {
        super(context);
        pageId = 2;
        setBackgroundColor(-66566);
        initHeader(tradeInfo.pageTitle);
    }

    /**
     * Appends an optional caption and up to three action buttons: use another card, login, and an
     * extra action that also needs extraActionEnabled.
     */
    private void addActionRows(LinearLayout linearLayout) {
        String otherCardLabel = ResourceText.optString(tradeInfo.otherCardAction, "label");
        String loginLabel = ResourceText.optString(tradeInfo.loginAction, "label");
        String extraLabel = ResourceText.optString(tradeInfo.extraAction, "label");
        // The caption is added when any label is non-empty (the extra one only if enabled). It
        // reads otherOptionsTitle when a card input or saved cards sit above it, and payTitle
        // otherwise.
        if ((otherCardLabel != null && otherCardLabel.length() > 0) || ((loginLabel != null && loginLabel.length() > 0) || (extraLabel != null && extraLabel.length() > 0 && tradeInfo.extraActionEnabled))) {
            TextView textView = new TextView(context);
            textView.setText(cardSelector != null || (tradeInfo.cards != null && tradeInfo.cards.size() > 0) ? UiStrings.current.otherOptionsTitle : UiStrings.current.payTitle);
            textView.setTextSize(14.0f);
            textView.setTextColor(-6710887);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = Dimens.padding;
            layoutParams.leftMargin = Dimens.padding;
            linearLayout.addView(textView, layoutParams);
        }
        Drawable background = drawables.get(1013);
        Drawable pressedBackground = drawables.get(1002);
        // The other-card button needs both a non-empty label and at least one saved card.
        if (!(tradeInfo.otherCardAction == null || otherCardLabel.length() <= 0 || tradeInfo.cards == null || tradeInfo.cards.size() <= 0)) {
            ActionButton otherCardButton = ActionButton.create(context, background, pressedBackground);
            otherCardButton.setLabel(otherCardLabel);
            otherCardButton.setOnClickListener(new AgreementClickListener(this));
            otherCardButton.setLabelSize(20.0f);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.topMargin = Dimens.padding;
            linearLayout.addView(otherCardButton, layoutParams2);
        }
        if (!(tradeInfo.loginAction == null || loginLabel.length() <= 0)) {
            ActionButton loginButton = ActionButton.create(context, background, pressedBackground);
            loginButton.setLabel(loginLabel);
            loginButton.setLabelSize(20.0f);
            loginButton.setOnClickListener(new AddCardClickListener(this));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.topMargin = Dimens.padding;
            linearLayout.addView(loginButton, layoutParams3);
        }
        if (tradeInfo.extraAction != null && extraLabel.length() > 0 && tradeInfo.extraActionEnabled) {
            ActionButton extraButton = ActionButton.create(context, background, pressedBackground);
            extraButton.setLabel(extraLabel);
            extraButton.setLabelSize(20.0f);
            extraButton.setOnClickListener(new ResendClickListener(this));
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams4.topMargin = Dimens.padding;
            linearLayout.addView(extraButton, layoutParams4);
        }
    }

    /**
     * Builds the pay button labelled from payAction and wired to PayClickListener; gravity 17 is
     * Gravity.CENTER.
     */
    private Button createActionButton() {
        Button button = new Button(context);
        button.setText(ResourceText.optString(tradeInfo.payAction, "label"));
        button.setTextSize(22.0f);
        button.setTextColor(-1);
        button.setGravity(17);
        button.setShadowLayer(1.0f, 0.0f, -2.0f, 1711276032);
        button.setBackgroundDrawable(drawables.get(2009));
        button.setOnClickListener(new PayClickListener(this));
        return button;
    }

    @Override
    protected final void addProgressWidget() {
        // Rule 13 with -1 is CENTER_IN_PARENT set true, so the info banner is centred in the
        // header.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        View view = new com.unionpay.mobile.android.widgets.InfoBannerView(context, tradeInfo.headerInfo);
        layoutParams.addRule(13, -1);
        headerLayout.addView(view, layoutParams);
    }

    @Override
    public final void onItemAction(View view, int i, int i2) {
        if (view != null && i2 != -1) {
            switch (i2) {
                case 0:
                    // The selection is stored in tradeInfo, where PayClickListener reads it in
                    // list mode, before the list highlight is redrawn.
                    tradeInfo.selectedCard = i;
                    xListView.clearSelection();
                    xListView.markSelected(tradeInfo.selectedCard);
                    break;
                case 1:
                    // The index is saved because the delete reply arrives later, and onResponse
                    // step 3 uses it to drop the row.
                    selectedIndex = i;
                    step = 3;
                    loading = false;
                    dialogs.showLoading(UiStrings.current.loadingText);
                    requests.deleteCard(tradeInfo.cards.get(i).getToken());
                    break;
            }
        }
    }

    @Override
    public final void onCardSelected(CardSelectResult cardSelectResult) {
    }

    @Override
    public final void onStatusText(String str) {
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        dialogs.dismiss();
        switch (step) {
            case 1:
                NoCardTradeInfo noCardTradeInfo = tradeInfo;
                noCardTradeInfo.loginRules = ResourceText.readText(jSONObject, "login_rules");
                noCardTradeInfo.registerUrl = ResourceText.readString(jSONObject, "register_url");
                // i is 2 when no login rules came back and 0 otherwise; 2 is shown as an error
                // code, and 0 switches to page 12.
                int i = (noCardTradeInfo.loginRules == null || noCardTradeInfo.loginRules.length() <= 0) ? 2 : 0;
                if (i != 0) {
                    showErrorCode(2);
                } else {
                    switchPage(12);
                }
                step = 0;
                return;
            case 2:
                // A non-zero code from applying the reply is shown as an error. On 0, a non-empty
                // verifyStep wins over resultStep, and if neither is set the page stays as it is.
                int code = ResponseParser.applyPayResponse(tradeInfo, jSONObject, false);
                if (code != 0) {
                    showErrorCode(code);
                } else if (tradeInfo.verifyStep != null && tradeInfo.verifyStep.length() > 0) {
                    switchPage(6);
                } else if (tradeInfo.resultStep != null && tradeInfo.resultStep.length() > 0) {
                    switchPage(5);
                }
                step = 0;
                return;
            case 3:
                // The list row and the tradeInfo entry are both dropped at selectedIndex; the
                // bounds check leaves cards untouched when the index is past the end.
                xListView.clearSelection();
                xListView.removeItem(selectedIndex);
                NoCardTradeInfo noCardTradeInfo2 = tradeInfo;
                int i2 = selectedIndex;
                if (!(noCardTradeInfo2.cards == null || i2 >= noCardTradeInfo2.cards.size())) {
                    noCardTradeInfo2.cards.remove(i2);
                }
                // With no cards left the selection is cleared and the whole content is rebuilt.
                if (tradeInfo.cards == null || tradeInfo.cards.size() <= 0) {
                    tradeInfo.selectedCard = -1;
                    buildContent();
                } else {
                    // Keeps the selection on the same card. Deleting the selected card falls back
                    // to index 0, and deleting an earlier card shifts the selection down one.
                    // Example: selected 3, delete 1 gives 2; delete 5 leaves 3.
                    if (selectedIndex == tradeInfo.selectedCard) {
                        tradeInfo.selectedCard = 0;
                    } else if (selectedIndex < tradeInfo.selectedCard) {
                        NoCardTradeInfo noCardTradeInfo3 = tradeInfo;
                        noCardTradeInfo3.selectedCard--;
                    }
                    xListView.showItem(tradeInfo.selectedCard);
                    xListView.markSelected(tradeInfo.selectedCard);
                }
                step = 0;
                return;
            case 4:
                // step is reset to 0 only when applying the user reply succeeds; on an error code
                // it keeps its value of 4.
                int userCode = ResponseParser.applyUserResponse(tradeInfo, jSONObject);
                if (userCode != 0) {
                    showErrorCode(userCode);
                } else {
                    switchPage(13);
                    step = 0;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void setButtonsEnabled(boolean z) {
        if (actionButton != null && actionButton != null) {
            actionButton.setEnabled(!z);
        }
    }

    @Override
    public final void onShow() {
        if (tradeInfo.useOtherCard) {
            super.onShow();
            tradeInfo.useOtherCard = false;
            return;
        }
        OnClickListener cancelClickListener = new CancelClickListener(this);
        OnClickListener dismissClickListener = new DismissClickListener(this);
        dialogs.setListeners(cancelClickListener, dismissClickListener);
        dialogs.showConfirm(UiStrings.current.dialogTitle, UiStrings.current.cancelMessage, UiStrings.current.confirmText, UiStrings.current.continueText);
    }

    @Override
    protected final void buildContent() {
        boolean z = false;
        // Clearing the old views first lets this run again, as onResponse does after the last card
        // is deleted.
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = Dimens.sideMargin;
        layoutParams.rightMargin = Dimens.sideMargin;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams layoutParams2;
        // Card mode: input form, optional service link, then the pay button, which is enabled when
        // there is no card input or the input is already valid.
        if (isCardMode()) {
            // z copies useOtherCard, so the action rows are left out when the user chose another
            // card.
            z = tradeInfo.useOtherCard;
            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(1);
            linearLayout2.setBackgroundColor(-1);
            if (tradeInfo.cardInputConfig != null) {
                cardSelector = new CardSelectorView(context, tradeInfo.cardInputConfig, this);
                cardSelector.build();
                linearLayout2.addView(cardSelector);
            }
            if (!(tradeInfo.serviceUrl == null || tradeInfo.serviceUrl.length() <= 0)) {
                LinkButton linkButton = LinkButton.create(context, null);
                linkButton.setLabel(UiStrings.current.serviceLinkText);
                linkButton.setOnClickListener(new ServiceClickListener(this));
                layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.leftMargin = Dimens.padding;
                layoutParams2.topMargin = Dimens.padding;
                linearLayout2.addView(linkButton, layoutParams2);
            }
            actionButton = createActionButton();
            actionButton.setEnabled(cardSelector == null || cardSelector.isValid());
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, Dimens.buttonHeight);
            layoutParams3.topMargin = Dimens.padding;
            linearLayout2.addView(actionButton, layoutParams3);
            if (!z) {
                addActionRows(linearLayout2);
            }
            linearLayout = linearLayout2;
        } else {
            // List mode: title, hint, the saved-card list with this panel as item listener, then
            // the pay button and the action rows.
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(1);
            linearLayout.setBackgroundColor(-1);
            TextView textView = new TextView(context);
            textView.setText(UiStrings.current.payTitle);
            textView.setTextSize(17.0f);
            textView.setTextColor(-15365480);
            textView.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams4.topMargin = Dimens.titleTopMargin;
            layoutParams4.leftMargin = Dimens.padding;
            linearLayout.addView(textView, layoutParams4);
            TextView textView2 = new TextView(context);
            textView2.setText(UiStrings.current.payHint);
            textView2.setTextSize(14.0f);
            textView2.setTextColor(-6710887);
            linearLayout.addView(textView2, layoutParams4);
            xListView = XListView.create(context);
            xListView.setItemPadding(Dimens.listItemPadding, Dimens.listItemPadding);
            Drawable itemBackground = DrawableFactory.createSelector(DrawableFactory.createItemBackground(true), DrawableFactory.createItemBackground(false));
            int itemSize = Dimens.listItemSize;
            xListView.setItemBackground(itemBackground).setIndicator(drawables.get(1032)).setItemSize(itemSize).apply();
            xListView.setItemActionListener(this);
            List<Map<String, Object>> items = ItemDataBuilder.build(context, tradeInfo.cards, true);
            xListView.setItems(items);
            layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams4.topMargin = Dimens.padding;
            linearLayout.addView(xListView, layoutParams4);
            actionButton = createActionButton();
            layoutParams2 = new LinearLayout.LayoutParams(-1, Dimens.buttonHeight);
            layoutParams2.topMargin = Dimens.padding;
            linearLayout.addView(actionButton, layoutParams2);
            addActionRows(linearLayout);
        }
        linearLayout.setBackgroundColor(-66566);
        contentLayout.addView(linearLayout, layoutParams);
        // With neither a card input nor saved cards there is nothing to pay with, so the pay
        // button is hidden (8 is View.GONE).
        if (cardSelector == null && (tradeInfo.cards == null || tradeInfo.cards.size() <= 0)) {
            actionButton.setVisibility(8);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops focus from the card input once the panel leaves the window.
        if (cardSelector != null) {
            cardSelector.clearFocus();
        }
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        String str = tradeInfo.noticeText;
        if (str != null && str.length() > 0 && z) {
            if (secureInput == null) {
                secureInput = new SecureEditor(context, str);
            }
            if (!secureInput.isShowing()) {
                secureInput.show(headerLayout, str);
            }
        }
    }
}
