/*
 * Shows a dialog that collects a reason for refusing an order and form-posts it to a URL the
 * caller supplies. show stores the order id and closest value in fields and builds a DialogPlus
 * with one radio button per reason. It enables the free-text box only while the reason with id 99
 * is checked. The checked button's tag becomes reasonType, which the confirm click checks and then
 * sends with the typed text. The shared requestCallback shows the server message, posts an
 * order-close event on success and clears reasonType and the text; show overwrites all these
 * fields on every call.
 */
package cn.velvatra.taonao.modules.mine.seller;

import app.api.MentorApi;
import api.ApiResponse2;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.event.MentorOrderStatusEvent;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.mentor.models.ServiceRefuseModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.widget.PasteAppCompatEditText;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import network.AppraiseRequestParser;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import cn.velvatra.framework.utils.ScreenUtils;

/**
 * 填写拒绝的原因
 */
public class RefuseOrderDialog {

    /**
     * Replaced by a new DialogPlus on every show call; the shared callback and listeners act on
     * whichever one is current.
     */
    DialogPlus dialog;
    TextView otherReasonNum;
    View otherReasonLayout;
    PasteAppCompatEditText otherReasonEdit;
    RadioGroup radioGroup;
    Activity activity;
    String orderId;
    /**
     * Passed through unchanged as the "closest" form parameter.
     */
    String closest;
    /**
     * Id of the checked reason, as a string taken from the radio button's tag; empty means nothing
     * chosen yet. Dismiss, cancel, back press, response and failure all reset it to "".
     */
    private String reasonType;
    ArrayList<ServiceRefuseModel> refuseModels;
    /**
     * View id of the radio button whose reason id is 99; assigned only when the list contains that
     * reason.
     */
    int otherReasonButtonId;

    public static RefuseOrderDialog getInstance() {
        return SingletonFactory.getInstance(RefuseOrderDialog.class);
    }

