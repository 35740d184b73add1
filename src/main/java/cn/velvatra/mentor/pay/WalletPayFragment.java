/*
 * Shows a list of payment methods for a wallet top-up and hands the chosen method to the pay
 * activity. initViews reads the amount from the host activity's intent and wires the list and its
 * click handler to the shared paymentList. It then sends the request that fills that list and
 * registers on the EventBus. When a PayStatusEvent reports success, it posts a recharge-complete
 * event, opens the completion page with the amount and the channel name saved at click time, and
 * finishes its own activity. The view fields are bound in onCreateView and released in
 * onDestroyView, which also unregisters from the bus.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import app.event.WalletActionEvent;

import app.payevent.PayStatusEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.SnackbarHelper;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.mentor.adapters.PaymentAdapter;
import cn.velvatra.mentor.models.PayPaymentModel;
import cn.velvatra.mentor.models.WalletPayModel;
import cn.velvatra.pay.YMPayActivity;
import cn.velvatra.taonao.R;

import api.ApiResponse;

import network.CompanyParams;

import app.api.MentorApi;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class WalletPayFragment extends BaseFragment {

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.money)
    TextView moneyView;
    /**
     * The adapter holds this same list, and the response callback appends to it, so new rows
     * appear without replacing the adapter.
     */
    private ArrayList<PayPaymentModel> paymentList;
    private PaymentAdapter paymentAdapter;
    public static final String EXTRA_PAY_MONEY = "key.pay_money";
    /**
     * Holds the amount string exactly as received in the intent extra. It is sent as the request's
     * "amount" and passed on to the completion page.
     */
    String payMoney;
    /**
     * Set on click only for alipay, weixinpay and unionpay, and read when a success event arrives.
     */
    String payChannelName;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_paying;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The amount comes from the activity's intent, not from fragment arguments, so the
        // launching code must put EXTRA_PAY_MONEY on the activity intent.
        payMoney = getActivity().getIntent().getStringExtra(EXTRA_PAY_MONEY);
        moneyView.setText("请选择支付方式，当前需要支付金额：" + payMoney + " 元");
        setToolbarTitle("支付订单");
        paymentList = new ArrayList<>();
        paymentAdapter = new PaymentAdapter(getActivity(), paymentList);
        mListView.setAdapter(paymentAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count turns the list position into an index in
                // paymentList; with one header, a click on position 1 reads item 0.
                PayPaymentModel paymentModel = (PayPaymentModel) paymentAdapter.getItem(position - mListView.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), YMPayActivity.class);
                // Each known method maps to a numeric pay type for the pay activity; the SDK
                // channels also name the channel for the done page.
                if ("alipay".equals(paymentModel.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_ALIPAY);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, paymentModel.getUrl());
                    payChannelName = "支付宝";
                } else if ("weixinpay".equals(paymentModel.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_WEIXIN);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, paymentModel.getUrl());
                    payChannelName = "微信";
                } else if ("unionpay".equals(paymentModel.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_UNIONPAY);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, paymentModel.getUrl());
                    payChannelName = "银联";
                } else if ("wap".equals(paymentModel.getMethod())) {
                    intent.putExtra(YMPayActivity.PAY_TYPE_EXTRA, YMPayActivity.TYPE_WEB);
                    intent.putExtra(YMPayActivity.PAY_URL_EXTRA, paymentModel.getUrl());
                } else {
                    ToastUtils.show(getActivity(), "不支持，请选择其他支付或更新示例应用");
                }
                // An unmatched method puts no extras on the intent, so getExtras() stays null and
                // only the toast is shown. Every known method adds at least the pay type.
                if (intent.getExtras() != null) {
                    startActivity(intent);
                }
            }
        });
        requestPayment(payMoney);
        // Pairs with the unregister in onDestroyView; onEvent receives only events posted after
        // this call.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void loadData() {

    }


    /**
     * Sends the amount under the key "amount" to confirmPayment, parsed with CompanyParams; the
     * answer arrives in paymentCallback.
     */
    private void requestPayment(String payment) {
        HashMap<String, String> parma = new HashMap<>();
        parma.put("amount", payment);
        HttpRequest httpRequest = new HttpRequest<ApiResponse<WalletPayModel>>();
        httpRequest.setParser(new CompanyParams());
        MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
        httpRequest.setCall(api.confirmPayment(parma));
        httpRequest.setCallback(paymentCallback);
        httpRequest.execute();
    }

    /**
     * Appends the response's SDK payment methods to paymentList and refreshes the list. A missing
     * body, missing data or an empty method list adds no rows.
     */
    ResponseCallback<ApiResponse<WalletPayModel>> paymentCallback = new ResponseCallback<ApiResponse<WalletPayModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<WalletPayModel>> response) {
            if (response.body() != null) {
                if (response.body().getData() != null && !response.body().getData().getPay_sdk().isEmpty()) {
                    paymentList.addAll(response.body().getData().getPay_sdk());
                }
                // initViews builds the adapter before requestPayment runs, so this usually takes
                // the notify branch; the other branch builds a new adapter over the same list.
                if (paymentAdapter == null) {
                    paymentAdapter = new PaymentAdapter(getActivity(), paymentList);
                    mListView.setAdapter(paymentAdapter);
                } else {
                    paymentAdapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A failure only shows a snackbar; the list stays empty and no retry is sent.
            SnackbarHelper.showSnackbar(mListView, "请求失败,请重试");
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @Bind fields from the view that the base class returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any exception thrown by unregister is ignored, so view teardown continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        // Only "pay_action_succ" is handled; other actions do nothing.
        switch (event.getAction()) {
            case "pay_action_succ":
                EventBus.getDefault().post(new WalletActionEvent("wellet_action_recharge_complete", "succ"));
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass",
                        WalletRechargeCompleteFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(WalletRechargeCompleteFragment.EXTRA_RECHARGE_MONEY, payMoney);
                // A wap payment does not set payChannelName on its click, so this carries the
                // value from an earlier click in this fragment, or null.
                intent.putExtra(WalletRechargeCompleteFragment.EXTRA_RECHARGE_TYPE, payChannelName);
                startActivity(intent);
                // Because this activity finishes after the completion page starts, the pay screen
                // is not left on the back stack.
                getActivity().finish();
                break;
        }

    }

}
