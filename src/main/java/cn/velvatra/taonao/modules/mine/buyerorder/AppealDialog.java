/*
 * Builds and shows a centred DialogPlus with a header, a text box for an appeal reason and a
 * footer with close and submit buttons. showAppealDialog stores the activity and id in fields,
 * creates the dialog, then looks up the text box and the character counter that the text watcher
 * and response callback later read. Submitting non-empty text posts the id and the reason as a
 * form through MentorApi postUrlForm keyed by the order number. The dialog is dismissed at once,
 * and appealCallback then posts an order status event on success or shows the server message
 * otherwise. The close button, the dismiss, cancel and back-press listeners and both callback
 * outcomes clear the typed text.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import api.ApiResponse2;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.event.MentorOrderStatusEvent;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.widget.PasteAppCompatEditText;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;

import java.util.HashMap;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

import app.api.MentorApi;
import network.AppraiseRequestParser;

public class AppealDialog {
    /**
     * These fields are overwritten on every showAppealDialog call and read later by the click
     * listener, text watcher and response callback, so they always refer to the most recent
     * dialog.
     */
    DialogPlus dialog;
    Activity activity;
    String orderId;
    PasteAppCompatEditText appealContent;
    View contentLayout;
    TextView contentNumView;

    public static AppealDialog getInstance(){
        return SingletonFactory.getInstance(AppealDialog.class);
    }

    /**
     * orderNo is passed as the first argument of postUrlForm, while id is kept in orderId and sent
     * in the form body under the key id.
     */
    public void showAppealDialog(Activity activity, final String orderNo, String id){

        this.activity = activity;
        this.orderId = id;

        ViewHolder dialogHolder = new ViewHolder(R.layout.dialog_appeal_container_layout);

        dialog = null;
        dialog = DialogPlus.newDialog(activity)
                .setContentHolder(dialogHolder)
                .setHeader(R.layout.rounded_dialog_header_layout)
                .setFooter(R.layout.rounded_dialog_footer_layout)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentBackgroundResource(R.drawable.category_price_item_bg)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.footer_close:
                                appealContent.setText("");
                                dialog.dismiss();
                                break;
                            case R.id.footer_confirm:
                                // isEmpty only rejects zero-length text, so a reason made only of
                                // spaces passes this check and is sent.
                                if (TextUtils.isEmpty(appealContent.getText())) {
                                    ToastUtils.show(view.getContext(), "请填写申诉原因！");
                                } else {
                                    HashMap<String, String> newParams = new HashMap<>();
                                    newParams.put("id", orderId);
                                    newParams.put("reason", appealContent.getText().toString());
                                    // The request gets its parser, call and callback before
                                    // execute. The dialog is dismissed right afterwards without
                                    // waiting, so the outcome only surfaces through
                                    // appealCallback.
                                    HttpRequest request = new HttpRequest<>();
                                    request.setParser(new AppraiseRequestParser());
                                    request.setCall(((MentorApi) request.create(MentorApi.class)).postUrlForm(orderNo, newParams));
                                    request.setCallback(appealCallback);
                                    request.execute();
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        appealContent.setText("");
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        appealContent.setText("");
                        dialog.dismiss();
                    }
                }).setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        appealContent.setText("");
                        dialog.dismiss();

                    }
                })
                .create();
        ((TextView) dialog.getHeaderView().findViewById(R.id.header_title)).setText("填写申诉原因");
        ((TextView) dialog.getFooterView().findViewById(R.id.footer_confirm)).setText("提交");

        // These views are looked up from the holder's inflated view after create(), and the click
        // listener, watcher and callback above read them through these fields.
        View content = dialogHolder.getInflatedView();
        contentLayout = content.findViewById(R.id.appeal_content_layout);
        appealContent = (PasteAppCompatEditText) content.findViewById(R.id.appeal_content);
        contentNumView = (TextView) content.findViewById(R.id.appeal_content_num);
        // The counter starts from the trimmed length of the box, for example 0/100 for an empty
        // one.
        contentNumView.setText(getTextLength(appealContent) + "/" + 100);
        appealContent.setMaxLength(100);
        appealContent.addTextChangedListener(lengthWatcher);
        // when the dialog is still showing, show it again after a short delay
        if (dialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 300);
        } else dialog.show();
    }
    /**
     * Counts characters after trimming leading and trailing whitespace, so "  ab " gives 2, and
     * empty text gives 0.
     */
    private int getTextLength(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText())) {
            String data = editText.getText().toString().trim();
            return data.length();
        }
        return 0;
    }

    /**
     * Keeps the counter in step with the trimmed length and cuts text longer than maxLength. It
     * reads appealContent directly, and s is that same box's text because this watcher is attached
     * only there.
     */
    private TextWatcher lengthWatcher = new TextWatcher() {
        private int maxLength = 100;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(appealContent.getText())) {
                String data = appealContent.getText().toString().trim();
                int lastLength = getTextLength(appealContent);
                contentNumView.setText(lastLength + "/" + maxLength);
                // Example: two leading spaces then 101 letters make data 101 letters long at index
                // 2, so everything from index 102 to the end is deleted, leaving the two spaces
                // plus 100 letters.
                if (lastLength > maxLength) {
                    // The text is cut back to maxLength characters after any leading spaces.
                    s.delete(s.toString().indexOf(data) + maxLength, s.length());
                    ToastUtils.show(activity, "超过" + maxLength + "个字");
                }
            } else contentNumView.setText("0/" + maxLength);
        }
    };
    /**
     * Runs after the request finishes, and both outcomes clear the text box so the next dialog
     * starts empty. Success is announced by posting a MentorOrderStatusEvent on the default
     * EventBus rather than by a toast.
     */
    ResponseCallback<ApiResponse2> appealCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()){
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_order_appeal","appeal"));
            }else {
                ToastUtils.show(YoumiApplication.getInstance()
                        .getApplicationContext(), response.body().getMessage());
            }
            appealContent.setText("");
        }

        // Clears the text and shows the throwable's message in a toast, using the application
        // context.
        @Override
        public void onFailure(Throwable t) {
            appealContent.setText("");
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
        }
    };
}
