/*
 * Builds and shows a centred DialogPlus that lists cancellation reasons as radio buttons, with a
 * note box and close and confirm buttons in the footer. showCancelDialog stores its arguments in
 * fields, adds one radio button per MeetOption and tracks the checked option's id in
 * selectedReason. Confirming with a reason checked posts reasontype, closest and reasonmemo as a
 * form through MentorApi postUrlForm keyed by the order id. The dialog is dismissed at once, and
 * closeCallback reports the result. The dismiss, cancel and back-press listeners and both callback
 * outcomes reset selectedReason and the note text, so the shared instance starts the next dialog
 * with no selection.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import cn.velvatra.framework.utils.ScreenUtils;

import app.api.MentorApi;
import order.MeetOption;
import network.AppraiseRequestParser;

/**
 * Shown through a shared instance, so every showCancelDialog call replaces these fields.
 */
public class CancelReasonDialog {
    DialogPlus dialog;
    Activity activity;
    String orderStatus;
    View otherReasonLayout;
    PasteAppCompatEditText otherReasonEdit;
    TextView otherReasonNum;
    RadioGroup reasonGroup;
    String orderNo;
    /**
     * Holds the tag of the checked radio button as a string. It is unset or empty until a button
     * is checked, and it decides whether confirm sends a request.
     */
    private String selectedReason;
    ArrayList<MeetOption> reasonList;

    public static CancelReasonDialog getInstance() {
        return SingletonFactory.getInstance(CancelReasonDialog.class);
    }

