/*
 * Shows the details of one service order and offers actions on it. initViews reads a URL from the
 * hosting activity's intent, and loadOrderDetail fetches the order from it. detailCallback fills
 * the bound views, stores callNum, closeUrl, serviceOrderId and refuseUrls, puts action URLs on
 * button tags, and shows only the buttons that the order status allows. onClick reads those tags
 * and fields to open dialogs, open the dialer, start other screens or send requests. Status events
 * received through the EventBus subscription, which lasts from initViews to onDestroyView, make
 * the fragment fetch the detail again.
 */
package cn.velvatra.mentor.pay;

import api.ApiResponse;
import api.BaseResponse;

import parser.DetailParser;
import network.ResponseConverter;

import base.BaseFragment;

import youmi.ActionEvent;
import app.event.ViewLoadingActions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.mentor.models.ServiceOrderDetailModel;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import app.api.MentorApi;
import app.api.UploadApi;

import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import youmi.utils.DrawableHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class ServiceOrderDetailTutorFragment extends BaseFragment {
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.spec_name)
    TextView specName;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.order_state_name)
    TextView orderStateName;
    @Bind(R.id.product_price)
    TextView productPrice;
    @Bind(cn.velvatra.pay.R.id.image)
    ImageView image;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.meet_address)
    TextView meetAddress;
    @Bind(R.id.meet_time)
    TextView meetTime;
    @Bind(R.id.u_name)
    TextView uName;
    @Bind(R.id.u_title)
    TextView uTitle;
    @Bind(R.id.u_image)
    CircleImageView uImage;
    @Bind(R.id.call_phone)
    TextView callPhone;
    @Bind(R.id.youmi_amt_yuan)
    TextView youmiAmtYuan;
    @Bind(R.id.reward_amt_yuan)
    TextView rewardAmtYuan;
    @Bind(R.id.tutor_amt_yuan)
    TextView tutorAmtYuan;
    @Bind(R.id.order_c_time)
    TextView orderCTime;
    @Bind(R.id.order_finish_time)
    TextView orderFinishTime;
    @Bind(R.id.order_finish_meet_time)
    TextView orderFinishMeetTime;
    @Bind(R.id.order_close_time)
    TextView orderCloseTime;
    @Bind(R.id.agree_meet)
    TextView agreeMeet;
    @Bind(R.id.agree_complete)
    TextView agreeComplete;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.order_comment_show)
    TextView orderCommentShow;
    @Bind(R.id.order_comment_remind)
    TextView orderCommentRemind;
    @Bind(R.id.status_layout)
    LinearLayout statusLayout;
    @Bind(R.id.u_layout)
    RelativeLayout uLayout;
    /**
     * Created in initViews and used by detailCallback for both the product image and the user
     * avatar.
     */
    ImageLoader imageLoader;
    /**
     * The detail URL from the intent, kept so that every status event refetches the same order.
     */
    String url;
    /**
     * Null until the first successful load. agreeMeetClick passes it on when opening the
     * agree-meeting screen.
     */
    String serviceOrderId;
    /**
     * callNum and closeUrl hold values from the latest successful detail response. onClick reads
     * them directly, not from view tags.
     */
    String callNum;
    String closeUrl;
    /**
     * Used both to read this fragment's own URL from the intent and as the extra key when opening
     * the comment list.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Keys 0 and 1 hold the reason URL and the refuse-meeting URL from a status 2 response. The
     * map is never cleared, so entries from an earlier load remain until they are overwritten.
     */
    Map<Integer, String> refuseUrls = new HashMap<>();
    /**
     * Handles the response to sendCommentRemind. A successful body shows a fixed success toast;
     * otherwise the server message is shown. The loading indicator is hidden on both paths, and
     * the toasts use the application context, so they do not depend on the fragment being
     * attached.
     */
    HttpCallback<BaseResponse> remindCallback = new HttpCallback<BaseResponse>() {
        @Override
        public void onSuccess(Response<BaseResponse> response) {
            if (response.body().isSuccess()) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "提醒成功！");
            } else {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), e.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };
    /**
     * Confirm sends a request to the URL string the dialog hands back, built the same way as in
     * sendCommentRemind but answered by completeCallback. Close does nothing.
     */
    DialogClickListener agreeCompleteClick = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View v) {

        }

        @Override
        public void setConfirmClickListener(View v, String url) {
            ViewLoadingActions.showLoadingWithText("");
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setParser(new ResponseConverter());
            httpRequest.setCall(((UploadApi) httpRequest.create(UploadApi.class)).fetchUrl(url));
            httpRequest.setCallback(completeCallback);
            httpRequest.execute();
        }
    };
    /**
     * On a successful body, posts the completion action that onEvent handles, so this fragment
     * reloads its detail and any other subscriber also receives it. The server message is toasted
     * either way.
     */
    HttpCallback<BaseResponse> completeCallback = new HttpCallback<BaseResponse>() {
        @Override
        public void onSuccess(Response<BaseResponse> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new ActionEvent("action_mentor_order_agree_meet_complete", "完成约见"));
            }
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), e.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };
    DialogClickListener callPhoneClick = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View v) {

        }

        @Override
        public void setConfirmClickListener(View v, String value) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value.toString()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };
    DialogClickListener agreeMeetClick = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View v) {

        }

        @Override
        public void setConfirmClickListener(View v, String value) {
            // The value from the dialog is ignored. The new screen gets serviceOrderId, so it
            // relies on a detail load having set that id.
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            intent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
            intent.putExtra("key_order.id", serviceOrderId);
            startActivity(intent);
        }
    };
    /**
     * Receives the fetch started by loadOrderDetail, both the first load and every reload
     * triggered by an event.
     */
    HttpCallback<ApiResponse<ServiceOrderDetailModel>> detailCallback = new HttpCallback<ApiResponse<ServiceOrderDetailModel>>() {
        @Override
        public void onSuccess(Response<ApiResponse<ServiceOrderDetailModel>> response) {
            // Only productPrice is tested, but it stands for every bound field because bind and
            // unbind set them all together.
            if (productPrice == null) {
                return;
            }
            if (response.body().isSuccess()) {
                ServiceOrderDetailModel obj = response.body().getData();
                serviceOrderId = obj.getId();
                productPrice.setText("￥" + obj.getOrderamtYuan());
                orderId.setText("订单号" + obj.getId());
                orderStateName.setText(obj.getStatusname());
                imageLoader.load(obj.getImage(), image);
                productName.setText(obj.getProductname());
                specName.setText(obj.getSpecname());
                meetTime.setText(obj.getMeetTime());
                meetAddress.setText(obj.getAddressinfo());
                imageLoader.load(obj.getuImage(), uImage);
                uName.setText(obj.getuName());
                uTitle.setText(obj.getuContent());
                // Gender "1" and "2" put a male or female icon to the right of the name. Any other
                // value leaves whatever drawable the name already had.
                switch (obj.getuGender()) {
                    case "1":
                        uName.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(getActivity(), R.drawable.ic_order_male), null);
                        break;
                    case "2":
                        uName.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(getActivity(), R.drawable.ic_order_female), null);
                        break;
                }

                // The two answers go on separate lines. A null answer shows as the text "null"
                // because of string concatenation.
                message.setText(obj.getAnswer1() + "\n" + obj.getAnswer2());
                youmiAmtYuan.setText(obj.getYoumiamtYuan());
                rewardAmtYuan.setText(obj.getRewardamtYuan());
                // Only the order price and the tutor amount get the currency sign; the other two
                // amounts are shown as returned.
                tutorAmtYuan.setText("￥" + obj.getTutoramtYuan());

                orderCTime.setText("创建时间：" + obj.getCtime());
                orderFinishTime.setText("支付时间：" + obj.getFinishTime());
                orderFinishMeetTime.setText("完成时间：" + obj.getFinishmeetTime());
                orderCloseTime.setText("取消订单：" + obj.getCloseTime());

                // Each time row is hidden when its raw value is null or empty, even though its
                // labelled text was set above. For example, an order with no close time hides the
                // cancellation row.
                orderCTime.setVisibility(TextUtils.isEmpty(obj.getCtime()) ? View.GONE : View.VISIBLE);
                orderFinishTime.setVisibility(TextUtils.isEmpty(obj.getFinishTime()) ? View.GONE : View.VISIBLE);
                orderFinishMeetTime.setVisibility(TextUtils.isEmpty(obj.getFinishmeetTime()) ? View.GONE : View.VISIBLE);
                orderCloseTime.setVisibility(TextUtils.isEmpty(obj.getCloseTime()) ? View.GONE : View.VISIBLE);

                callNum = obj.getCallnum();
                closeUrl = obj.getCloseurl();
                // The order id on this tag is what onClick sends to the user-info screen.
                uLayout.setTag(obj.getId());

                // Every action button is reset to hidden and the bar is shown before the status
                // switch. A reload after a status change therefore drops buttons from the old
                // status, and each case turns on only its own buttons.
                statusLayout.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                callPhone.setVisibility(View.GONE);
                agreeMeet.setVisibility(View.GONE);
                agreeComplete.setVisibility(View.GONE);
                orderCommentRemind.setVisibility(View.GONE);
                orderCommentShow.setVisibility(View.GONE);

                // Status is compared as a string. "1", "9" and any unlisted value hide the whole
                // action bar.
                switch (obj.getStatus()) {
                    case "1":
                        statusLayout.setVisibility(View.GONE);
                        break;
                    // Status 2 offers cancel and agree-meet, plus call when a number is present.
                    // cancel is tagged with the map, but onClick reads the refuseUrls field, not
                    // the tag.
                    case "2":
                        refuseUrls.put(0, obj.getReasonurl());
                        refuseUrls.put(1, obj.getRefusemeeturl());
                        cancel.setTag(refuseUrls);
                        cancel.setVisibility(View.VISIBLE);
                        agreeMeet.setTag(obj.getId());
                        agreeMeet.setVisibility(View.VISIBLE);
                        callPhone.setVisibility(TextUtils.isEmpty(callNum) ? View.GONE : View.VISIBLE);
                        break;
                    // Status 3 offers completion. The finish-meet URL rides on the button's tag
                    // until onClick hands it to the confirm dialog.
                    case "3":
                        agreeComplete.setTag(obj.getFinishmeeturl());
                        agreeComplete.setVisibility(View.VISIBLE);
                        callPhone.setVisibility(TextUtils.isEmpty(callNum) ? View.GONE : View.VISIBLE);
                        break;
                    case "4":
                        orderCommentRemind.setTag(obj.getNoticecommurl());
                        orderCommentRemind.setVisibility(View.GONE);
                        break;
                    // Status 5 shows the view-comments button, tagged with the URL that the
                    // comment list will load.
                    case "5":
                        orderCommentShow.setTag(obj.getViewcommurl());
                        orderCommentShow.setVisibility(View.VISIBLE);
                        break;
                    case "9":
                    default:
                        statusLayout.setVisibility(View.GONE);
                        break;
                }
            } else {
                // These callbacks use getActivity(), not the application context. They depend on the
                // fragment still being attached when the response arrives.
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // A failure only shows a toast; the views keep whatever they showed before.
            ToastUtils.show(getActivity(), e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_order_detail_tutor;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setToolbarTitle((CharSequence) "订单详情");
        imageLoader = new ImageLoader(getActivity());
        // The URL comes from the activity's intent, not from fragment arguments, so the launching
        // intent must carry KEY_URL.
        url = getActivity().getIntent().getStringExtra(KEY_URL);
        loadOrderDetail(url);
        // Registering after url is stored means any event that reaches onEvent already has the URL
        // to refetch.
        EventBus.getDefault().register(this);
    }

    /**
     * Left empty because the fetches start from initViews and onEvent.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Views are bound once the base class has inflated the layout. The fields stay null before
     * this point and after onDestroyView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Unbinding nulls all view fields. Any detail response that arrives later is dropped, since
     * the callback checks a bound field first. The unregister exception is ignored, so a second call or a failed register
     * does no harm.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Every debounced listener forwards here, and the case is chosen by view id. Most cases use
     * data that the last detail response stored on the view's tag or in fields.
     */
    @OnClick({R.id.call_phone, R.id.order_comment_remind, R.id.order_comment_show, R.id.u_layout, R.id.cancel,
            R.id.agree_meet, R.id.agree_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_comment_remind:
                // The tag is the notify-comment URL set when the status was "4".
                sendCommentRemind(v.getTag().toString());
                break;
            case R.id.agree_meet:
                // closeUrl is given to the dialog, but agreeMeetClick ignores that value and uses
                // serviceOrderId instead.
                DialogHelper.showDialogWithTag(getActivity(), getActivity().getString(R.string.dialog_hint_title), getActivity().getString(R.string.order_agree_meet_hint), closeUrl).setDialogListener(agreeMeetClick);
                break;
            case R.id.order_comment_show:
                Intent cIntent = new Intent(v.getContext(), ContainerActivity.class);
                cIntent.putExtra("key.fragmentClass", MentorCommentListFragment.class);
                cIntent.putExtra(KEY_URL, v.getTag().toString());
                v.getContext().startActivity(cIntent);
                break;
            case R.id.u_layout:
                Intent uIntent = new Intent(v.getContext(), ContainerActivity.class);
                uIntent.putExtra("key.fragmentClass", ServiceOrderUserInfoFragment.class);
                // The order id goes under "key_order_id", which is a different key from the
                // "key_order.id" that agreeMeetClick uses.
                uIntent.putExtra("key_order_id", v.getTag().toString());
                v.getContext().startActivity(uIntent);
                break;
            case R.id.call_phone:
                // callNum is both the dialog text and the value handed to callPhoneClick on
                // confirm.
                DialogHelper.showDialogWithButton(getActivity(), "拨打电话", callNum, "呼叫", callNum).setDialogListener(callPhoneClick);
                break;
            case R.id.cancel:
                // Passes the reason URL and the refuse-meeting URL stored at keys 0 and 1 by a
                // status 2 response.
                RefuseReasonDialog.getInstance().show(v.getContext(),
                        refuseUrls.get(0).toString(),
                        refuseUrls.get(1).toString(), null, ""
                );
                break;
            case R.id.agree_complete:
                // The finish-meet URL from the tag is given to the dialog, whose confirm button
                // runs agreeCompleteClick.
                DialogHelper.showDialogWithTag(v.getContext(), v.getContext().getString(R.string.dialog_hint_title), v.getContext().getString(R.string.order_agree_meet_complete), v.getTag().toString()).setDialogListener(agreeCompleteClick);
                break;
        }

    }

    /**
     * Shows a loading indicator, then requests the URL through UploadApi.fetchUrl with a
     * ResponseConverter. remindCallback hides the indicator and toasts the outcome.
     */
    public void sendCommentRemind(String url) {
        ViewLoadingActions.showLoadingWithText("");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setParser(new ResponseConverter());
        httpRequest.setCall(((UploadApi) httpRequest.create(UploadApi.class)).fetchUrl(url));
        httpRequest.setCallback(remindCallback);
        httpRequest.execute();
    }

    public void loadOrderDetail(String url) {
        HttpRequest httpRequest = new HttpRequest();
        // DetailParser turns the body into the ApiResponse of ServiceOrderDetailModel that
        // detailCallback expects. Unlike the action requests, this fetch shows no loading
        // indicator.
        httpRequest.setParser(new DetailParser());
        httpRequest.setCall(((MentorApi) httpRequest.create(MentorApi.class)).fetchServiceOrderDetail(url));
        httpRequest.setCallback(detailCallback);
        httpRequest.execute();
    }

    // Reload the order detail when its status changes
    @Subscribe
    public void onEvent(ActionEvent event) {
        // All three actions refetch the same url, and any other action is ignored. The completion
        // action is also posted by completeCallback in this fragment.
        switch (event.getAction()) {
            case "action_mentor_order_status_close":
                loadOrderDetail(url);
                break;
            case "action_mentor_order_agree_meet":
                loadOrderDetail(url);
                break;
            case "action_mentor_order_agree_meet_complete":
                loadOrderDetail(url);
                break;
        }
    }
}
