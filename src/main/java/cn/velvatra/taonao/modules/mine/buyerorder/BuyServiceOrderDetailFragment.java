/*
 * Shows the detail of a service order the buyer has bought. loadOrderDetail fetches an OrderDetail
 * by URL or by order id, and orderDetailCallback stores it, resets the optional panels and then
 * chooses panels, texts and button labels from the order's status string and meet type. Click
 * handlers read that stored orderDetail and start further requests. Their callbacks reload the
 * detail, either directly or by posting a MentorOrderStatusEvent that this fragment's own
 * subscriber turns into a reload. The fragment registers with EventBus in initViews and
 * unregisters in onDestroyView, so events only reach it while its views exist.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import api.ApiResponse2;
import api.AppInfoResponse;
import notice.NoticeDetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import app.event.ApproveEvent;
import app.event.HomeStateEvent;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import app.dialog.MessageDialog;

import app.api.MentorApi;

import network.BasicParams;
import network.AppraiseRequestParser;
import network.CompanyParams;

import order.OrderDetail;
import order.MeetOption;

import api.ListResponse;
import api.ApiResponse;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.ImCache;
import cn.velvatra.im.session.IMActivity;
import cn.velvatra.mentor.models.IMTeamIDModel;
import cn.velvatra.mentor.models.OrderPrecallModel;
import cn.velvatra.mentor.pay.ServicePayFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.MoneyTextView;

/*
* 「我购买的服务」订单详情
* */
public class BuyServiceOrderDetailFragment extends BaseFragment {
    /**
     * Intent extra keys read in initViews. The URL extra takes priority: loadOrderDetail falls
     * back to the order id only when the URL is null or empty.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_ORDER_ID = "key_order_id";

    @Bind(R.id.appeal_click)
    TextView appealClick;
    @Bind(R.id.appeal_detail)
    TextView appealDetail;
    @Bind(R.id.appeal_layout)
    LinearLayout appealLayout;
    @Bind(R.id.appeal_text)
    TextView appealText;
    @Bind(R.id.big_button)
    Button bigButton;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.btn_consult)
    Button btnConsult;
    @Bind(R.id.comunication_time)
    TextView comunicationTime;
    @Bind(R.id.comunication_time_text)
    TextView comunicationTimeText;
    @Bind(R.id.consult_button_layout)
    LinearLayout consultButtonLayout;

    /**
     * Every reload path calls loadOrderDetail with this value, so the order the screen was opened
     * with stays fixed for the fragment's lifetime.
     */
    String orderUrl;
    String extraOrderId;

    @Bind(R.id.evaluate_tips)
    TextView evaluateTips;
    @Bind(R.id.expert_arrow)
    LinearLayout expertArrow;
    @Bind(R.id.expert_call)
    LinearLayout expertCall;
    @Bind(R.id.expert_call_image)
    ImageView expertCallImage;
    @Bind(R.id.expert_call_line)
    View expertCallLine;
    @Bind(R.id.expert_chat)
    LinearLayout expertChat;
    @Bind(R.id.expert_chat_image)
    ImageView expertChatImage;
    @Bind(R.id.expert_contact_info)
    LinearLayout expertContactInfo;
    @Bind(R.id.expert_image)
    SimpleDraweeView expertImage;
    @Bind(R.id.expert_info)
    TextView expertInfo;
    @Bind(R.id.expert_info_layout)
    LinearLayout expertInfoLayout;
    @Bind(R.id.expert_name)
    TextView expertName;
    @Bind(R.id.expert_title)
    TextView expertTitle;

    String extraInfo;
    String remark;
    /**
     * Overwritten from getId() on every successful load. The pay, evaluate and appeal actions pass
     * this value on.
     */
    String orderNumber;//订单号
    @Bind(R.id.introduction_detail)
    TextView introductionDetail;

    /**
     * Filled from the teacher's account id on each load, while imAccount takes the user's account
     * id. openImChat needs both to be non-empty.
     */
    String imSessionId;//im聊天Id
    String imAccount;//im账号


    /*
    * 订单信息备份
    * */
    OrderDetail orderDetail;

    @Bind(R.id.line)
    View line;

    /**
     * Filled asynchronously by reasonListCallback. The status "2" cancel dialog is given this same
     * list instance, so it may still be empty if the reasons request has not returned yet.
     */
    ArrayList<MeetOption> reasonList;

