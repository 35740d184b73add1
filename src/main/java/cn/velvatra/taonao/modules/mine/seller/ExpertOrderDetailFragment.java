/*
 * Shows one order to the expert selling a service. It fetches the order from a URL in the host
 * activity's intent, fills the bound views, and picks which contact and action buttons appear from
 * the order's status and meet type. initViews starts the fetch and registers with EventBus.
 * orderDetailCallback stores the order plus its IM, session and order ids in fields that onClick
 * reads later, and it fetches refuse reasons when a refuse URL exists. Completing a service or
 * receiving an order status event reloads the order, and onDestroyView unbinds the views and
 * unregisters.
 */
package cn.velvatra.taonao.modules.mine.seller;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiResponse;
import api.ApiResponse2;
import api.ListResponse;

import base.BaseFragment;

import model.OrderListItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.ImCache;
import cn.velvatra.im.session.IMActivity;
import cn.velvatra.mentor.models.AgreeMeetModel;
import cn.velvatra.mentor.models.ServiceRefuseModel;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.mine.UserProfileFragment;

import app.api.MentorApi;

import app.dialog.MessageDialog;

import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.AppraiseRequestParser;
import network.BasicParams;
import network.CompanyParams;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.views.MoneyTextView;

public class ExpertOrderDetailFragment extends BaseFragment {
    /**
     * Intent extra the host activity must carry; its value is the order URL given to
     * fetchOrderItem on every load.
     */
    public static final String KEY_URL = "key_url";