    public void show(Activity activity, ArrayList<ServiceRefuseModel> model, final String url, String orderId, String closest) {
        this.activity = activity;
        this.orderId = orderId;
        this.closest = closest;
        this.refuseModels = model;
        // The content view exists only after create(), which is why getInflatedView is read
        // further down.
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
                                // Stops confirm when no radio button has been checked yet.
                                if (TextUtils.isEmpty(reasonType)) {
                                    ToastUtils.show(view.getContext(), "请选择拒绝的原因");
                                    return;
                                }
                                // Reason 99 needs typed text: with reasonType "99" and an empty
                                // box, a toast is shown and the dialog stays open.
                                if (Integer.parseInt(reasonType) == 99 &&
                                        (otherReasonEdit == null || TextUtils.isEmpty(otherReasonEdit.getText().toString()))) {
                                    ToastUtils.show(view.getContext(), "请填写拒绝的原因");
                                    return;
                                }
                                // The map copies reasonType and the text now, before dismiss below
                                // triggers the listener that clears both.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", RefuseOrderDialog.this.orderId);
                                params.put("reasontype", "" + reasonType);
                                // The memo is sent for every reason, not only for 99.
                                params.put("reasonmemo", "" + otherReasonEdit.getText().toString());
                                params.put("closest", RefuseOrderDialog.this.closest);
                                HttpRequest<ApiResponse2> request = new HttpRequest<>();
                                request.setParser(new AppraiseRequestParser());
                                final MentorApi service = request.create(MentorApi.class);
                                // The target URL is the one passed to show, so the same dialog can
                                // post to any endpoint the caller chooses.
                                request.setCall(service.postUrlForm(url, params));
                                request.setCallback(requestCallback);
                                request.execute();
                                // Dismisses at once without waiting for the response; the result
                                // arrives later through requestCallback.
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Clearing here makes the next show start with no reason selected and an
                        // empty box.
                        reasonType = "";
                        otherReasonEdit.setText("");
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        reasonType = "";
                        otherReasonEdit.setText("");
                        dialog.dismiss();
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        reasonType = "";
                        otherReasonEdit.setText("");
                        dialog.dismiss();
                    }
                })
                .create();

        // The header view is read only after create(), once the dialog has built it.
        TextView title = (TextView) dialog.getHeaderView().findViewById(R.id.header_title);
        title.setText("请选择拒绝的原因");

        View dialogView = dialogHolder.getInflatedView();

        otherReasonLayout = dialogView.findViewById(R.id.other_reason_layout);
        otherReasonEdit = (PasteAppCompatEditText) dialogView.findViewById(R.id.other_reason);
        radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_group);

        otherReasonNum = (TextView) dialogView.findViewById(R.id.other_reason_num);
        // The counter starts from the trimmed text length, so an empty box shows "0/50".
        otherReasonNum.setText(getTrimmedLength(otherReasonEdit) + "/50");
        otherReasonEdit.setMaxLength(50);
        otherReasonEdit.addTextChangedListener(textWatcher);
        // One LayoutParams object is shared by every button: full width, height fitted to the
        // text.
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // With a null list no buttons or check listener are added and the dialog is never shown.
        if (model != null) {
            for (int i = 0, len = model.size(); i < len; i++) {
                ServiceRefuseModel name = model.get(i);
                RadioButton radioButton = new RadioButton(activity);
                radioButton.setText(name.getName());
                // The tag holds the reason id; onCheckedChanged reads it back through toString and
                // parseInt.
                radioButton.setTag(name.getId());
                radioButton.setTextSize(16);
                radioButton.setPadding(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(12), 0, ScreenUtils.dpToPx(12));
                radioButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selector_radiobutton));
                radioGroup.addView(radioButton, rprms);
                // Id 99 marks the reason that takes free text.
                if (name.getId() == 99) {
                    otherReasonButtonId = radioButton.getId();
                }
            }

            // The text box starts disabled and grey until reason 99 is checked.
            otherReasonEdit.setEnabled(false);
            otherReasonLayout.setBackgroundResource(R.color.s_7c7c7c);
            otherReasonEdit.setBackgroundResource(R.color.s_7c7c7c);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton selectRadio = (RadioButton) group.findViewById(checkedId);
                    // Checking reason 99 enables the box on a light background; checking any other
                    // reason disables it and greys it again.
                    if (Integer.parseInt(selectRadio.getTag().toString()) == 99) {
                        otherReasonEdit.setEnabled(true);
                        otherReasonLayout.setBackgroundResource(R.color.s_f4f4f4);
                        otherReasonEdit.setBackgroundResource(R.color.s_f4f4f4);
                    } else {
                        otherReasonEdit.setEnabled(false);
                        otherReasonLayout.setBackgroundResource(R.color.s_7c7c7c);
                        otherReasonEdit.setBackgroundResource(R.color.s_7c7c7c);
                    }
                    reasonType = selectRadio.getTag().toString();
                }
            });
            // If the dialog already reports showing, show is posted on a Handler to run after 300
            // ms; otherwise it is shown right away.
            if (dialog.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }, 300);
            } else {
                dialog.show();
            }
        }
    }


    /**
     * One callback per instance, shared by every request sent from this dialog.
     */
    ResponseCallback<ApiResponse2> requestCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            // Success posts "action_mentor_order_status_close", which SellerListFragment handles
            // by reloading its first page.
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close", ""));
                // Both branches toast the server message through the application context, which
                // does not depend on the dialog's activity.
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            } else {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }
            // Clears again after the response, on top of the clearing that dismiss already did.
            reasonType = "";
            otherReasonEdit.setText("");
        }

        @Override
        public void onFailure(Throwable t) {
            reasonType = "";
            otherReasonEdit.setText("");
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        // Same limit as the "/50" counter and the edit's max length set in show.
        private int maxLength = 50;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Counts trimmed text, so "  ab " shows "2/50".
            if (!TextUtils.isEmpty(otherReasonEdit.getText())) {

                String newText = otherReasonEdit.getText().toString().trim();

                int newLength = newText.length();

                otherReasonNum.setText(newLength + "/" + maxLength);

                if (newLength > maxLength) {

                    // Cuts everything past 50 characters after the start of the trimmed text.
                    // Example: two leading spaces plus 60 letters gives indexOf 2, so characters
                    // from 52 to the end are deleted. The delete fires this method again, which
                    // then counts 50 and stops.
                    s.delete(s.toString().indexOf(newText) + maxLength, s.length());

                    ToastUtils.show(activity, "超过" + maxLength + "个字");

                }

            } else {

                otherReasonNum.setText("0/" + maxLength);

            }
        }

    };

    /**
     * Returns the trimmed text length, or 0 when the text is empty.
     */
    private int getTrimmedLength(EditText mContent) {
        if (!TextUtils.isEmpty(mContent.getText())) {
            return mContent.getText().toString().trim().length();
        } else {
            return 0;
        }
    }


}
