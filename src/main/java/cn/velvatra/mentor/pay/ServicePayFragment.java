/*
 * Runs the payment screen for a service order. It asks the server for the order amount, the user's
 * balance, a confirm URL and the payment methods on offer, then shows these. Picking a method
 * starts the external pay activity. Tapping the pay button instead confirms through confirmUrl,
 * and that callback posts the same success event this fragment listens for. A success event
 * handled once sends an order notice, keyed by the order type, over IM, and opens the completion
 * screen with the order id, amount and channel code. Fields shared across these paths are
 * payChannel, orderAmount and shouldHandleResult.
 */
package cn.velvatra.mentor.pay;

import api.ApiResponse2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import app.event.ViewLoadingActions;

import app.payevent.PayStatusEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.IMHelper;
import cn.velvatra.mentor.adapters.PaymentAdapter;
import cn.velvatra.mentor.models.PayPaymentModel;
import cn.velvatra.mentor.models.WalletPayModel;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.pay.YMPayActivity;
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import app.api.MentorApi;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import api.ApiResponse;

import network.AppraiseRequestParser;
import network.CompanyParams;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import youmi.ContainerNoBackActivity;
import youmi.views.AtMostListView;

public class ServicePayFragment extends BaseFragment {

    public static final String KEY_PAY_ORDER_ID = "key.pay_order_id";
    public static final String KEY_PAY_ORDER_TYPE = "key.pay_order_type";