    /**
     * orderId goes into the postUrlForm call, while orderNo and orderStatus are only stored in
     * fields. When reasonList is null, no options are built and the dialog is created but not
     * shown.
     */
    public void showCancelDialog(Activity activity, ArrayList<MeetOption> reasonList, final String orderId, final String orderNo, String orderStatus) {

        this.activity = activity;
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
        this.reasonList = reasonList;

        ViewHolder dialogHolder = new ViewHolder(R.layout.dialog_cancle_container_layout);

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
                                otherReasonEdit.setText("");
                                dialog.dismiss();
                                break;
                            case R.id.footer_confirm:
                                // Only a checked reason is required. reasonmemo carries whatever
                                // the note box holds, including empty text or text typed before
                                // another option disabled the box.
                                if (TextUtils.isEmpty(selectedReason)) {
                                    ToastUtils.show(view.getContext(), "请选择取消原因！");
                                } else {
                                    HashMap<String, String> arg = new HashMap<>();
                                    arg.put("reasontype", selectedReason + "");
                                    // closest is always sent as the fixed value 3.
                                    arg.put("closest", 3 + "");
                                    arg.put("reasonmemo", otherReasonEdit.getText().toString() + "");
                                    HttpRequest request = new HttpRequest<>();
                                    request.setParser(new AppraiseRequestParser());
                                    request.setCall(((MentorApi) request.create(MentorApi.class)).postUrlForm(orderId, arg));
                                    request.setCallback(closeCallback);
                                    // The dialog is dismissed right after execute, so the outcome
                                    // only appears through closeCallback.
                                    request.execute();
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // selectedReason is reset here because the field outlives this dialog on
                        // the shared instance.
                        selectedReason = "";
                        otherReasonEdit.setText("");
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        selectedReason = "";
                        otherReasonEdit.setText("");
                        dialog.dismiss();
                    }
                }).setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        selectedReason = "";
                        otherReasonEdit.setText("");
                        dialog.dismiss();
                    }
                })
                .create();
        ((TextView) dialog.getHeaderView().findViewById(R.id.header_title)).setText("选择取消原因");

        // These views are found in the holder's inflated content after create(). The footer
        // listener, the checked listener, the watcher and the callbacks read them through these
        // fields.
        View content = dialogHolder.getInflatedView();
        otherReasonLayout = content.findViewById(R.id.other_reason_layout);
        otherReasonEdit = (PasteAppCompatEditText) content.findViewById(R.id.other_reason);
        reasonGroup = (RadioGroup) content.findViewById(R.id.radio_group);

        otherReasonNum = (TextView) content.findViewById(R.id.other_reason_num);
        // The counter starts at 0/50 for an empty box, and the same 50 limit is set on the box and
        // in the watcher.
        otherReasonNum.setText(getTextLength(otherReasonEdit) + "/" + 50);
        otherReasonEdit.setMaxLength(50);
        otherReasonEdit.addTextChangedListener(lengthWatcher);

        // One LayoutParams instance, full width with wrapped height, is shared by every button
        // added below.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (reasonList != null) {
            int count = reasonList.size();

            for (int i = 0; i < count; i++) {

                MeetOption reasonOption = reasonList.get(i);
                // Each button's tag is the option id, which the checked listener reads back as the
                // reason code. Its text comes from the option name.
                RadioButton radioButton = new RadioButton(this.activity);
                radioButton.setText(reasonOption.getName());
                radioButton.setTag(reasonOption.getId());
                radioButton.setTextSize(16);
                // Padding is 15 on the left and 12 above and below, converted to pixels by
                // ScreenUtils.toPixels, with none on the right.
                radioButton.setPadding(
                        ScreenUtils.toPixels(15.0F),
                        ScreenUtils.toPixels(12.0F),
                        0,
                        ScreenUtils.toPixels(12.0F)
                );
                radioButton.setButtonDrawable(this.activity.getResources().getDrawable(R.drawable.selector_radiobutton));

                reasonGroup.addView(radioButton, params);
            }

            // Registered only after all buttons are added. Each tag must parse as an integer or
            // parseInt throws. For any other id the note box is disabled and greyed but keeps its
            // existing text.
            reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    // only option 99 enables the free-text reason field
                    if (Integer.parseInt(radioButton.getTag().toString()) == 99) {
                        otherReasonEdit.setEnabled(true);
                        otherReasonLayout.setBackgroundResource(R.color.s_f4f4f4);
                        otherReasonEdit.setBackgroundResource(R.color.s_f4f4f4);
                    } else {
                        otherReasonEdit.setEnabled(false);
                        otherReasonLayout.setBackgroundResource(R.color.s_7c7c7c);
                        otherReasonEdit.setBackgroundResource(R.color.s_7c7c7c);
                    }
                    // The id is stored as a string, so tag 99 becomes "99", and it is later sent
                    // as reasontype.
                    selectedReason = radioButton.getTag().toString();
                }
            });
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
    }

    /**
     * Counts characters after trimming both ends, so " abc  " gives 3, and empty text gives 0.
     */
    private int getTextLength(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText())) {
            String data = editText.getText().toString().trim();
            return data.length();
        }
        return 0;
    }

    /**
     * Keeps the note counter in step and cuts text longer than 50 characters. Example: one leading
     * space then 51 letters puts data at index 1, so text from index 51 onward is deleted, leaving
     * the space plus 50 letters, and a toast reports the limit.
     */
    private TextWatcher lengthWatcher = new TextWatcher() {
        private int maxLength = 50;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(otherReasonEdit.getText())) {
                String data = otherReasonEdit.getText().toString().trim();
                int lastLength = getTextLength(otherReasonEdit);
                otherReasonNum.setText(lastLength + "/" + maxLength);
                if (lastLength > maxLength) {
                    // The text is cut back to maxLength characters after any leading spaces.
                    s.delete(s.toString().indexOf(data) + maxLength, s.length());
                    ToastUtils.show(activity, "超过" + maxLength + "个字");
                }
            } else otherReasonNum.setText("0/" + maxLength);
        }
    };

    /**
     * Both outcomes show the server message in a toast, and success also posts a close event on
     * the default EventBus. Both branches reset the selection and the note.
     */
    ResponseCallback<ApiResponse2> closeCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close", ""));
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            } else {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }
            selectedReason = "";
            otherReasonEdit.setText("");
        }

        @Override
        public void onFailure(Throwable t) {
            selectedReason = "";
            otherReasonEdit.setText("");
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
        }
    };
}
