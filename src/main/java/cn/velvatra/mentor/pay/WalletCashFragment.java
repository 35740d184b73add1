/*
 * Lets the user request a withdrawal of up to the balance passed in by the launching page.
 * initViews reads that limit from the intent and shows it. onClick checks the typed amount against
 * the limit, shows a loading overlay and calls applyCash, which posts the amount to the apply
 * endpoint. applyCallback then either moves on to the completion page and notifies listeners
 * through EventBus, or shows the server's or the network's message. Each path of the callback
 * hides the overlay that onClick showed, and onDestroyView hides it too.
 */
package cn.velvatra.mentor.pay;

import api.ApiResponse2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseFragment;

import app.event.ViewLoadingActions;
import app.event.WalletActionEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToolbarMenuClickListener;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;

import network.AppraiseRequestParser;

import com.umeng.analytics.MobclickAgent;

import app.api.MentorApi;

import java.util.HashMap;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 提现申请页
 */
public class WalletCashFragment extends BaseFragment {
    /**
     * Intent extra holding the withdrawable balance as a string. initViews parses it with
     * Float.valueOf, so the caller must supply a present, numeric value.
     */
    public static final String KEY_CASH_MONEY = "key.cash_money";
    @Bind(R.id.cash_money)
    EditText cashMoneyEditView;
    @Bind(R.id.cash_conent)
    TextView cashConent;
    @Bind(R.id.cash_submit)
    TextView cashSubmit;
    /**
     * Upper bound parsed once in initViews. Every submit is checked against it.
     */
    float maxCashMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_wallet_cash;
    }

    /**
     * The input is checked in three steps. Empty text, a value that is not above zero and a value
     * above maxCashMoney each stop with a toast. For example, with a limit of 50.0, the input
     * "abc" parses to 0 and gets the same toast as an empty field, "60" gets the too-large toast,
     * and "50" is submitted.
     */
    @OnClick(R.id.cash_submit)
    public void onClick() {
        if (TextUtils.isEmpty(cashMoneyEditView.getText().toString())) {
            ToastUtils.show(getActivity(), "提现金额不能为空");
        } else {
            float cashMoney;
            try {
                cashMoney = Float.valueOf(cashMoneyEditView.getText().toString());
            } catch (NumberFormatException e) {
                // Text that is not a number counts as zero, so it lands in the same toast as an
                // empty field below.
                cashMoney = 0f;
            }
            if (cashMoney > 0f) {
                // Only a strictly larger value is refused, so an amount equal to the limit passes.
                // With a limit of 50.0, 50 is sent and 50.01 is refused.
                if (cashMoney > maxCashMoney) {
                    ToastUtils.show(getActivity(), "输入金额不可大于可提现金额");
                } else {
                    // The keyboard is hidden and the overlay is shown before the request. The
                    // overlay is removed only by applyCallback or onDestroyView.
                    KeyboardUtils.hideKeyboard(getActivity());
                    ViewLoadingActions.showLoadingWithText("申请中...");
                    applyCash();
                }
            } else {
                ToastUtils.show(getActivity(), "提现金额不能为空");
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("钱包提现");
        setToolbarMenuAndItemListener(R.menu.toolbar_help, helpMenuListener);
        maxCashMoney = Float.valueOf(getActivity().getIntent().getStringExtra(KEY_CASH_MONEY));
        // Java's float-to-string conversion is used here, so a limit of 12.5 shows as 12.5 and a
        // limit of 100 shows as 100.0.
        cashConent.setText(("本次最多可提现 " + maxCashMoney + " 元(充值金额不支持提现)"));
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Opens the wallet help page in WebFragment inside ContainerActivity. Returning true marks the
     * menu click as handled. The field is set when the instance is created, so it already exists
     * when initViews registers it.
     */
    ToolbarMenuClickListener helpMenuListener = new ToolbarMenuClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent webIntent = new Intent(getActivity(), ContainerActivity.class);
            webIntent.putExtra("key.fragmentClass", WebFragment.class);
            webIntent.putExtra("WEBURL", "http://i.v.service.example/ykhelp/wallet");
            startActivity(webIntent);
            return true;
        }
    };

    /**
     * The amount form field carries the input text as typed, not the parsed float. The reply is
     * parsed by AppraiseRequestParser and delivered to applyCallback.
     */
    public void applyCash() {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", cashMoneyEditView.getText().toString());
        HttpRequest<ApiResponse2> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new AppraiseRequestParser());
        httpRequest.setCall(httpRequest.create(MentorApi.class).submitForm("https://i.v.service.example/ykmchpay/applyApi", params));
        httpRequest.setCallback(applyCallback);
        httpRequest.execute();
    }

    ResponseCallback<ApiResponse2> applyCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            // On success this opens the completion page, posts the event that makes WalletFragment
            // reload, and then finishes this page. Back navigation therefore skips the form. A
            // page already left only posts the event.
            if (response.body().isSuccess()) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", WalletCashCompleteFragment.class);
                    startActivity(intent);
                }
                EventBus.getDefault().post(new WalletActionEvent("wellet_action_cash_complete", "succ"));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (getActivity() != null) {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            // Runs after either branch, so the overlay shown in onClick is removed.
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            // A request failure shows the throwable's message if the page still has an activity.
            // It then hides the overlay, as onResponse does.
            if (getActivity() != null) {
                ToastUtils.show(getActivity(), t.getMessage());
            }
            ViewLoadingActions.hideLoading();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the superclass call because the bound views live in the view that
        // call returns.
        ButterKnife.bind(this, contentView);
        MobclickAgent.onEvent(getActivity(), "WithdrawsCashPage");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Hides the overlay in case the page is destroyed while a request is still pending. The
        // callback may hide it again later.
        ViewLoadingActions.hideLoading();
    }
}
