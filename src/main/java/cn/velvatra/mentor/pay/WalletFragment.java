/*
 * Shows the user's wallet amounts and routes to the withdraw, recharge, bank-card and transaction
 * pages. initViews shows a loading overlay, reads the current user and calls loadWalletInfo. Its
 * walletCallback fills the three amount views and caches the flags and values that onClick uses to
 * pick each button's destination. The fragment registers with EventBus in initViews and
 * unregisters in onDestroyView. While it is registered, a successful payment triggers a reload,
 * and so do a Weixin binding and a finished withdrawal or recharge, the last three after resetting
 * the cached state.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import cn.velvatra.framework.utils.ToolbarMenuClickListener;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.models.WalletModel;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.wallet.ExpertWalletBindBankFragment;

import api.ApiResponse;

import network.CompanyParams;

import app.payevent.PayStatusEvent;

import app.login.event.WeixinBindAction;

import com.umeng.analytics.MobclickAgent;

import app.api.MentorApi;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.LoginHelper;

/**
 * 我的钱包页
 */
public class WalletFragment extends BaseFragment {
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.cash_balance)
    TextView cashBalance;
    @Bind(R.id.income_ing)
    TextView incomeIng;
    @Bind(R.id.transaction_list)
    FrameLayout transactionList;
    @Bind(R.id.cash)
    FrameLayout cash;
    @Bind(R.id.recharge)
    FrameLayout recharge;
    @Bind(R.id.bank)
    FrameLayout bank;
    String userName;
    /**
     * Holds the withdrawable amount as the server's text and is forwarded unchanged as
     * KEY_CASH_MONEY, where WalletCashFragment parses it with Float.valueOf. It is null before the
     * first load and is set to an empty string by the event resets.
     */
    String cashBalanceValue;
    /**
     * Set to true by walletCallback when the cash balance is above zero. Only the event handlers
     * set it back to false.
     */
    boolean hasCashBalance = false;
    /**
     * Copied from WalletModel.isBindStatus. When it is false, the withdraw button starts an OAuth
     * login instead of opening the form.
     */
    boolean bindStatus;
    /**
     * Decides whether the bank button opens the page for an already bound card or the binding
     * page.
     */
    boolean bankCardBound;
    String bindBankNo;

    @OnClick({R.id.bank, R.id.transaction_list, R.id.cash, R.id.recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank:
                // Before the first load returns, bankCardBound is false and cashBalanceValue is
                // null, so a tap opens the binding page with a null amount extra.
                if (bankCardBound) {
                    //传值转到CashBank，上次已绑定信息的跳转
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", WalletCashBankFragment.class);
                    intent.putExtra(WalletCashFragment.KEY_CASH_MONEY, cashBalanceValue);
                    intent.putExtra("key_bank_number", bindBankNo);
                    startActivity(intent);
                } else {
                    //转到绑定没有绑定信息的跳转
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", ExpertWalletBindBankFragment.class);
                    intent.putExtra(WalletCashFragment.KEY_CASH_MONEY, cashBalanceValue);
                    intent.putExtra("key.mine.name", userName);
                    startActivity(intent);
                }
                break;
            case R.id.transaction_list:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", WalletTransactionListFramgment.class);
                startActivity(intent);
                break;
            case R.id.cash:
                // There are two gates: a positive cash balance from a load, then bindStatus. For
                // example, cash "12.50" with bindStatus true opens WalletCashFragment with 12.50
                // as its limit. With bindStatus false, LoginHelper's oauthLogin is called with 5.
                // With no positive balance, the insufficient-amount toast is shown.
                if (hasCashBalance) {
                    if (bindStatus) {
                        Intent cashIntent = new Intent(getActivity(), ContainerActivity.class);
                        cashIntent.putExtra("key.fragmentClass", WalletCashFragment.class);
                        cashIntent.putExtra(WalletCashFragment.KEY_CASH_MONEY, cashBalanceValue);
                        startActivity(cashIntent);
                    }else{
                        LoginHelper.getInstance().oauthLogin(getActivity(), 5);
                    }
                } else {
                    ToastUtils.show(getActivity(), "可提现金额不足！");
                }

                break;
            case R.id.recharge:
                Intent rechargeIntent = new Intent(getActivity(), ContainerActivity.class);
                rechargeIntent.putExtra("key.fragmentClass", WalletRechargeFragment.class);
                startActivity(rechargeIntent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_wallet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("我的钱包");
        setToolbarMenuAndItemListener(R.menu.toolbar_help, helpMenuListener);
        // walletCallback removes this overlay on either outcome.
        ViewLoadingActions.showLoadingWithText("");
        UserModel currentUser = UserLoginManager.getInstance().getCurrentUser();
        userName = currentUser.getUserName();
        // The bank button is hidden only when the transfer status equals "1". Any other value,
        // including null, keeps it visible because the literal is the receiver of equals.
        bank.setVisibility("1".equals(currentUser.getTransferStatus()) ? View.GONE : View.VISIBLE);
        loadWalletInfo();
        // Events posted by other pages, such as the WalletActionEvent from WalletCashFragment,
        // reach this fragment only while it is registered.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivity(), "MyWalletPage");
    }

    @Override
    protected void releaseResources() {

    }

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
     * Each call builds a new request parsed by CompanyParams and hands the result to
     * walletCallback. Overlapping reloads each update the fields as their replies arrive.
     */
    private void loadWalletInfo() {
        HttpRequest<ApiResponse<WalletModel>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new CompanyParams());
        httpRequest.setCall(httpRequest.create(MentorApi.class).getBalance());
        httpRequest.setCallback(walletCallback);
        httpRequest.execute();
    }

    ResponseCallback<ApiResponse<WalletModel>> walletCallback = new ResponseCallback<ApiResponse<WalletModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<WalletModel>> response) {
            // The overlay is hidden first, so it goes away even when the body is absent.
            ViewLoadingActions.hideLoading();
            // A null balance means ButterKnife has already unbound the views in onDestroyView, so
            // a late reply changes nothing.
            if (null != response.body() && null != balance) {
                WalletModel walletModel = response.body().getData();
                balance.setText(walletModel.getBalance());
                // Amounts that parse to zero are shown as 0.00, and others as the server's text.
                // For example, "0" shows 0.00 while "3.5" shows 3.5.
                cashBalance.setText(Float.valueOf(walletModel.getCashBalance()) == 0f ? "0.00" : walletModel.getCashBalance());
                incomeIng.setText(Float.valueOf(walletModel.getIncomeIng()) == 0f ? "0.00" : walletModel.getIncomeIng());
                if (Float.valueOf(walletModel.getCashBalance()) > 0f) {
                    hasCashBalance = true;
                }
                // The raw string is kept for forwarding, not the 0.00 display text.
                cashBalanceValue = walletModel.getCashBalance();
                bindStatus = walletModel.isBindStatus();
                bankCardBound = walletModel.isBankCardStatus();
                bindBankNo = walletModel.getBindBankNo();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // On failure, only the overlay is removed. The views and cached fields keep their
            // earlier values.
            ViewLoadingActions.hideLoading();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any exception from unregister is caught and ignored, so view teardown still completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        // Only "pay_action_succ" reloads, and the cached fields keep their values until the new
        // reply overwrites them. Other actions are ignored.
        switch (event.getAction()) {
            case "pay_action_succ":
                loadWalletInfo();
                break;
        }
    }

    @Subscribe
    public void onEvent(WeixinBindAction event) {
        switch (event.getAction()) {
            case "weixin_bind_succ":
                // The cached gates are cleared before reloading, so the buttons act as if nothing
                // has loaded until walletCallback fills them again. For example, a withdraw tap in
                // between shows the insufficient-amount toast.
                hasCashBalance = false;
                bindStatus = false;
                bankCardBound = false;
                cashBalanceValue = "";
                loadWalletInfo();
                break;
        }
    }

    @Subscribe
    public void onEvent(WalletActionEvent event) {
        switch (event.getAction()) {
            // "wellet_action_cash_complete", the string WalletCashFragment also passes when it
            // posts its event, shares this reset and reload with the recharge-complete action.
            case "wellet_action_cash_complete":
            case "wellet_action_recharge_complete":
                hasCashBalance = false;
                bindStatus = false;
                bankCardBound = false;
                cashBalanceValue = "";
                loadWalletInfo();
                break;
        }
    }
}