    /**
     * The generated ViewBinder sets these bound fields during ButterKnife.bind and nulls them in
     * unbind, so a callback arriving after onDestroyView finds null views.
     */
    @Bind(R.id.buyer_layout)
    View buyer_layout;
    @Bind(R.id.order_id)
    TextView order_id;
    @Bind(R.id.order_state_name)
    TextView order_state_name;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.product_price)
    MoneyTextView product_price;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.service_type_new)
    TextView service_type_new;

    @Bind(R.id.service_chat)
    View service_chat;
    @Bind(R.id.service_chat_text)
    TextView service_chat_text;
    @Bind(R.id.service_chat_image)
    ImageView service_chat_image;

    @Bind(R.id.service_phone)
    View service_phone;
    @Bind(R.id.service_phone_text)
    TextView service_phone_text;
    @Bind(R.id.service_phone_image)
    ImageView service_phone_image;

    @Bind(R.id.service_weixin)
    View service_weixin;
    @Bind(R.id.service_weixin_image)
    ImageView service_weixin_image;
    @Bind(R.id.service_weixin_text)
    TextView service_weixin_text;

    @Bind(R.id.answer)
    TextView answer;
    @Bind(R.id.user_info)
    TextView user_info;

    @Bind(R.id.option_btn_bottom)
    View option_btn_bottom;
    @Bind(R.id.right_btn)
    View right_btn;
    @Bind(R.id.left_btn)
    View left_btn;
    @Bind(R.id.left_btn_text)
    TextView left_btn_text;
    @Bind(R.id.right_btn_text)
    TextView right_btn_text;

    @Bind(R.id.wait_money_layout)
    View wait_money_layout;

    @Bind(R.id.meet_info_layout)
    View meet_info_layout;
    @Bind(R.id.meet_time_layout)
    View meet_time_layout;
    @Bind(R.id.meet_place_layout)
    View meet_place_layout;
    @Bind(R.id.meet_place)
    TextView meet_place;
    @Bind(R.id.meet_time)
    TextView meet_time;
    @Bind(R.id.change_info_layout)
    View change_info_layout;
    @Bind(R.id.change_info_reason)
    TextView change_info_reason;

    /**
     * Created in initViews and used only to load the buyer's avatar.
     */
    ImageLoader imageLoader;

    /**
     * Kept so completeServiceCallback and onEvent can reload the same order.
     */
    String url;
    /**
     * imAccount, sessionId and orderId are copied from each successful order response; they stay
     * null until the first one arrives.
     */
    String imAccount;
    String sessionId;
    String orderId;

    /**
     * Null until a successful response with data; the onClick branches for the phone, change_info
     * and action buttons read it.
     */
    OrderListItem orderDetail;
    /**
     * Filled in place by refuseReasonsCallback; it is created in onCreateView, before any request
     * can complete.
     */
    ArrayList<ServiceRefuseModel> refuseReasons;

    /**
     * Made visible only for status "8".
     */
    @Bind(R.id.service_appeal_layout)
    View service_appeal_layout;

    @Override
    protected int getLayoutId() {
        // Layout resource handed to BaseFragment.
        return R.layout.fragment_seller_order_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The loading indicator shown here is hidden by orderDetailCallback on both success and
        // failure.
        setToolbarTitle("订单详情");
        imageLoader = new ImageLoader(getActivity());
        url = getActivity().getIntent().getStringExtra(KEY_URL);
        ViewLoadingActions.showLoadingWithText("");
        loadOrderDetail(url);
        // Registration happens after the first request starts and is paired with the unregister in
        // onDestroyView; any event received in between also triggers loadOrderDetail.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initViews uses them. The refuse list is created here so the
        // callbacks can always clear it and add to it.
        ButterKnife.bind(this, v);
        refuseReasons = new ArrayList<>();
        return v;
    }

    /**
     * Builds a fetchOrderItem request for the given URL with CompanyParams as the parser, and the
     * result always goes to orderDetailCallback. It is used for the first load, after a completed
     * service and for each order status event, each time with the stored url.
     */
    public void loadOrderDetail(String url) {
        HttpRequest<ApiResponse<OrderListItem>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new CompanyParams());
        httpRequest.setCall(httpRequest.create(MentorApi.class).fetchOrderItem(url));
        httpRequest.setCallback(orderDetailCallback);
        httpRequest.execute();
    }


    /**
     * Handles each order response: it stores the order and ids, fills the views, then sets up the
     * contact buttons and the bottom action bar for the order's status.
     */
    ResponseCallback<ApiResponse<OrderListItem>> orderDetailCallback = new ResponseCallback<ApiResponse<OrderListItem>>() {
        @Override
        public void onResponse(Response<ApiResponse<OrderListItem>> response) {
            ViewLoadingActions.hideLoading();
            // A response can arrive after the fragment is detached or after unbind has nulled
            // order_id. In either case there is nothing to fill, so it returns once the loader is
            // hidden.
            if (getActivity() == null || order_id == null) {
                return;
            }
            if (response.body().isSuccess()) {
                if (response.body().getData() != null) {
                    orderDetail = response.body().getData();

                    // Refuse reasons are fetched only when a refuse URL exists; without them the
                    // left button does nothing when tapped.
                    if (!TextUtils.isEmpty(orderDetail.getRefuseUrl())) {
                        loadRefuseReasons(orderDetail.getRefuseUrl());
                    }
                    imAccount = orderDetail.getImAccount();
                    sessionId = orderDetail.getSessionId();
                    orderId = orderDetail.getOrderId();
                    //初始化数据
                    if (orderDetail != null) {
                        imageLoader.load(orderDetail.getAvatar(), avatar);
                        // Texts are set only when the new value is non-empty, so on a reload an
                        // empty value leaves the earlier text on screen.
                        if (!TextUtils.isEmpty(orderDetail.getOrderId())) {
                            // The order id is tagged on buyer_layout under its own id as the key;
                            // tapping buyer_layout sends it to UserProfileFragment.
                            buyer_layout.setTag(R.id.buyer_layout, orderDetail.getOrderId());
                            order_id.setText("订单号:" + orderDetail.getOrderId());
                        }
                        if (!TextUtils.isEmpty(orderDetail.getStateName())) {
                            order_state_name.setText(orderDetail.getStateName());
                        }
                        if (!TextUtils.isEmpty(orderDetail.getProductName())) {
                            product_name.setText(orderDetail.getProductName());
                        }
                        if (!TextUtils.isEmpty(orderDetail.getPrice())) {
                            DecimalFormat df = new DecimalFormat("##0.00");
                            // The price is parsed as a Float and formatted to two decimals, so
                            // "12.5" shows as "12.50" and "3" as "3.00". A price that cannot be
                            // parsed makes Float.valueOf throw NumberFormatException.
                            String price = df.format(Float.valueOf(orderDetail.getPrice()));
                            if (!TextUtils.isEmpty(price)) {
                                product_price.setText("￥" + price);
                            }
                        }

                        // Type and description are joined with a space when both exist, so "A" and
                        // "B" become "A B". Either one alone is shown as it is, and with neither
                        // the text is left unchanged.
                        if (!TextUtils.isEmpty(orderDetail.getServiceType())) {
                            if (!TextUtils.isEmpty(orderDetail.getServiceDesc())) {
                                service_type_new.setText(orderDetail.getServiceType() + " " + orderDetail.getServiceDesc());
                            } else {
                                service_type_new.setText(orderDetail.getServiceType());
                            }
                        } else {
                            if (!TextUtils.isEmpty(orderDetail.getServiceDesc())) {
                                service_type_new.setText(orderDetail.getServiceDesc());
                            }
                        }


                        if (!TextUtils.isEmpty(orderDetail.getUserName())) {
                            user_name.setText(orderDetail.getUserName());
                        }
                        if (!TextUtils.isEmpty(orderDetail.getCompany())) {
                            company.setText(orderDetail.getCompany());
                        }
                        // Only meet type "3" shows the WeChat button, and it tags the button with
                        // the WeChat id for copying. Types "1", "2" and "4" hide it, and any other
                        // value leaves its visibility as it was. The switch needs a non-null meet
                        // type.
                        switch (orderDetail.getMeetType()) {
                            case "1":
                                service_weixin.setVisibility(View.GONE);
                                break;
                            case "2":
                                service_weixin.setVisibility(View.GONE);
                                break;
                            case "3":
                                if (!TextUtils.isEmpty(orderDetail.getWeixin())) {
                                    service_weixin.setTag(R.id.service_weixin, orderDetail.getWeixin());
                                }
                                service_weixin.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                service_weixin.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        if (!TextUtils.isEmpty(orderDetail.getAnswer())) {
                            answer.setText(orderDetail.getAnswer());
                        }
                        if (!TextUtils.isEmpty(orderDetail.getUserInfo())) {
                            user_info.setText(orderDetail.getUserInfo());
                        }

                        // The time and place checks only ever show meet_info_layout, so either
                        // value is enough to show the block; each row is hidden when its own value
                        // is empty.
                        if (!TextUtils.isEmpty(orderDetail.getMeetTime())) {
                            meet_info_layout.setVisibility(View.VISIBLE);
                            meet_time_layout.setVisibility(View.VISIBLE);
                            meet_time.setText(orderDetail.getMeetTime());
                        } else {
                            meet_time_layout.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(orderDetail.getMeetPlace())) {
                            meet_info_layout.setVisibility(View.VISIBLE);
                            meet_place_layout.setVisibility(View.VISIBLE);
                            meet_place.setText(orderDetail.getMeetPlace());
                        } else {
                            meet_place_layout.setVisibility(View.GONE);
                        }

                        // The contact buttons are reset to enabled with normal colours on every
                        // load, so a reload undoes the disabled look that statuses "5" and "9"
                        // apply below.
                        service_chat.setVisibility(View.VISIBLE);
                        service_chat.setEnabled(true);
                        service_chat_image.setBackgroundResource(R.drawable.service_chat);
                        service_chat_text.setTextColor(getActivity().getResources().getColor(R.color.s_404040));

                        service_phone.setVisibility(View.VISIBLE);
                        service_phone.setEnabled(true);
                        service_phone_image.setBackgroundResource(R.drawable.service_phone_press);
                        service_phone_text.setTextColor(getActivity().getResources().getColor(R.color.s_404040));

                        service_weixin.setEnabled(true);
                        service_weixin_image.setBackgroundResource(R.drawable.service_weixin_press);
                        service_weixin_text.setTextColor(getActivity().getResources().getColor(R.color.s_404040));

                        // Red is the default state colour; statuses "5" and "9" switch it back to
                        // the normal text colour.
                        order_state_name.setTextColor(getActivity().getResources().getColor(R.color.red_text));

                        //底部区域
                        option_btn_bottom.setVisibility(View.GONE);
                        // The bottom bar stays hidden unless a status case shows it; an empty
                        // status leaves it hidden with the buttons as they were.
                        if (!TextUtils.isEmpty(orderDetail.getStatus())) {
                            switch (orderDetail.getStatus()) {
                                case "2":
                                    option_btn_bottom.setVisibility(View.VISIBLE);
                                    // The left-button tag is keyed by position: 0 is the refuse
                                    // URL, 1 is the service id and 2 is the order id. onClick
                                    // reads keys 0 and 2 from it.
                                    Map<Integer, String> left = new HashMap<Integer, String>();
                                    left.put(0, orderDetail.getRefuseUrl());
                                    left.put(1, orderDetail.getServiceId());
                                    left.put(2, orderDetail.getOrderId());
                                    left_btn.setTag(R.id.left_btn, left);

                                    // Right-button tag: key 0 is the order id and key 1 the meet
                                    // type; right_btn's handler picks the agree screen from key 1.
                                    Map<Integer, String> right = new HashMap<Integer, String>();
                                    right.put(0, orderDetail.getOrderId());
                                    right.put(1, orderDetail.getMeetType());
                                    right_btn.setTag(R.id.right_btn, right);

                                    left_btn.setVisibility(View.VISIBLE);
                                    right_btn.setVisibility(View.VISIBLE);
                                    left_btn_text.setText("拒绝");
                                    right_btn_text.setText("同意服务");

                                    break;
                                // Status "6" shows only the left button, with a tag built the same
                                // way as in status "2"; the change-status switch below then styles
                                // the meeting info.
                                case "6":
                                    option_btn_bottom.setVisibility(View.VISIBLE);
                                    left_btn.setVisibility(View.VISIBLE);
                                    right_btn.setVisibility(View.GONE);
                                    left_btn_text.setText("拒绝");

                                    Map<Integer, String> leftWaitMoney = new HashMap<Integer, String>();
                                    leftWaitMoney.put(0, orderDetail.getRefuseUrl());
                                    leftWaitMoney.put(1, orderDetail.getServiceId());
                                    leftWaitMoney.put(2, orderDetail.getOrderId());
                                    left_btn.setTag(R.id.left_btn, leftWaitMoney);

                                    // Change status "2" shows the change block and greys out the
                                    // old time and place with a strike-through. Status "3" hides
                                    // the block and clears the styling. Both tag the block with
                                    // the order id, and any other value changes nothing.
                                    switch (orderDetail.getChangeStatus().toString()) {
                                        case "1":
                                            break;
                                        case "2":
                                            meet_info_layout.setVisibility(View.VISIBLE);
                                            change_info_layout.setVisibility(View.VISIBLE);
                                            change_info_layout.setTag(R.id.change_info_layout, orderDetail.getOrderId());

                                            // setFlags replaces every paint flag, so
                                            // strike-through and anti-alias are set together here;
                                            // case "3" passes 0, which clears both.
                                            meet_place.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                            meet_place.setTextColor(getResources().getColor(R.color.color_grey_999999));
                                            meet_time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                            meet_time.setTextColor(getResources().getColor(R.color.color_grey_999999));

                                            break;
                                        case "3":
                                            meet_info_layout.setVisibility(View.VISIBLE);
                                            change_info_layout.setVisibility(View.GONE);
                                            change_info_layout.setTag(R.id.change_info_layout, orderDetail.getOrderId());

                                            meet_place.getPaint().setFlags(0);
                                            meet_place.setTextColor(getResources().getColor(R.color.s_404040));
                                            meet_time.getPaint().setFlags(0);
                                            meet_time.setTextColor(getResources().getColor(R.color.s_404040));

                                            break;
                                    }

                                    break;
                                // Status "3" shows only the right button, whose tap opens the
                                // confirm-completion dialog.
                                case "3":
                                    option_btn_bottom.setVisibility(View.VISIBLE);
                                    left_btn.setVisibility(View.GONE);
                                    right_btn.setVisibility(View.VISIBLE);
                                    right_btn_text.setText("完成");
                                    break;
                                // Status "5" greys out and disables all three contact buttons. It
                                // keeps the bar only when the order has a comment, whose tap opens
                                // the appraisal screen.
                                case "5":
                                    option_btn_bottom.setVisibility(View.VISIBLE);
                                    order_state_name.setTextColor(getActivity().getResources().getColor(R.color.s_404040));

                                    service_chat.setEnabled(false);
                                    service_chat_image.setBackgroundResource(R.drawable.service_chat_unpress);
                                    service_chat_text.setTextColor(getActivity().getResources().getColor(R.color.gray_c2));

                                    service_phone.setEnabled(false);
                                    service_phone_image.setBackgroundResource(R.drawable.service_phone_normal);
                                    service_phone_text.setTextColor(getActivity().getResources().getColor(R.color.gray_c2));

                                    service_weixin.setEnabled(false);
                                    service_weixin_image.setBackgroundResource(R.drawable.service_weixin_normal);
                                    service_weixin_text.setTextColor(getActivity().getResources().getColor(R.color.gray_c2));

                                    left_btn.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(orderDetail.getComment())) {
                                        right_btn.setVisibility(View.VISIBLE);
                                        right_btn_text.setText("查看评价");
                                    } else {
                                        right_btn.setVisibility(View.GONE);
                                        option_btn_bottom.setVisibility(View.GONE);
                                    }


                                    break;
                                // Status "8" only reveals the appeal block; the bottom bar stays
                                // hidden from the reset above.
                                case "8":
                                    service_appeal_layout.setVisibility(View.VISIBLE);
                                    break;
                                // Statuses "7", "9" and unknown values hide both buttons while the
                                // bar remains hidden; "7" also shows the waiting-for-payment
                                // block.
                                case "7":
                                    left_btn.setVisibility(View.GONE);
                                    right_btn.setVisibility(View.GONE);
                                    wait_money_layout.setVisibility(View.VISIBLE);
                                    break;
                                // Status "9" disables the contacts as "5" does and also hides the
                                // meeting info.
                                case "9":
                                    left_btn.setVisibility(View.GONE);
                                    right_btn.setVisibility(View.GONE);

                                    meet_info_layout.setVisibility(View.GONE);

                                    order_state_name.setTextColor(getActivity().getResources().getColor(R.color.s_404040));
                                    service_chat.setEnabled(false);
                                    service_chat_image.setBackgroundResource(R.drawable.service_chat_unpress);
                                    service_chat_text.setTextColor(getActivity().getResources().getColor(R.color.gray_c2));

                                    service_phone.setEnabled(false);
                                    service_phone_image.setBackgroundResource(R.drawable.service_phone_normal);
                                    service_phone_text.setTextColor(getActivity().getResources().getColor(R.color.gray_c2));

                                    service_weixin.setEnabled(false);
                                    service_weixin_image.setBackgroundResource(R.drawable.service_weixin_normal);
                                    service_weixin_text.setTextColor(getActivity().getResources().getColor(R.color.gray_c2));
                                    break;
                                default:
                                    left_btn.setVisibility(View.GONE);
                                    right_btn.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }


                }

            } else {
                // On a server-side failure only the message is shown; fields and views keep the
                // values from any earlier load.
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }


        @Override
        public void onFailure(Throwable t) {
            // The loader is hidden here as well, so a failed reload does not leave it showing.
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    @OnClick({R.id.right_btn, R.id.left_btn, R.id.service_chat, R.id.service_weixin, R.id.buyer_layout, R.id.service_phone, R.id.change_info})
    public void onClick(View view) {
        switch (view.getId()) {
            //拨打手机
            case R.id.service_phone:
                // The dialog opens only when a phone number exists; its positive button calls
                // callPhone and then closes the dialog.
                if (orderDetail != null) {
                    if (!TextUtils.isEmpty(orderDetail.getPhone())) {
                        final MessageDialog dialog = new MessageDialog();
                        dialog.setTitle("对方电话");
                        dialog.setPositiveText("呼叫");
                        dialog.setMessage(orderDetail.getPhone().toString());
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone();
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                    }
                }

                break;
            //修改见面信息
            case R.id.change_info:
                // Opens the meeting-change screen with the order id tagged by change status "2" or
                // "3". Meet types "2" and "3" add meet type 2, and the change flag is always 1.
                // Nothing starts before an order has loaded.
                Intent changeIntent = new Intent(view.getContext(), ContainerActivity.class);
                changeIntent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                if (change_info_layout.getTag(R.id.change_info_layout) != null) {
                    changeIntent.putExtra("key_order.id", change_info_layout.getTag(R.id.change_info_layout).toString());
                }

                if (orderDetail != null) {
                    switch (orderDetail.getMeetType()) {
                        case "2":
                        case "3":
                            changeIntent.putExtra("key_order_meet_type", 2);
                            break;
                    }

                    changeIntent.putExtra("key_order_change_flag", 1);
                    view.getContext().startActivity(changeIntent);
                }

                break;
            //买家查看介绍
            case R.id.buyer_layout:
                // The profile screen opens even before the order loads; the order id extra is
                // added only once the tag exists.
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", UserProfileFragment.class);
                if (buyer_layout.getTag(R.id.buyer_layout) != null) {
                    intent.putExtra("key.orderid", buyer_layout.getTag(R.id.buyer_layout).toString());
                }
                startActivity(intent);
                break;
            //聊天
            case R.id.service_chat:
                // The expert's own IM account is cached lower-cased; the chat opens with the
                // buyer's account when one exists.
                if (!TextUtils.isEmpty(imAccount)) {
                    ImCache.setAccount(imAccount.toLowerCase());
                }
                // No chat opens until a session id has been loaded.
                if (!TextUtils.isEmpty(sessionId)) {
                    IMActivity.startChat(getActivity(), sessionId);
                }
                break;
            //复制微信
            case R.id.service_weixin:
                // The tag exists only for meet type "3" with a non-empty WeChat id; otherwise a
                // not-found toast is shown instead of copying.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (service_weixin.getTag(R.id.service_weixin) != null) {
                    cmb.setText(service_weixin.getTag(R.id.service_weixin).toString());
                    ToastUtils.show(getActivity(), "微信号已帮您复制,可直接粘贴使用");
                } else {
                    ToastUtils.show(getActivity(), "没有获取到微信号");
                }
                break;
            case R.id.left_btn:
                // The left button acts only in statuses "2" and "6", where it refuses using the
                // refuse URL and order id from its tag. It does nothing until the refuse reasons
                // have loaded.
                switch (orderDetail.getStatus()) {
                    case "2":
                        if (refuseReasons != null && refuseReasons.size() > 0) {
                            Map<Integer, String> map = (Map<Integer, String>) view.getTag(R.id.left_btn);
                            // Key 0 is the refuse URL and key 2 the order id; the last argument is
                            // always "4".
                            RefuseOrderDialog.getInstance().show(getActivity(), refuseReasons, map.get(0).toString(), map.get(2).toString(), "4");
                        }
                        break;
                    case "6":
                        if (refuseReasons != null && refuseReasons.size() > 0) {
                            Map<Integer, String> map = (Map<Integer, String>) view.getTag(R.id.left_btn);
                            RefuseOrderDialog.getInstance().show(getActivity(), refuseReasons, map.get(0).toString(), map.get(2).toString(), "4");
                        }
                        break;
                }
                break;
            case R.id.right_btn:
                // Each case reads the order's current status, so the action always matches the
                // last loaded order.
                switch (orderDetail.getStatus()) {
                    case "2":
                        Map<Integer, String> map = (Map<Integer, String>) view.getTag(R.id.right_btn);
                        // Meet types "1" and "4" open the agree screen with the order id only; "2"
                        // and "3" also pass meet type 2. Any other meet type does nothing.
                        switch (map.get(1).toString()) {
                            case "1":
                            case "4":
                                Intent agreeIntent = new Intent(view.getContext(), ContainerActivity.class);
                                agreeIntent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                                agreeIntent.putExtra("key_order.id", map.get(0).toString());
                                view.getContext().startActivity(agreeIntent);
                                break;
                            case "2":
                            case "3":
                                Intent agreeUnpressIntent = new Intent(view.getContext(), ContainerActivity.class);
                                agreeUnpressIntent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                                agreeUnpressIntent.putExtra("key_order.id", map.get(0).toString());
                                agreeUnpressIntent.putExtra("key_order_meet_type", 2);
                                view.getContext().startActivity(agreeUnpressIntent);
                                break;
                        }

                        break;
                    //查看评价
                    case "5":
                        // Opens the appraisal screen for this order with order type "t".
                        Intent unpressIntent = new Intent(view.getContext(), ContainerActivity.class);
                        unpressIntent.putExtra("key.fragmentClass", cn.velvatra.mentor.pay.ServiceAppraiseCompleteFragment.class);
                        unpressIntent.putExtra("key.order_id", orderDetail.getOrderId());
                        unpressIntent.putExtra("key.order_type", "t");
                        view.getContext().startActivity(unpressIntent);
                        break;
                    //完成
                    case "3":
                        // Completion needs confirmation: with a finish URL completeService runs,
                        // otherwise a failure toast is shown, and the dialog closes in both cases.
                        final MessageDialog dialog = new MessageDialog();
                        dialog.setTitle("温馨提示");
                        dialog.setPositiveText("确认");
                        dialog.setMessage("是否确认服务完成");
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(orderDetail.getFinishUrl())) {
                                    completeService();
                                } else {
                                    ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), "提交失败");
                                }

                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                        break;
                }
                break;
        }
    }

    /**
     * Replaces the list's contents with the server's list; onFailure leaves them unchanged, which
     * is empty on first load, so the left button stays inactive.
     */
    ResponseCallback<ListResponse<ServiceRefuseModel>> refuseReasonsCallback = new ResponseCallback<ListResponse<ServiceRefuseModel>>() {
        @Override
        public void onResponse(Response<ListResponse<ServiceRefuseModel>> response) {
            refuseReasons.clear();
            refuseReasons.addAll(response.body().getList());
        }

        @Override
        public void onFailure(Throwable t) {

        }
    };

    /**
     * Unlike the order fetch, this request uses BasicParams as its parser.
     */
    private void loadRefuseReasons(String url) {
        HttpRequest<ListResponse<ServiceRefuseModel>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new BasicParams());
        httpRequest.setCall(httpRequest.create(MentorApi.class).fetchRefuse(url));
        httpRequest.setCallback(refuseReasonsCallback);
        httpRequest.execute();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 is the request code callPhone passes; a grant retries callPhone, a denial shows a
        // toast, and other codes go to the superclass.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //拨打电话
                    callPhone();
                } else {
                    ToastUtils.show(getActivity(), "权限被禁止");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Without the CALL_PHONE permission this only requests it and returns; the call is placed on a
     * later callPhone, such as the retry after a grant.
     */
    public void callPhone() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    3);
        } else {
            //检测是否插入手机卡
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            // The call starts only when the SIM is ready, with the permission checked again just
            // before ACTION_CALL, which needs it; any other SIM state shows a no-SIM toast.
            if (simState == TelephonyManager.SIM_STATE_READY) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderDetail.getPhone().toString()));
                //再次进行权限检测
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            } else {
                ToastUtils.show(getActivity(), "您的手机没有安装SIM卡");
            }

        }
    }

    /**
     * 同意见面
     */
    public void agreeMeet(String orderId) {
        // Sends the order id as the "id" query parameter; agreeMeetCallback only reports failures
        // and does not reload the order.
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("id", orderId);
        HttpRequest<ApiResponse<AgreeMeetModel>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new CompanyParams());
        httpRequest.setCall(httpRequest.create(MentorApi.class).agreeMeet(queryMap));
        httpRequest.setCallback(agreeMeetCallback);
        httpRequest.execute();
    }

    ResponseCallback<ApiResponse<AgreeMeetModel>> agreeMeetCallback = new ResponseCallback<ApiResponse<AgreeMeetModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<AgreeMeetModel>> response) {
            ViewLoadingActions.hideLoading();
            if (!response.body().isSuccess()) {
                ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Expects the clicked view's tag to be a Map with the order id at key 0 and a type at key 1.
     * Type "1" opens the agree screen and "2" calls agreeMeet; other values do nothing.
     */
    DialogClickListener dialogListener = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View view) {

        }

        @Override
        public void setConfirmClickListener(View view, String possName) {
            Map<Integer, String> map = (Map<Integer, String>) view.getTag();
            switch (map.get(1).toString()) {
                case "1":
                    Intent intent = new Intent(view.getContext(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", ServiceOrderAgreeMeetFragment.class);
                    intent.putExtra("key_order.id", map.get(0).toString());
                    view.getContext().startActivity(intent);
                    break;
                case "2":
                    agreeMeet(map.get(0).toString());
                    break;
            }
        }
    };

    /**
     * On success it shows the loader again and reloads the order, so the status-driven buttons
     * update; the server message is toasted either way.
     */
    ResponseCallback<ApiResponse2> completeServiceCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                //刷新数据
                ViewLoadingActions.showLoadingWithText("");
                loadOrderDetail(url);
            }
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
            ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
        }
    };

    /**
     * Needs orderDetail with a non-empty finish URL, which the confirm dialog checks first; the
     * request uses AppraiseRequestParser as its parser.
     */
    private void completeService() {
        ViewLoadingActions.showLoadingWithText("");
        HttpRequest<ApiResponse2> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new AppraiseRequestParser());
        httpRequest.setCall(httpRequest.create(MentorApi.class).fetchResult(orderDetail.getFinishUrl()));
        httpRequest.setCallback(completeServiceCallback);
        httpRequest.execute();
    }

    @Subscribe
    public void onEvent(MentorOrderStatusEvent action) {
        switch (action.getAction()) {
            case "action_mentor_order_status_close":
                loadOrderDetail(url);
                break;
            //同意见面提交
            case "action_mentor_order_agree_meet":
                loadOrderDetail(url);
                break;
            //同意见面完成
            case "action_mentor_order_agree_meet_complete":
                loadOrderDetail(url);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so a late orderDetailCallback stops at its
        // order_id check. Any exception from unregister is swallowed, and the loader is hidden in
        // case a request is still pending.
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        ViewLoadingActions.hideLoading();
    }

}