    @Bind(R.id.listView)
    AtMostListView mListView;
    @Bind(R.id.order_amt)
    TextView orderAmt;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.pay_help)
    TextView payHelp;
    @Bind(R.id.sdk_layout)
    LinearLayout sdkLayout;
    @Bind(R.id.order_pay)
    FrameLayout orderPay;
    @Bind(R.id.balance_layout)
    FrameLayout balanceLayout;
    @Bind(R.id.amount_layout)
    FrameLayout amountLayout;
    @Bind(R.id.tips)
    TextView tips;

    /**
     * Shared list that backs the adapter. The wallet response appends to it, so the adapter must
     * be built on this same instance.
     */
    ArrayList<PayPaymentModel> payments = new ArrayList<>();
    private PaymentAdapter paymentAdapter;
    /**
     * Filled only by the wallet response; the pay button reads it and stays hidden while it is
     * empty.
     */
    String confirmUrl;
    String orderId;
    String orderType;
    /**
     * Holds the order amount text from the server. It drives the large-amount tip and is forwarded
     * to the completion screen.
     */
    String orderAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_service_paying;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        orderId = getActivity().getIntent().getStringExtra(KEY_PAY_ORDER_ID);
        orderType = getActivity().getIntent().getStringExtra(KEY_PAY_ORDER_TYPE);
        setToolbarTitle("支付订单");
        // The adapter is created before the request goes out, so in practice walletCallback takes
        // its notify branch rather than creating a new adapter.
        paymentAdapter = new PaymentAdapter(getActivity(), payments);
        mListView.setAdapter(paymentAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is shifted by the header count so that list headers do not offset
                // the adapter index.
                PayPaymentModel payment = (PayPaymentModel) paymentAdapter.getItem(i - mListView.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), YMPayActivity.class);
                if ("alipay".equals(payment.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_ALIPAY);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, payment.getUrl());
                    // Only "alipay" ("1") and "weixinpay" ("2") change payChannel. Choosing union
                    // or web payment leaves it at its previous value.
                    payChannel = "1";
                } else if ("unionpay".equals(payment.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_UNIONPAY);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, payment.getUrl());
                } else if ("weixinpay".equals(payment.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_WEIXIN);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, payment.getUrl());
                    payChannel = "2";
                } else if ("wap".equals(payment.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_WEB);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, payment.getUrl());
                } else {
                    ToastUtils.show(getActivity(), "不支持，请选择其他支付或更新橙子课堂");
                }
                // Extras exist only when one of the known methods added them, so an unsupported
                // method shows the toast and starts nothing.
                if (intent.getExtras() != null) {
                    startActivity(intent);
                }
            }
        });

        fetchPayInfo(orderId);

        // Registration happens here, after the request is sent, and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivity(), "PaymentOrdersPage");
        MobclickAgent.onEvent(getActivity(), "计数事件", "进入支付");
    }

    @Override
    protected void loadData() {


    }

    /**
     * Sends the order id as the single "order_id" parameter to the payment-confirmation endpoint.
     * The reply arrives in walletCallback.
     */
    private void fetchPayInfo(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        HttpRequest request = new HttpRequest<ApiResponse<WalletPayModel>>();
        request.setParser(new CompanyParams());
        Call<ApiResponse<WalletPayModel>> call = ((MentorApi) request.create(MentorApi.class)).confirmPayment(params);
        request.setCall(call);
        request.setCallback(walletCallback);
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any exception from unregistering is swallowed so that view teardown still completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        switch (event.getAction()) {
            case "pay_action_succ":
                if (shouldHandleResult) {
                    // The flag is cleared before navigating, so a second success event is ignored
                    // and does not open a second completion screen.
                    shouldHandleResult = false;
                    int payType = -1;
                    // Order types "1", "2" and "3" map to notice cases 0, 1 and 2. Any other type
                    // keeps payType at -1, and no IM notice is sent, but the completion screen
                    // still opens.
                    switch (orderType) {
                        case "1":
                            payType = 0;
                            break;
                        case "2":
                            payType = 1;
                            break;
                        case "3":
                            payType = 2;
                            break;
                    }
                    switch (payType) {
                        case 0:
                            IMHelper.sendOrderNotice(orderId, "用户购买了您的服务。", "您已购买了行家的服务，快与行家约定时间地点吧！");
                            break;
                        case 1:
                            IMHelper.sendOrderNotice(orderId, "用户购买了您的服务。", "行家确认后即可进行电话沟通。");
                            break;
                        case 2:
                            IMHelper.sendOrderNotice(orderId, "用户购买了您的服务。", "您已购买成功，行家将在服务开始前添加您为微信好友，请耐心等待。");
                            break;
                    }
                    MobclickAgent.onEvent(getActivity(), "PaymentSuccess");
                    Intent intent = new Intent(getActivity(), ContainerNoBackActivity.class);
                    intent.putExtra("key.fragmentClass", ServicePayCompleteFragment.class);
                    intent.putExtra(ServicePayCompleteFragment.KEY_PAY_ORDER_ID, orderId);
                    intent.putExtra(ServicePayCompleteFragment.KEY_PAY_ORDER_PRICE, orderAmount);
                    // For example, after a tap on an "alipay" method the completion screen
                    // receives "1" and shows that channel's label. A balance-only payment sends
                    // the default "0".
                    intent.putExtra(ServicePayCompleteFragment.KEY_PAY_WAY, payChannel);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case "pay_action_fail":
                // A failure only records an analytics event; the user stays on this screen to
                // retry.
                MobclickAgent.onEvent(getActivity(), "PaymentFailure");
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to "0", the balance code understood by the completion screen.
     */
    String payChannel = "0";
    boolean shouldHandleResult = true;

    ResponseCallback<ApiResponse<WalletPayModel>> walletCallback = new ResponseCallback<ApiResponse<WalletPayModel>>() {
        @Override
        public void onResponse(final Response<ApiResponse<WalletPayModel>> response) {
            // A null bound field means the view was unbound, so a late response is dropped instead
            // of touching destroyed views.
            if (balance == null) {
                return;
            }
            if (response.body().isSuccess()) {
                WalletPayModel model = response.body().getData();
                balance.setText(model.getBalance() + " 元");
                orderAmt.setText(model.getOrder_amt() + " 元");
                amount.setText(model.getAmount() + " 元");
                orderAmount = model.getOrder_amt();
                // The amount is truncated to an int before comparing. For example, "2999.99" gives
                // 2999 and shows no tip, while "3000" shows it. A non-numeric amount would throw
                // here.
                if ((int) Double.parseDouble(orderAmount) >= 3000) {
                    tips.setVisibility(View.VISIBLE);
                    SpannableString styledText = new SpannableString("大额支付提示：订单金额大于3000元，在支付时请选择支付宝支付");
                    // The spans cover characters 11 to 17, the amount-threshold phrase, and
                    // characters 26 to the end, the recommended payment method.
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 11, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#0888ff")), 26, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tips.setText(styledText);
                }

                confirmUrl = model.getConfirmurl();
                // The pay button appears only when the server supplied a non-empty confirm URL.
                orderPay.setVisibility(TextUtils.isEmpty(model.getConfirmurl()) ? View.GONE : View.VISIBLE);
                if (model.getPay_sdk() != null && !model.getPay_sdk().isEmpty()) {
                    // Items are appended, not replaced, so a second successful response would list
                    // each method twice.
                    payments.addAll(model.getPay_sdk());
                    if (paymentAdapter == null) {
                        paymentAdapter = new PaymentAdapter(getActivity(), payments);
                        mListView.setAdapter(paymentAdapter);
                    } else {
                        paymentAdapter.notifyDataSetChanged();
                    }
                    sdkLayout.setVisibility(View.VISIBLE);

                    // Balance and amount rows appear only when methods are offered and the parsed
                    // balance is above zero, for example "12.50". A balance of "0" hides both
                    // rows.
                    amountLayout.setVisibility(Float.valueOf(model.getBalance()) > 0 ? View.VISIBLE : View.GONE);
                    balanceLayout.setVisibility(Float.valueOf(model.getBalance()) > 0 ? View.VISIBLE : View.GONE);
                } else {
                    // With no payment methods, the method list and both balance rows are hidden;
                    // only the pay button, if present, remains.
                    sdkLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.GONE);
                }


            } else
                ToastUtils.show(getActivity(), response.body().getMessage());
        }

        @Override
        public void onFailure(final Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
        }
    };

    @OnClick({R.id.order_pay, R.id.pay_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_help:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", WebFragment.class);
                intent.putExtra("WEBURL", "http://help.example/wallet");
                startActivity(intent);
                break;
            case R.id.order_pay:
                // Loading is hidden in both branches of payCallback.
                ViewLoadingActions.showLoadingWithText("");
                HttpRequest request = new HttpRequest<ApiResponse2>();
                request.setParser(new AppraiseRequestParser());
                // The confirm URL from the wallet response is passed directly as the request
                // target, with a different response parser than the wallet request uses.
                Call<ApiResponse2> call = ((MentorApi) request.create(MentorApi.class)).fetchResult(confirmUrl);
                request.setCall(call);
                request.setCallback(payCallback);
                request.execute();
                break;
            default:
                break;
        }
    }

    ResponseCallback<ApiResponse2> payCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(final Response<ApiResponse2> response) {
            // A successful confirmation posts the success event, which this fragment's own onEvent
            // handles to send the notice and navigate.
            if (response.body().isSuccess())
                EventBus.getDefault().post(new PayStatusEvent("pay_action_succ", "succ"));
            // The server message is shown whether or not the confirmation succeeded.
            ToastUtils.show(getActivity(), response.body().getMessage());
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(final Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };
}
