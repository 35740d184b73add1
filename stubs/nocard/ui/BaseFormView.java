// Stand-in for a UnionPay SDK internal: the base of the SDK's payment pages that the nocard/ui
// files build on (header, content, dialogs, server requests). Nothing in the app opens these
// pages, and the requests reach no UnionPay server, so no reply arrives.
package nocard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import model.NoCardTradeInfo;

import org.json.JSONObject;

public abstract class BaseFormView extends LinearLayout {

    final class Dialogs {
        private Dialog dialog;
        private OnClickListener positive;
        private OnClickListener negative;

        void setListeners(OnClickListener positiveListener, OnClickListener negativeListener) {
            positive = positiveListener;
            negative = negativeListener;
        }

        void showLoading(String text) {
            dismiss();
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(text);
            dialog = progress;
            dialog.show();
        }

        void showConfirm(String title, String message, String positiveText, String negativeText) {
            dismiss();
            dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            positive.onClick(BaseFormView.this);
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            negative.onClick(BaseFormView.this);
                        }
                    }).show();
        }

        void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /** The UnionPay server's requests: no server is reached, so none is answered. */
    final class Requests {
        void fetchLoginRules() {
        }

        void queryUser(String query) {
        }

        void pay(String action, String request) {
        }

        void submitCard(String cardData) {
        }

        void deleteCard(String token) {
        }
    }

    final Context context;
    int pageId;
    boolean loading;
    final NoCardTradeInfo tradeInfo = new NoCardTradeInfo();
    final SparseArray<Drawable> drawables = new SparseArray<>();
    final Dialogs dialogs = new Dialogs();
    final Requests requests = new Requests();
    final RelativeLayout headerLayout;
    final RelativeLayout contentLayout;

    public BaseFormView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        headerLayout = new RelativeLayout(context);
        contentLayout = new RelativeLayout(context);
        addView(headerLayout);
        addView(contentLayout);
    }

    void initHeader(String title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        headerLayout.addView(titleView);
        addProgressWidget();
    }

    protected abstract void addProgressWidget();

    protected abstract void buildContent();

    public abstract void onResponse(JSONObject response);

    public abstract void setButtonsEnabled(boolean busy);

    public void onShow() {
        buildContent();
    }

    boolean isCardMode() {
        return tradeInfo.useOtherCard || tradeInfo.cards == null || tradeInfo.cards.isEmpty();
    }

    /** The stand-in has only this page, so each page shown is this one again. */
    void switchPage(int page) {
        pageId = page;
        onShow();
    }

    void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    void showErrorCode(int code) {
        showMessage(String.valueOf(code));
    }

    void dismissDialog() {
        dialogs.dismiss();
    }

    void openLink(String title, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Ends the payment, answering the payment screen's caller with tradeInfo.payResult.status. */
    void finishPay() {
        Activity activity = (Activity) context;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", tradeInfo.payResult.status));
        activity.finish();
    }
}