    @Bind(R.id.meet_info_layout)
    LinearLayout meetInfoLayout;
    @Bind(R.id.meet_info_text)
    TextView meetInfoText;
    @Bind(R.id.meet_place)
    TextView meetPlace;
    @Bind(R.id.meet_place_text)
    TextView meetPlaceText;
    @Bind(R.id.meet_time)
    TextView meetTime;
    @Bind(R.id.meet_time_text)
    TextView meetTimeText;
    @Bind(R.id.meet_tips)
    TextView meetTips;
    @Bind(R.id.my_arrow)
    LinearLayout myArrow;
    @Bind(R.id.my_call)
    LinearLayout myCall;
    @Bind(R.id.my_call_image)
    ImageView myCallImage;
    @Bind(R.id.my_call_line)
    View myCallLine;
    @Bind(R.id.my_call_num)
    TextView myCallNum;
    @Bind(R.id.my_contact_info)
    LinearLayout myContactInfo;
    @Bind(R.id.my_image)
    SimpleDraweeView myImage;
    @Bind(R.id.my_info)
    TextView myInfo;
    @Bind(R.id.my_info_layout)
    LinearLayout myInfoLayout;
    @Bind(R.id.my_introduction)
    TextView myIntroduction;
    @Bind(R.id.my_introduction_layout)
    LinearLayout myIntroductionLayout;
    @Bind(R.id.my_name)
    TextView myName;
    @Bind(R.id.my_title)
    TextView myTitle;
    @Bind(R.id.my_wechat)
    LinearLayout myWechat;
    @Bind(R.id.my_wechat_image)
    ImageView myWechatImage;
    @Bind(R.id.my_wechat_num)
    TextView myWechatNum;
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.place)
    TextView place;
    @Bind(R.id.price)
    MoneyTextView price;

    @Bind(R.id.question_detail)
    TextView questionDetail;
    @Bind(R.id.question_to_expert)
    TextView questionToExpert;
    @Bind(R.id.question_to_expert_layout)
    LinearLayout questionToExpertLayout;
    @Bind(R.id.service_duration)
    TextView serviceDuration;
    @Bind(R.id.service_title)
    TextView serviceTitle;
    @Bind(R.id.service_type)

    TextView serviceType;
    @Bind(R.id.small_button)
    Button smallButton;
    @Bind(R.id.status)
    TextView status;


    Map<Integer, String> valueMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_service_order_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("订单详情");
        orderUrl = getActivity().getIntent().getStringExtra(KEY_URL);
        extraOrderId = getActivity().getIntent().getStringExtra(KEY_ORDER_ID);
        ViewLoadingActions.showLoadingWithText("");
        loadOrderDetail(orderUrl);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        reasonList = new ArrayList<>();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }
        ViewLoadingActions.hideLoading();
    }


    /**
     * Replaces the whole contents of reasonList with the server's list. It clears and refills
     * rather than reassigning, so a reference the dialog already holds sees the new items.
     */
    ResponseCallback<ListResponse<MeetOption>> reasonListCallback = new ResponseCallback<ListResponse<MeetOption>>() {
        @Override
        public void onResponse(Response<ListResponse<MeetOption>> response) {
            reasonList.clear();
            reasonList.addAll(response.body().getList());
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };

    /**
     * Fetches cancel reasons from the reasonUrl given in the order detail. It is called once per
     * successful detail load that carries a non-empty reasonUrl.
     */
    private void loadCancelReasons(String url) {
        HttpRequest<ListResponse<MeetOption>> request =
                new HttpRequest<>();
        request.setParser(new BasicParams());
        request.setCall(request.create(MentorApi.class)
                .fetchMeetOptions(url));
        request.setCallback(reasonListCallback);
        request.execute();
    }

    /**
     * Handles the pre-call check started from the expert call row. It always hides the loading
     * overlay first, because the click handler showed it. It then branches on the status string
     * inside the data.
     */
    ResponseCallback<ApiResponse<OrderPrecallModel>> precallCallback = new ResponseCallback<ApiResponse<OrderPrecallModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<OrderPrecallModel>> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                // Status "1" offers a call dialog. Status "2" and "3" only show the server's
                // message as a toast. Any other status value does nothing beyond hiding the
                // loading overlay.
                switch (response.body().getData().getStatus()) {
                    case "1":
                        final OrderPrecallModel precall = response.body().getData();


                        // The dialog is posted one second (1000 ms) later on a Handler created on
                        // the callback's thread. The positive button sends the call URL from the
                        // pre-call response to requestPhoneCall and then closes the dialog.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                final MessageDialog dialog = new MessageDialog();
                                dialog.setTitle("拨打电话");
                                dialog.setPositiveText("呼叫");
                                dialog.setMessage(precall.getMessage().toString());

                                dialog.setPositiveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestPhoneCall(precall.getCallurl().toString());
                                        dialog.dismiss();
                                    }
                                });
                                // By the time the delayed runnable runs, the fragment may no
                                // longer be attached, and then getFragmentManager returns null and
                                // no dialog is added. commitAllowingStateLoss lets the add go
                                // through even after the host's state has been saved.
                                if (getFragmentManager() != null) {
                                    getFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
                                }
                            }
                        }, 1000);

                        break;
                    case "2":

                        ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                        break;
                    case "3":

                        ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getData().getMessage());
                        break;
                }
            } else {
                // On failure, the message is read from the response body itself, which carries no
                // data.
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Uses CompanyParams as the parser, the same as the detail load, while the other order actions
     * use AppraiseRequestParser. Its result arrives in precallCallback.
     */
    public void requestPrecall(String url) {
        HttpRequest<ApiResponse<OrderPrecallModel>> request =
                new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class)
                .fetchPrecall(url));
        request.setCallback(precallCallback);
        request.execute();
    }

    /**
     * The confirm callback treats the text it receives as a URL and hands it to requestPhoneCall.
     * The close callback does nothing.
     */
    DialogClickListener phoneCallback = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View v) {

        }

        @Override
        public void setConfirmClickListener(View v, String name) {
            requestPhoneCall(name.toString());
        }
    };

    /**
     * Shows the server's message as a toast whatever the outcome in the body. On a transport
     * failure it only hides the loading overlay.
     */
    ResponseCallback<AppInfoResponse> phoneCallCallback = new ResponseCallback<AppInfoResponse>() {
        @Override
        public void onResponse(Response<AppInfoResponse> response) {
            ViewLoadingActions.hideLoading();
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();

        }
    };

    /**
     * Sends the call request to the given URL. The user learns the result only through the toast
     * in phoneCallCallback.
     */
    public void requestPhoneCall(String url) {
        HttpRequest<AppInfoResponse> request =
                new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class)
                .fetchAppInfo(url));
        request.setCallback(phoneCallCallback);
        request.execute();
    }

    /**
     * It does not reload the screen itself. On success it posts the close event, and
     * onEvent(MentorOrderStatusEvent) reloads the detail. A body that is not a success is ignored
     * without a message.
     */
    ResponseCallback<ApiResponse2> cancelOrderCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_mentor_order_status_close", ""));
            }
        }

        // Shows the throwable's message in a toast on a transport failure.
        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
        }
    };

    /**
     * Each of these four actions reloads the same orderUrl. The actions this fragment posts itself
     * after confirming, reminding or finishing match none of these cases, so those callbacks
     * reload only once, directly.
     */
    @Subscribe
    public void onEvent(MentorOrderStatusEvent event) {
        switch (event.getAction()) {
            case "action_mentor_order_status_close":
                loadOrderDetail(orderUrl);
                break;
            case "action_mentor_order_agree_meet":
                loadOrderDetail(orderUrl);
                break;
            case "action_mentor_order_agree_meet_complete":
                loadOrderDetail(orderUrl);
                break;
            case "action_order_appeal":
                loadOrderDetail(orderUrl);
                break;
        }
    }

    /**
     * "approve_ok" reloads in place. "approve_ok_to_home" posts a HomeStateEvent before finishing
     * the host activity, so subscribers receive it while this fragment is still alive.
     */
    @Subscribe
    public void onEvent(ApproveEvent event) {
        switch (event.getAction()) {
            case "approve_ok":
                loadOrderDetail(orderUrl);
                break;
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                getActivity().finish();
                break;
        }
    }

    /**
     * On success it opens a team chat with the team id from the response. On failure it shows the
     * server's message using the activity as context.
     */
    ResponseCallback<ApiResponse<IMTeamIDModel>> detailCallback = new ResponseCallback<ApiResponse<IMTeamIDModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<IMTeamIDModel>> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                IMActivity.startTeamChat(getActivity(), response.body().getData().getTeamid(), "");
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * This is the single place that renders the order. Every reload passes through it, and all
     * view state is derived from the freshly stored orderDetail.
     */
    ResponseCallback<ApiResponse<OrderDetail>> orderDetailCallback = new ResponseCallback<ApiResponse<OrderDetail>>() {
        @Override
        public void onResponse(Response<ApiResponse<OrderDetail>> response) {
            ViewLoadingActions.hideLoading();
            // A response can arrive after onDestroyView has unbound the views. A null appealLayout
            // means the views are gone, so the callback returns before touching any of them.
            if (appealLayout == null) {
                return;
            }
            if (response.body().isSuccess()) {
                if (response.body().getData() != null) {
                    // The order is stored before any view work, because the click handlers and the
                    // appeal span read this field later rather than the response.
                    orderDetail = response.body().getData();

                    // Cancel reasons are fetched again on every load that carries a reasonUrl, so
                    // reasonList follows the latest order state.
                    if (!TextUtils.isEmpty(orderDetail.getReasonUrl())) {
                        loadCancelReasons(orderDetail.getReasonUrl());
                    }

                    // These three fields are cached for actions that run outside this callback:
                    // paying, evaluating, appealing and opening the IM chat.
                    orderNumber = orderDetail.getId();
                    imSessionId = orderDetail.getTeacherAccountId();
                    imAccount = orderDetail.getUserAccountId();

                    // This baseline hides every optional panel and shows the bottom bar, so each
                    // status case only switches on what it needs. It does not touch smallButton
                    // visibility, the bigButton text or background, the status text colour or the
                    // strike-through paint flags, which keep whatever earlier loads set.
                    appealLayout.setVisibility(View.GONE);
                    expertContactInfo.setVisibility(View.GONE);
                    meetInfoLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    consultButtonLayout.setVisibility(View.GONE);
                    meetTips.setVisibility(View.GONE);
                    appealClick.setVisibility(View.GONE);
                    myContactInfo.setVisibility(View.GONE);
                    evaluateTips.setVisibility(View.GONE);
                    questionToExpertLayout.setVisibility(View.GONE);
                    myIntroductionLayout.setVisibility(View.GONE);
                    expertArrow.setVisibility(View.GONE);
                    myArrow.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);


/*
                    * ----------------------------------------------------------------------------------------------
                    * 订单基础、头像信息布局
                    * -----------------------------------------------------------------------------------------------*/
                    orderId.setText("订单号: " + orderDetail.getId());
                    status.setText(orderDetail.getStatusName());
                    serviceTitle.setText(orderDetail.getProductName());
                    place.setText(orderDetail.getServiceCity());
                    // The yuan amount is shown with a currency sign in front: an amount of "199"
                    // is displayed as "￥199".
                    price.setText("￥" + orderDetail.getOrderAmountYuan());
                    serviceType.setText(orderDetail.getMeetTypeTag());
                    serviceDuration.setText(orderDetail.getMeetTimeTag());

                    // An avatar is set only when its URL is non-empty, so otherwise the image view
                    // keeps whatever it showed before.
                    if (!TextUtils.isEmpty(orderDetail.getTeacherAvatar())) {
                        expertImage.setImageURI(orderDetail.getTeacherAvatar());
                    }
                    expertName.setText(orderDetail.getTeacherName());
                    expertTitle.setText(orderDetail.getTeacherCompany());

                    if (!TextUtils.isEmpty(orderDetail.getUserAvatar())) {
                        myImage.setImageURI(orderDetail.getUserAvatar());
                    }
                    myName.setText(orderDetail.getUserName());
                    myTitle.setText(orderDetail.getUserCompany());

                    //取消订单按钮
                    if (!TextUtils.isEmpty(orderDetail.getCloseUrl())) {
                        // The small button gets its tag only in this branch. Keys 0, 1 and 2 hold
                        // the reason URL, the close URL and the order id, and the status "2" click
                        // handler reads keys 1 and 2 back.
                        smallButton.setVisibility(View.VISIBLE);
                        Map<Integer, String> map = new HashMap<>();

                        map.put(0, orderDetail.getReasonUrl());
                        map.put(1, orderDetail.getCloseUrl());
                        map.put(2, orderDetail.getId());

                        smallButton.setTag(R.id.small_button, map);
                    }

/*
                    * ----------------------------------------------------------------------------------------------
                    * 订单状态固定布局内容
                    * -----------------------------------------------------------------------------------------------*/
                    switch (orderDetail.getStatus()) {
                        /*
                        待支付 1
                        * */
                        case "1":
                            // Pending payment shows the buyer's question, introduction and own
                            // contact rows. Expert contact stays hidden, and the expert and self
                            // arrows stay off.
                            questionToExpertLayout.setVisibility(View.VISIBLE);
                            myIntroductionLayout.setVisibility(View.VISIBLE);
                            myContactInfo.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(orderDetail.getAnswer3())) {
                                questionDetail.setText(orderDetail.getAnswer3());
                            }
                            if (!TextUtils.isEmpty(orderDetail.getUserContent())) {
                                introductionDetail.setText(orderDetail.getUserContent());
                            }

                            // A missing mobile number hides the whole call row instead of showing
                            // an empty number.
                            if (!TextUtils.isEmpty(orderDetail.getUserMobile())) {
                                myCallNum.setText(orderDetail.getUserMobile());
                            } else {
                                myCall.setVisibility(View.GONE);
                            }

                            // A missing WeChat id hides both the WeChat row and the divider line
                            // above it.
                            if (!TextUtils.isEmpty(orderDetail.getUserWeixin())) {
                                myWechatNum.setText(orderDetail.getUserWeixin());
                            } else {
                                myWechat.setVisibility(View.GONE);
                                myCallLine.setVisibility(View.GONE);
                            }

                            // Stores the order id and meet type on the big button's tag and labels
                            // it for payment. The click handler for status "1" reads them from
                            // orderDetail and orderNumber rather than from this tag.
                            Map<Integer, String> map1 = new HashMap<>();
                            map1.put(0, orderDetail.getId());
                            map1.put(1, orderDetail.getMeetType());
                            bigButton.setTag(R.id.big_button, map1);
                            bigButton.setText("立即支付");
                            break;
                        /*
                         待行家确认 2
                         **/
                        case "2":
                            // While waiting for the expert, placeholder text replaces the real
                            // schedule. Meet types "1" and "4" show the time and place rows, and
                            // "2" and "3" show only the communication time row.
                            meetInfoLayout.setVisibility(View.VISIBLE);
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);


                            // Calling equals on getMeetType() needs a non-null meet type. A meet
                            // type outside 1 to 4 leaves all four time and place rows at whatever
                            // visibility they already had.
                            if (orderDetail.getMeetType().equals("1") || orderDetail.getMeetType().equals("4")) {
                                meetTimeText.setVisibility(View.VISIBLE);
                                meetTime.setVisibility(View.VISIBLE);
                                meetTime.setText("等待行家确认");
                                meetPlaceText.setVisibility(View.VISIBLE);
                                meetPlace.setVisibility(View.VISIBLE);
                                meetPlace.setText("等待行家确认");
                                comunicationTimeText.setVisibility(View.GONE);
                                comunicationTime.setVisibility(View.GONE);

                            }
                            if (orderDetail.getMeetType().equals("2") || orderDetail.getMeetType().equals("3")) {
                                comunicationTimeText.setVisibility(View.VISIBLE);
                                comunicationTime.setVisibility(View.VISIBLE);
                                comunicationTime.setText("等待行家确认");
                                meetTimeText.setVisibility(View.GONE);
                                meetTime.setVisibility(View.GONE);
                                meetPlaceText.setVisibility(View.GONE);
                                meetPlace.setVisibility(View.GONE);

                            }

                            line.setVisibility(View.VISIBLE);
                            meetTips.setVisibility(View.VISIBLE);
                            meetTips.setText("你的订单已经提交行家，请耐心等待行家的确认。");

                            //提醒行家按钮的状态
                            switch (orderDetail.getNoticeConfirm()) {
                                // A value of "2" means the reminder can be used. A value of "3"
                                // keeps the same label but greys the background. "1" leaves the
                                // label as it was.
                                case "2":
                                    bigButton.setText("提醒行家");
                                    break;
                                case "3":
                                    bigButton.setText("提醒行家");
                                    bigButton.setBackgroundColor(getContext().getResources().getColor(R.color.s_c2c2c2));
                                    break;
                            }

                            break;
                        case "3":
                            // The service is confirmed: the expert contact row and meet panel
                            // appear, and the tip text depends on the meet type.
                            expertContactInfo.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            meetInfoLayout.setVisibility(View.VISIBLE);
                            // In this status, and in "5", "6" and "9", the bottom button bar is
                            // hidden, because the buyer has no button action here. The reset
                            // block makes it visible again on the next reload.
                            bottomLayout.setVisibility(View.GONE);
                            meetTips.setVisibility(View.VISIBLE);
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);

                            // The phone and chat icons switch to their active drawables only when
                            // their actions could work. That means a pre-call URL for the phone,
                            // and both IM account ids for the chat, matching the checks in the
                            // click handlers and in openImChat.
                            if (!TextUtils.isEmpty(orderDetail.getPreCallUrl())) {
                                expertCallImage.setBackgroundResource(R.drawable.service_phone_press);
                            }

                            if (!TextUtils.isEmpty(orderDetail.getTeacherAccountId()) && !TextUtils.isEmpty(orderDetail.getUserAccountId())) {
                                expertChatImage.setBackgroundResource(R.drawable.service_chat);
                            }

                            // For an in-person meeting, time and place rows appear only when their
                            // values are non-empty, so a blank address keeps the place row hidden.
                            if (orderDetail.getMeetType().equals("1")) {
                                if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                    meetTimeText.setVisibility(View.VISIBLE);
                                    meetTime.setVisibility(View.VISIBLE);
                                    meetTime.setText(orderDetail.getMeetTime());
                                }
                                if (!TextUtils.isEmpty(orderDetail.getAddress())) {
                                    meetPlaceText.setVisibility(View.VISIBLE);
                                    meetPlace.setVisibility(View.VISIBLE);
                                    meetPlace.setText(orderDetail.getAddress());
                                }
                                comunicationTimeText.setVisibility(View.GONE);
                                comunicationTime.setVisibility(View.GONE);
                                meetTips.setText("约见安排已确定，请准时赴约。");
                            }

                            if (orderDetail.getMeetType().equals("2")) {
                                if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                    comunicationTimeText.setVisibility(View.VISIBLE);
                                    comunicationTime.setVisibility(View.VISIBLE);
                                    comunicationTime.setText(orderDetail.getMeetTime());
                                }
                                meetTimeText.setVisibility(View.GONE);
                                meetTime.setVisibility(View.GONE);
                                meetPlaceText.setVisibility(View.GONE);
                                meetPlace.setVisibility(View.GONE);
                                meetTips.setText("沟通时间安排已确定，请准时赴约。");
                            }

                            // This type has no schedule of its own beyond the communication time,
                            // and the tip asks the buyer to contact the expert instead.
                            if (orderDetail.getMeetType().equals("3")) {
                                if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                    comunicationTimeText.setVisibility(View.VISIBLE);
                                    comunicationTime.setVisibility(View.VISIBLE);
                                    comunicationTime.setText(orderDetail.getMeetTime());
                                }
                                meetTimeText.setVisibility(View.GONE);
                                meetTime.setVisibility(View.GONE);
                                meetPlaceText.setVisibility(View.GONE);
                                meetPlace.setVisibility(View.GONE);
                                meetTips.setText("请尽快联系行家加入微信群。");
                            }

                            // This type shows the same rows as type "1", but the tip says that the
                            // expert sets time and place and they cannot be negotiated.
                            if (orderDetail.getMeetType().equals("4")) {
                                if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                    meetTimeText.setVisibility(View.VISIBLE);
                                    meetTime.setVisibility(View.VISIBLE);
                                    meetTime.setText(orderDetail.getMeetTime());
                                }
                                if (!TextUtils.isEmpty(orderDetail.getAddress())) {
                                    meetPlaceText.setVisibility(View.VISIBLE);
                                    meetPlace.setVisibility(View.VISIBLE);
                                    meetPlace.setText(orderDetail.getAddress());
                                }
                                comunicationTimeText.setVisibility(View.GONE);
                                comunicationTime.setVisibility(View.GONE);
                                meetTips.setText("组团约见，时间地点由行家指定，不能协商。如有问题可联系行家。");
                            }
                            break;
                        /*
                         * 行家已完成服务 4
                         * */
                        case "4":
                            // The service is completed by the expert: the big button becomes an
                            // evaluate action, which the click handler routes to openEvaluate.
                            evaluateTips.setVisibility(View.VISIBLE);
                            expertContactInfo.setVisibility(View.VISIBLE);
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(orderDetail.getPreCallUrl())) {
                                expertCallImage.setBackgroundResource(R.drawable.service_phone_press);
                            }

                            if (!TextUtils.isEmpty(orderDetail.getTeacherAccountId()) && !TextUtils.isEmpty(orderDetail.getUserAccountId())) {
                                expertChatImage.setBackgroundResource(R.drawable.service_chat);
                            }

                            bigButton.setText("评价服务");
                            evaluateTips.setText("行家已对您完成服务，快去给行家进行打分评价吧！");
                            break;

                        case "5":
                            // With the bottom bar hidden, the buyer can only view the details
                            // here. The status text is recoloured, and the schedule rows follow
                            // the same meet-type split as status "2".
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            meetInfoLayout.setVisibility(View.VISIBLE);


                            // This colour change is not undone in the reset block, so a later
                            // reload into another status keeps this colour.
                            status.setTextColor(getActivity().getResources().getColor(R.color.s_404040));

                            if (orderDetail.getMeetType().equals("1") || orderDetail.getMeetType().equals("4")) {
                                if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                    meetTimeText.setVisibility(View.VISIBLE);
                                    meetTime.setVisibility(View.VISIBLE);
                                    meetTime.setText(orderDetail.getMeetTime());
                                }
                                if (!TextUtils.isEmpty(orderDetail.getAddress())) {
                                    meetPlaceText.setVisibility(View.VISIBLE);
                                    meetPlace.setVisibility(View.VISIBLE);
                                    meetPlace.setText(orderDetail.getAddress());
                                }

                                comunicationTimeText.setVisibility(View.GONE);
                                comunicationTime.setVisibility(View.GONE);
                            }

                            if (orderDetail.getMeetType().equals("2") || orderDetail.getMeetType().equals("3")) {
                                if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                    comunicationTimeText.setVisibility(View.VISIBLE);
                                    comunicationTime.setVisibility(View.VISIBLE);
                                    comunicationTime.setText(orderDetail.getMeetTime());
                                }

                                meetTimeText.setVisibility(View.GONE);
                                meetTime.setVisibility(View.GONE);
                                meetPlaceText.setVisibility(View.GONE);
                                meetPlace.setVisibility(View.GONE);
                            }

                            break;
                        case "6":
                            // The expert has proposed a schedule. Whether the buyer may confirm or
                            // renegotiate depends on both user-side URLs being present.
                            expertContactInfo.setVisibility(View.VISIBLE);
                            meetInfoLayout.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            meetTips.setVisibility(View.VISIBLE);
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(orderDetail.getPreCallUrl())) {
                                expertCallImage.setBackgroundResource(R.drawable.service_phone_press);
                            }

                            if (!TextUtils.isEmpty(orderDetail.getTeacherAccountId()) && !TextUtils.isEmpty(orderDetail.getUserAccountId())) {
                                expertChatImage.setBackgroundResource(R.drawable.service_chat);
                            }

                            // The confirm and renegotiate buttons appear only when both the refuse
                            // and the agree URL exist. Their click handlers read these same two
                            // URLs from orderDetail.
                            if (!TextUtils.isEmpty(orderDetail.getUserRefuseMeetUrl()) && !TextUtils.isEmpty(orderDetail.getUserAgreeMeetUrl())) {
                                consultButtonLayout.setVisibility(View.VISIBLE);

                                if (orderDetail.getMeetType().equals("1")) {
                                    if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                        meetTimeText.setVisibility(View.VISIBLE);
                                        meetTime.setVisibility(View.VISIBLE);
                                        meetTime.setText(orderDetail.getMeetTime());
                                    }
                                    if (!TextUtils.isEmpty(orderDetail.getAddress())) {
                                        meetPlaceText.setVisibility(View.VISIBLE);
                                        meetPlace.setVisibility(View.VISIBLE);
                                        meetPlace.setText(orderDetail.getAddress());
                                    }

                                    comunicationTimeText.setVisibility(View.GONE);
                                    comunicationTime.setVisibility(View.GONE);
                                    meetTips.setText("同意行家的约见安排，请点击确认。如果地点与时间冲突，请选择重新协商。");
                                }


                                if (orderDetail.getMeetType().equals("2")) {
                                    if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                        comunicationTimeText.setVisibility(View.VISIBLE);
                                        comunicationTime.setVisibility(View.VISIBLE);
                                        comunicationTime.setText(orderDetail.getMeetTime());
                                    }

                                    meetTimeText.setVisibility(View.GONE);
                                    meetTime.setVisibility(View.GONE);
                                    meetPlaceText.setVisibility(View.GONE);
                                    meetPlace.setVisibility(View.GONE);
                                    meetTips.setText("同意行家的约见安排，请点击确认。如果时间冲突，请选择重新协商。");
                                }

                            } else {
                                // Without both URLs, the old schedule is shown struck through and
                                // the tip says to contact the expert. Only meet types "1" and "2"
                                // are handled in either branch.
                                if (orderDetail.getMeetType().equals("1")) {
                                    if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                        meetTimeText.setVisibility(View.VISIBLE);
                                        meetTime.setVisibility(View.VISIBLE);
                                        meetTime.setText(orderDetail.getMeetTime());
                                        // setFlags replaces all paint flags with exactly
                                        // strike-through plus anti-alias. This TextView keeps that
                                        // paint on later reloads, because the reset block does not
                                        // clear it.
                                        meetTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    }
                                    if (!TextUtils.isEmpty(orderDetail.getAddress())) {
                                        meetPlaceText.setVisibility(View.VISIBLE);
                                        meetPlace.setVisibility(View.VISIBLE);
                                        meetPlace.setText(orderDetail.getAddress());
                                        meetPlace.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    }

                                    comunicationTimeText.setVisibility(View.GONE);
                                    comunicationTime.setVisibility(View.GONE);
                                    meetTips.setText("联系行家重新沟通约见的时间和地点");
                                }

                                if (orderDetail.getMeetType().equals("2")) {
                                    if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                                        comunicationTimeText.setVisibility(View.VISIBLE);
                                        comunicationTime.setVisibility(View.VISIBLE);
                                        comunicationTime.setText(orderDetail.getMeetTime());
                                        comunicationTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    }

                                    meetTimeText.setVisibility(View.GONE);
                                    meetTime.setVisibility(View.GONE);
                                    meetPlaceText.setVisibility(View.GONE);
                                    meetPlace.setVisibility(View.GONE);
                                    meetTips.setText("联系行家重新沟通时间");
                                }
                            }
                            break;
                        /*
                         * 待确认完成 7
                         * */
                        case "7":
                            // Waiting for the buyer to confirm completion: the big button
                            // confirms, and the appeal text with its inline link becomes visible.
                            expertContactInfo.setVisibility(View.VISIBLE);
                            appealClick.setVisibility(View.VISIBLE);
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);
                            bigButton.setText("确认完成");

                            if (!TextUtils.isEmpty(orderDetail.getPreCallUrl())) {
                                expertCallImage.setBackgroundResource(R.drawable.service_phone_press);
                            }

                            if (!TextUtils.isEmpty(orderDetail.getTeacherAccountId()) && !TextUtils.isEmpty(orderDetail.getUserAccountId())) {
                                expertChatImage.setBackgroundResource(R.drawable.service_chat);
                            }

                            // The two sentences are styled separately and then joined in
                            // appealClick, so each keeps its own colour and size.
                            SpannableString deal = new SpannableString("行家已确认完成对你的服务，如无异议，请点击【确认完成】");
                            SpannableString appeal = new SpannableString("（48小时不确认，系统将自动确认，如对服务有疑问，请点击此处申诉）");

                            // The boolean true makes AbsoluteSizeSpan read the size in dip. The
                            // first sentence is 16dip dark grey and the second 15dip light grey,
                            // each span covering its whole string.
                            deal.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), 0, deal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            deal.setSpan(new AbsoluteSizeSpan(16, true), 0, deal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            appeal.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, appeal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            appeal.setSpan(new AbsoluteSizeSpan(15, true), 0, appeal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            // 「点击此处」可点击，打开申诉
                            appeal.setSpan(new ClickableSpan() {
                                // super.updateDrawState applies the default link colour, so the
                                // colour is reset afterwards to the surrounding grey and only the
                                // underline marks the link.
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#999999"));
                                    ds.setUnderlineText(true);
                                }

                                @Override
                                public void onClick(View widget) {
                                    // Reads the appeal URL from orderDetail at tap time, not at
                                    // render time, so a reload in between changes which URL is
                                    // used. orderNumber is passed as the order id.
                                    AppealDialog.getInstance().showAppealDialog(getActivity(), orderDetail.getAppealUrl(), orderNumber);
                                }
                            }, 26, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Offsets 26 to 30 in the second string cover exactly the four
                            // characters 点击此处, so only those characters open the appeal dialog.
                            appealClick.setText(deal);
                            appealClick.append(appeal);
                            // Without LinkMovementMethod the TextView would not pass taps to the
                            // ClickableSpan and the link would do nothing.
                            appealClick.setMovementMethod(LinkMovementMethod.getInstance());
                            break;
                        /*
                        * 申诉中 8
                        * */
                        case "8":
                            // Under appeal, the appeal panel shows a fixed notice, and the big
                            // button calls the platform phone number through callPhone.
                            appealLayout.setVisibility(View.VISIBLE);
                            expertContactInfo.setVisibility(View.VISIBLE);
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(orderDetail.getPreCallUrl())) {
                                expertCallImage.setBackgroundResource(R.drawable.service_phone_press);
                            }

                            if (!TextUtils.isEmpty(orderDetail.getTeacherAccountId()) && !TextUtils.isEmpty(orderDetail.getUserAccountId())) {
                                expertChatImage.setBackgroundResource(R.drawable.service_chat);
                            }
                            bigButton.setText("联系客服");
                            appealDetail.setText("你的申诉申请已收到，客服将在24小时内电话回访了解情况。尽快帮助你解决问题。");
                            break;
                        case "9":
                            // Only the arrows and status colour change here; the bottom bar is
                            // hidden, so no button action is offered.
                            myArrow.setVisibility(View.VISIBLE);
                            expertArrow.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            status.setTextColor(getActivity().getResources().getColor(R.color.s_404040));
                            break;
                    }
                }
            } else {
                // A non-success body leaves the previous rendering in place and only shows the
                // server's message.
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };


    ResponseCallback<ApiResponse<NoticeDetail>> confirmTimeCallback = new ResponseCallback<ApiResponse<NoticeDetail>>() {
        @Override
        public void onResponse(Response<ApiResponse<NoticeDetail>> response) {
            // Opens the IM chat before reloading whatever the body says, so the buyer can talk to
            // the expert about a new schedule. It then posts an event this fragment does not
            // handle itself.
            openImChat();
            loadOrderDetail(orderUrl);
            EventBus.getDefault().post(new MentorOrderStatusEvent("action_confirm_meet_time", "确认约见时间"));
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };
    ResponseCallback<ApiResponse<ApiResponse2>> noticeCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {
        @Override
        public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
            // Reloads so that the new reminder state (the noticeConfirm value) changes the button
            // look, then tells other subscribers the expert was reminded.
            loadOrderDetail(orderUrl);
            EventBus.getDefault().post(new MentorOrderStatusEvent("action_notice_conrirm", "提醒行家"));
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };
    ResponseCallback<ApiResponse<ApiResponse2>> finishMeetCallback = new ResponseCallback<ApiResponse<ApiResponse2>>() {
        @Override
        public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
            // After a successful completion response, the evaluate screen is opened before the
            // reload, using the order number from the last load.
            if (response.body().isSuccess()) {
                // openEvaluate reads orderNumber from the previous load. The reload that follows
                // replaces it, but the intent already holds the value.
                openEvaluate(orderNumber);
                loadOrderDetail(orderUrl);
                EventBus.getDefault().post(new MentorOrderStatusEvent("action_finish_meet", "确认服务完成"));
            } else {
                // A non-success body only shows the server's message, without a reload, so the
                // screen stays in the confirm-completion state.
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };
    ResponseCallback<ApiResponse<ApiResponse2>> confirmTimeCallbackAlt = new ResponseCallback<ApiResponse<ApiResponse2>>() {
        @Override
        public void onResponse(Response<ApiResponse<ApiResponse2>> response) {
            // Handles the buyer's agreement to the proposed schedule. It reloads without checking
            // the body and without opening the chat, unlike confirmTimeCallback.
            loadOrderDetail(orderUrl);
            EventBus.getDefault().post(new MentorOrderStatusEvent("action_confirm_meet_time", "确认约见时间"));
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };


    /**
     * Sends the renegotiation request to the user-refuse URL given in the order detail.
     * confirmTimeCallback handles the result.
     */
    public void requestReschedule(String url) {
        HttpRequest<ApiResponse<NoticeDetail>> request =
                new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class)
                .fetchNoticeDetail(url));
        request.setCallback(confirmTimeCallback);
        request.execute();
    }

    /**
     * Called with the order id, which is passed to confirmNotice as its only argument.
     */
    public void requestRemindExpert(String url) {
        HttpRequest<ApiResponse<ApiResponse2>> request =
                new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class)
                .confirmNotice(url));
        request.setCallback(noticeCallback);
        request.execute();
    }

    /**
     * Called with the user-finish URL from the order detail. finishMeetCallback then opens the
     * evaluation and reloads.
     */
    public void requestCompleteService(String url) {
        HttpRequest<ApiResponse<ApiResponse2>> request =
                new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class)
                .fetchNoticeStatus(url));
        request.setCallback(finishMeetCallback);
        request.execute();
    }

    /**
     * Called with the user-agree URL from the order detail. confirmTimeCallbackAlt reloads and
     * posts the confirmation event.
     */
    public void requestConfirmMeetTime(String url) {
        HttpRequest<ApiResponse<ApiResponse2>> request =
                new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(MentorApi.class)
                .fetchNoticeConfirm(url));
        request.setCallback(confirmTimeCallbackAlt);
        request.execute();
    }


    /**
     * Every branch reads orderDetail, so these clicks assume a detail load has already succeeded.
     */
    @OnClick({R.id.small_button, R.id.big_button, R.id.expert_info_detail, R.id.expert_call, R.id.expert_chat, R.id.btn_consult, R.id.btn_confirm,
            R.id.my_info_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            //小按钮
            case R.id.small_button:
                // Only statuses "1" and "2" map to a non-empty value. Any other status matches
                // nothing in the second switch, so the click does nothing.
                String status = "";
                switch (orderDetail.getStatus()) {
                    case "1":
                        status = "1";
                        break;
                    case "2":
                        status = "2";
                        break;
                }

                switch (status) {
                    case "1":
                        // For an unpaid order, cancelling needs only a confirmation. The close URL
                        // is read from orderDetail at confirm time, not from the button tag.
                        final MessageDialog dialog = new MessageDialog();
                        dialog.setMessage("您确定要取消订单吗？");
                        dialog.setPositiveText("确认");
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> params = new HashMap<>();
                                // The cancel request posts the form field closest=3 to the close
                                // URL. On success, cancelOrderCallback posts a close event, and this
                                // fragment's own subscriber reacts to that event by reloading the
                                // detail.
                                params.put("closest", "3");

                                HttpRequest<ApiResponse2> request = new HttpRequest<>();
                                request.setParser(new AppraiseRequestParser());
                                request.setCall(request.create(MentorApi.class)
                                        .postUrlForm(orderDetail.getCloseUrl(), params));
                                request.setCallback(cancelOrderCallback);
                                request.execute();

                                dialog.dismiss();
                            }
                        });
                        // Shown directly with the fragment manager. Unlike the delayed pre-call
                        // dialog, this runs on a user click while the fragment is attached.
                        dialog.show(getFragmentManager(), "dialog");

                        break;
                    case "2":
                        // This reads the map stored in the tag when the detail was loaded: key 1
                        // holds the close URL and key 2 holds the order id. The tag is set only when
                        // getCloseUrl() is non-empty, and in that case the small button is also made
                        // visible.
                        Map<Integer, String> value = (Map) v.getTag(R.id.small_button);
                        CancelReasonDialog.getInstance().showCancelDialog(getActivity(), reasonList, value.get(1).toString(),
                                value.get(2).toString(), "user");
                        break;
                }

                break;
            //大按钮
            case R.id.big_button:
                // Stays empty unless noticeConfirm is "2" or "3". For example, "3" gives "2",
                // which only shows the once-a-day toast, and "1" gives nothing.
                String isAgree = "";

                if (!TextUtils.isEmpty(orderDetail.getStatus())) {

                    /*
                    * 待支付按钮 1
                    * */
                    if (orderDetail.getStatus().equals("1")) {

                        // The message depends on the meet type: types "1" and "4" append the
                        // service city, and type "2" appends the call duration tag. Any other type
                        // leaves the dialog without a message.
                        final MessageDialog dialog = new MessageDialog();
                        switch (orderDetail.getMeetType()) {
                            case "1":
                                dialog.setMessage("请确认要购买该行家的约见服务，约见城市为" + orderDetail.getServiceCity());
                                break;
                            case "2":
                                dialog.setMessage("请确认要购买该行家的通话服务，通话时长" + orderDetail.getMeetTimeTag());
                                break;
                            case "3":
                                dialog.setMessage("请确认要购买该行家的微课服务");
                                break;
                            case "4":
                                dialog.setMessage("请确认要购买该行家的组团服务，约见城市为" + orderDetail.getServiceCity());
                                break;

                        }
                        dialog.setPositiveText("确认");
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the pay screen inside ContainerNoSlideActivity, passing
                                // the cached order number and the meet type as extras.
                                Intent intent = new Intent(v.getContext(), ContainerNoSlideActivity.class);
                                intent.putExtra("key.fragmentClass", ServicePayFragment.class);
                                intent.putExtra("key.pay_order_id", orderNumber);
                                intent.putExtra("key.pay_order_type", orderDetail.getMeetType());
                                v.getContext().startActivity(intent);

                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                    }

                    /*
                     提醒行家回复 待行家确认 2
                      * */
                    if (orderDetail.getStatus().equals("2")) {
                        // The status checks below are separate ifs, but each compares the same
                        // single status value, so at most one branch runs per click.
                        String confirm = orderDetail.getNoticeConfirm();
                        //提醒行家的可用状态
                        switch (confirm) {
                            case "1":
                                break;
                            case "2":
                                isAgree = "1";
                                break;
                            case "3":
                                isAgree = "2";
                                break;

                        }

                        switch (isAgree) {
                            case "1":

                                final MessageDialog dialog = new MessageDialog();

                                // Copied into a final local, because the anonymous listener must
                                // capture it and because it stays fixed even if orderDetail is
                                // replaced before the user taps.
                                final String orderNo = orderDetail.getId();
                                dialog.setPositiveText("确认");

                                dialog.setMessage("系统已自动向行家发送提醒短信，请耐心等待行家反馈。\n\n(此通知功能每天仅能使用一次)");
                                dialog.setPositiveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestRemindExpert(orderNo);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show(getFragmentManager(), "dialog");
                                break;
                            case "2":
                                // noticeConfirm "3" means the reminder has already been used, so
                                // no request is sent.
                                ToastUtils.show(getActivity(), "此功能每天只能使用一次");
                                break;
                        }
                    }

                    /*
                    * 行家已完成服务 4
                    * */
                    if (orderDetail.getStatus().equals("4")) {
                        // Goes straight to evaluation without a dialog, using the order number
                        // cached at load time.
                        openEvaluate(orderNumber);
                    }

                    /*
                    * 待确认完成 7 确认完成
                    * */
                    if (orderDetail.getStatus().equals("7")) {
                        final MessageDialog dialog = new MessageDialog();
                        // Despite its name, this local holds the user-finish URL, not the order
                        // number. It is captured at click time and used when the dialog is
                        // confirmed.
                        final String orderNo = orderDetail.getUserFinishMeetUrl();

                        dialog.setTitle("确认服务完成");
                        dialog.setPositiveText("确认");
                        dialog.setMessage("点击确认，您支付的服务费将自动转入行家帐户，本次服务完成。");
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCompleteService(orderNo);
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                    }

                    /*
                    * 申诉中 8 联系客服
                    * */
                    if (orderDetail.getStatus().equals("8")) {
                        final MessageDialog dialog = new MessageDialog();
                        // The platform number is both shown as the dialog message and dialled
                        // through callPhone when the user confirms.
                        final String phone = orderDetail.getPlatformPhone();

                        dialog.setMessage(orderDetail.getPlatformPhone());
                        dialog.setTitle(R.string.service_call);
                        dialog.setPositiveText(R.string.call);
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(phone);
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                    }

                }
                break;
            //专家简介
            case R.id.expert_info_detail:
                // The expert profile opens for every status except unpaid "1", using the teacher
                // URL from the detail.
                if (!orderDetail.getStatus().equals("1")) {
                    Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                    intent.putExtra("key_url", orderDetail.getTeacherUrl());
                    startActivity(intent);
                }
                break;
            //专家电话
            case R.id.expert_call:
                // The call goes through the pre-call check only when a pre-call URL exists. The
                // loading overlay is shown after the request is queued, and precallCallback hides
                // it.
                if (!TextUtils.isEmpty(orderDetail.getPreCallUrl())) {
                    requestPrecall(orderDetail.getPreCallUrl());
                    ViewLoadingActions.showLoadingWithText(" ");
                }
                break;
            //专家沟通
            case R.id.expert_chat:
                /*
                    * 进入会话，互相聊天
                    * */
                openImChat();
                break;

            //重新协商
            case R.id.btn_consult:
                // Captures the refuse URL when the dialog opens. Confirming sends it through
                // requestReschedule, which also opens the IM chat.
                final MessageDialog dialog_consult = new MessageDialog();
                final String consultUrl = orderDetail.getUserRefuseMeetUrl();
                dialog_consult.setTitle("重新协商");
                dialog_consult.setPositiveText("确认");
                dialog_consult.setMessage("请确认约见信息与您的安排有冲突，并重新协商约见信息。");
                dialog_consult.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestReschedule(consultUrl);
                        dialog_consult.dismiss();
                    }
                });
                dialog_consult.show(getFragmentManager(), "dialog");
                break;
            //确认约见信息
            case R.id.btn_confirm:
                // Captures the agree URL when the dialog opens. Confirming sends it through
                // requestConfirmMeetTime.
                final MessageDialog dialog2 = new MessageDialog();
                final String confrimUrl = orderDetail.getUserAgreeMeetUrl();

                dialog2.setTitle("确认约见信息");
                dialog2.setPositiveText("确认");

                // Only meet types "1" and "2" get a message, which matches the status "6"
                // rendering that only handles those two types.
                if (orderDetail.getMeetType().equals("1")) {
                    dialog2.setMessage("是否确认约见的时间地点");
                }
                if (orderDetail.getMeetType().equals("2")) {
                    dialog2.setMessage("是否确认通话的时间");
                }

                dialog2.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConfirmMeetTime(confrimUrl);
                        dialog2.dismiss();
                    }
                });
                dialog2.show(getFragmentManager(), "dialog");
                break;
            //我的简介
            case R.id.my_info_detail:
                // The buyer's own profile screen is hosted in ContainerActivity and gets the order
                // id. As with the expert profile, unpaid orders skip it.
                if (!orderDetail.getStatus().equals("1")) {
                    Intent intent_my = new Intent(getActivity(), ContainerActivity.class);
                    intent_my.putExtra("key.fragmentClass", MyProfileFragment.class);
                    intent_my.putExtra("key.orderid", orderDetail.getId());
                    startActivity(intent_my);
                }

                break;


        }

    }


    public void openImChat() {
        // Both ids come from the last loaded detail. If either is missing the call does nothing,
        // so the chat icon only shows as active when both are present.
        if (!TextUtils.isEmpty(imSessionId) && !TextUtils.isEmpty(imAccount)) {
            // The IM account is lowercased before it is stored, so "AbC12" becomes "abc12". The
            // chat is then started with the teacher's account id.
            ImCache.setAccount(imAccount.toLowerCase());
            IMActivity.startChat(getActivity(), imSessionId);
        }

    }

    public void openEvaluate(String orderNumber) {
        // An empty order number opens nothing. Otherwise the evaluate fragment gets the order id
        // as an extra.
        if (!orderNumber.equals("")) {
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            intent.putExtra("key.fragmentClass", ServiceEvaluateFragment.class);
            intent.putExtra("key.order_id", orderNumber);
            getActivity().startActivity(intent);
        }
    }


    public void loadOrderDetail(String url) {
        HttpRequest<ApiResponse<OrderDetail>> request =
                new HttpRequest<>();
        request.setParser(new CompanyParams());
        MentorApi api = request.create(MentorApi.class);
        // A null or empty URL falls back to the id endpoint with extraOrderId. Either way the
        // result goes to orderDetailCallback.
        if (!TextUtils.isEmpty(url)) {
            request.setCall(api.fetchOrderInfo((url)));
        } else {
            request.setCall(api.getOrderDetail(extraOrderId));
        }
        request.setCallback(orderDetailCallback);
        request.execute();
    }


    public void callPhone(String phone) {
        // Without CALL_PHONE, the call only requests the permission with request code 3 and
        // returns, so the user has to tap again after granting it.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);
        } else {//有权限
            TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // A call is placed only when the SIM reports READY; any other SIM state shows the
            // no-SIM toast.
            if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone));
                // The permission is checked again right before ACTION_CALL, so the call intent
                // only starts while the permission is still granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    getActivity().startActivity(intent);
                }
            } else {
                ToastUtils.show(getActivity(), "您的手机没有安装SIM卡");
            }
        }
    }
}
