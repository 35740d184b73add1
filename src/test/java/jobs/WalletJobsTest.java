/*
 * Walks the wallet screens against the test server AppServer. Each test signs in a user by phone
 * number and seeds money with credit, which adds to the balance only, and earn, which also adds to
 * the withdrawable amount. It then taps through the wallet and checks what the screens show. A tap
 * that opens another screen is followed with start(next(...)), naming the fragment expected on
 * that screen. Helpers open the wallet once its balance has loaded, abandon a cash-out while the
 * server's reply is held back, and play WeChat's sign-in reply.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.ui.YMLoginActivity;
import cn.velvatra.mentor.pay.WalletCashBankCompleteFragment;
import cn.velvatra.mentor.pay.WalletCashBankFragment;
import cn.velvatra.mentor.pay.WalletCashCompleteFragment;
import cn.velvatra.mentor.pay.WalletCashFragment;
import cn.velvatra.mentor.pay.WalletFragment;
import cn.velvatra.mentor.pay.WalletPayFragment;
import cn.velvatra.mentor.pay.WalletRechargeCompleteFragment;
import cn.velvatra.mentor.pay.WalletRechargeFragment;
import cn.velvatra.mentor.pay.WalletTransactionListFramgment;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.pay.YMPayActivity;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.selectCity.SelectCityActivity;
import cn.velvatra.taonao.modules.mine.wallet.ExpertWalletBindBankFragment;
import cn.velvatra.taonao.wxapi.WXEntryActivity;
import server.AppServer;
import unionpay.UnionPay;
import unionpay.UnionPayActivity;
import youmi.ContainerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletJobsTest extends JobTest {

    /** The wallet as the Mine tab opens it, once its balance has arrived. */
    private static Activity openWallet() {
        Activity wallet = start(screen(ContainerActivity.class, WalletFragment.class));
        // The balance view stays empty until the server's wallet data arrives, so non-empty text
        // marks the screen as loaded.
        waitFor(() -> text(wallet, R.id.balance).length() > 0);
        return wallet;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** The user asks for a cash-out and leaves the page before the server, held meanwhile, answers. */
    private static void cashOutAndLeave(Intent page, String amount) {
        ActivityController<ContainerActivity> left = Robolectric.buildActivity(ContainerActivity.class, page).setup();
        ((EditText) left.get().findViewById(R.id.cash_money)).setText(amount);
        // The page is torn down while the lock holds the server's reply back, so the answer
        // reaches a destroyed page.
        synchronized (AppServer.class) {
            click(left.get(), R.id.cash_submit);
            left.pause().stop().destroy();
        }
        awaitReplies();
    }

    /** WeChat (outside the app) takes the sign-in request and answers with a code through its SDK. */
    private static void weixinAnswers(String code) {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // WeChat's sign-in request must have gone to the com.tencent.mm package.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle carries the token key the SDK reads on a WeChat reply; send then starts an
        // activity in the target package, which the next lines take and build.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building WXEntryActivity from that intent delivers the code to the app's sign-in flow.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    @Test
    public void walletShowsBalancesAndHelp() {
        // user returns the account's uid, which the server calls below use to seed its money.
        String uid = user("13755000001");
        AppServer.credit(uid, 30);
        AppServer.earn(uid, 20.5);
        Activity wallet = openWallet();
        // Balance is credit plus income, 30 + 20.5 = 50.50, while only the 20.50 earned is
        // withdrawable.
        assertEquals("50.50", text(wallet, R.id.balance));
        assertEquals("20.50", text(wallet, R.id.cash_balance));
        assertEquals("0.00", text(wallet, R.id.income_ing));
        // not an expert: no bank-card row
        assertEquals(View.GONE, wallet.findViewById(R.id.bank).getVisibility());
        ((Toolbar) wallet.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_help, 0);
        // The help menu item opens the wallet help page in a web fragment.
        Intent help = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebFragment.class, help.getSerializableExtra("key.fragmentClass"));
        assertEquals("http://i.v.service.example/ykhelp/wallet", help.getStringExtra("WEBURL"));
    }

    /**
     * A tall screen lets the list lay out enough rows for every header and entry checked below.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void transactionHistoryByMonth() {
        String uid = user("13755000002");
        AppServer.credit(uid, 30);
        AppServer.earn(uid, 20);
        // last month ended on ¥50.00, and so does this one: each month has its own header
        String lastMonth = AppServer.lastMonth(uid);
        // Income of 100 and a bank withdrawal of 100 this month leave 50 + 100 - 100 = 50, so both
        // month headers show the same closing figure and differ only by label.
        AppServer.earn(uid, 100);
        // The card is bound through the API directly so that the withdrawal below has a card to go
        // to.
        call(api().bindBankCard(Map.of("username", "王小明", "cardno", "6222000000001234", "bankid", "1")));
        call(api().applyBankWithdraw(Map.of("amount", "100")));
        Activity wallet = openWallet();
        click(wallet, R.id.transaction_list);
        Activity list = start(next(WalletTransactionListFramgment.class));
        waitFor(() -> texts(list).contains("服务收入"));
        String shown = texts(list);
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM").format(new Date())));
        assertTrue(shown, shown.contains("结余:  ¥50.00"));
        // The last month's label is followed on the next line by its closing balance.
        assertTrue(shown, shown.contains(lastMonth + "\n结余:  ¥50.00"));
        assertTrue(shown, shown.contains("+20.00") && shown.contains("+30.00") && shown.contains("余额充值"));

        // a new account has none
        UserLoginManager.getInstance().logout();
        // Logging out first makes this a fresh account with no transactions.
        user("13755000003");
        Activity wallet2 = openWallet();
        click(wallet2, R.id.transaction_list);
        Activity empty = start(next(WalletTransactionListFramgment.class));
        waitFor(() -> texts(empty).contains("你还没有过任何交易"));
    }

    @Test
    public void weixinCashOutAfterBindingWeixin() {
        String uid = user("13755000004");
        AppServer.earn(uid, 80);
        Activity wallet = openWallet();
        // WeChat not bound yet: the cash entry opens the WeChat binding
        click(wallet, R.id.cash);
        // With WeChat unbound, the cash entry starts the login screen with login type 5 rather
        // than the cash page.
        Intent bind = shadowOf(wallet).getNextStartedActivity();
        assertEquals(YMLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(5, bind.getIntExtra(YMLoginActivity.EXTRA_LOGIN_TYPE, 0));
        // The server accepts the OAuth sign-in, and a package named com.tencent.mm is installed so
        // the login screen finds WeChat present.
        AppServer.allowOAuth(true);
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        Activity login = Robolectric.buildActivity(YMLoginActivity.class, bind).setup().get();
        weixinAnswers("wxcode4");
        waitFor(login::isFinishing);
        // the wallet reloads after the binding; until then a tap finds nothing to withdraw
        waitFor(() -> {
            // The wallet learns of the binding only when it reloads, so the tap is repeated until
            // it starts the cash page.
            click(wallet, R.id.cash);
            return shadowOf(wallet).peekNextStartedActivity() != null;
        });
        Activity cash = start(next(WalletCashFragment.class));
        // The cap shown is the 80 earned; withdrawing 30 leaves 80 - 30 = 50.00.
        assertTrue(texts(cash).contains("本次最多可提现 80.0 元"));
        ((EditText) cash.findViewById(R.id.cash_money)).setText("30");
        click(cash, R.id.cash_submit);
        waitFor(cash::isFinishing);
        Activity done = start(next(WalletCashCompleteFragment.class));
        assertTrue(texts(done).contains("完成提现"));
        // the wallet reloads on the cash-out event
        waitFor(() -> text(wallet, R.id.cash_balance).equals("50.00"));
        // Balance equals cash balance because this account was never credited.
        assertEquals("50.00", text(wallet, R.id.balance));

        // a cash-out page left before the server answers: the wallet still reloads
        cashOutAndLeave(screen(ContainerActivity.class, WalletCashFragment.class).putExtra(WalletCashFragment.KEY_CASH_MONEY, "50.00"), "10");
        // KEY_CASH_MONEY passes the 50.00 cap; the abandoned 10 still brings the withdrawable
        // figure to 40.00 once the held reply is applied.
        waitFor(() -> text(wallet, R.id.cash_balance).equals("40.00"));
    }

    @Test
    public void cashOutAmountLimits() {
        // no withdrawable money: the cash entry only tells so
        user("13755000005");
        Activity wallet = openWallet();
        click(wallet, R.id.cash);
        assertEquals("可提现金额不足！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        Activity cash = start(screen(ContainerActivity.class, WalletCashFragment.class).putExtra(WalletCashFragment.KEY_CASH_MONEY, "80.00"));
        EditText amount = cash.findViewById(R.id.cash_money);
        // Each pair is an input and the toast it must raise: text that is not a number, a lone
        // point and zero all count as empty, and 80.01 is one cent over the 80.00 cap passed in.
        for (String[] c : new String[][]{{"十元", "提现金额不能为空"}, {".", "提现金额不能为空"}, {"0", "提现金额不能为空"}, {"80.01", "输入金额不可大于可提现金额"}}) {
            // Clearing then appending goes through the field's editable, so any filter or watcher
            // on the field sees the typed text.
            amount.setText("");
            amount.getText().append(c[0]);
            click(cash, R.id.cash_submit);
            // The input is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(cash).getNextStartedActivity());

        // The bank page takes its cap (150.00) and the card label from extras.
        Activity bank = start(screen(ContainerActivity.class, WalletCashBankFragment.class)
                .putExtra("key.cash_money", "150.00").putExtra("key_bank_number", "中国工商银行(尾号1234)"));
        EditText bankAmount = bank.findViewById(R.id.cash_money);
        bankAmount.getText().append(".");
        // A lone decimal point leaves the submit button disabled, so no toast is checked for it.
        assertFalse(bank.findViewById(R.id.cash_submit).isEnabled());
        // Bank cash-outs have a floor of 100 as well as the 150.00 cap: 99.99 and 150.01 fall on
        // either side.
        for (String[] c : new String[][]{{"十元", "提现金额不能为空"}, {"99.99", "提现金额不得小于100"}, {"150.01", "输入金额不可大于可提现金额"}}) {
            bankAmount.setText("");
            bankAmount.getText().append(c[0]);
            click(bank, R.id.cash_submit);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(bank).getNextStartedActivity());
    }

    @Test
    public void bindBankCardThenCashOutToIt() {
        String uid = user("13900001004");
        AppServer.earn(uid, 300);
        Activity wallet = openWallet();
        // The starting withdrawable figure is read from the screen, and later checks subtract the
        // cash-outs from it: cash0 - 120, then cash0 - 220.
        double cash0 = Double.parseDouble(text(wallet, R.id.cash_balance));
        // an expert sees the bank-card row
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.bank).getVisibility());
        click(wallet, R.id.bank);
        Activity bind = start(next(ExpertWalletBindBankFragment.class));
        ((EditText) bind.findViewById(R.id.bank_number)).setText("6222000000001234");

        // the picker lists the banks once they have arrived
        waitFor(() -> {
            // The bank list loads from the server; until it has rows, the picker dialog is
            // dismissed and reopened.
            click(bind, R.id.card_bank_go);
            if (((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.provinceList)).getChildCount() > 0) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // Row 1 of the loaded list is the bank asserted next.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.provinceList)).getChildAt(1).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        assertEquals("中国建设银行", text(bind, R.id.bank));

        click(bind, R.id.card_city_go);
        Intent pick = shadowOf(bind).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        Activity city = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        ((EditText) city.findViewById(R.id.sh)).setText("杭州");
        // Typing a city name fills the search results; picking the first sends it back to the bind
        // page.
        ListView found = city.findViewById(R.id.search_result);
        waitFor(() -> found.getChildCount() > 0);
        found.performItemClick(found.getChildAt(0), 0, 0);
        waitFor(() -> true);
        assertEquals("杭州", text(bind, R.id.city));

        click(bind, R.id.bind_submit);
        // Submitting shows a confirmation dialog fragment tagged dialog, and its positive button
        // sends the binding.
        View ok = ((FragmentActivity) bind).getSupportFragmentManager()
                .findFragmentByTag("dialog").getView().findViewById(cn.velvatra.framework.R.id.positive_button);
        ok.performClick();
        waitFor(bind::isFinishing);
        Activity cashBank = start(next(WalletCashBankFragment.class));
        // The bound card number comes back in groups of four digits.
        assertEquals("6222 0000 0000 1234", text(cashBank, R.id.bank_number));

        ((EditText) cashBank.findViewById(R.id.cash_money)).setText("120");
        click(cashBank, R.id.cash_submit);
        waitFor(cashBank::isFinishing);
        Activity done = start(next(WalletCashBankCompleteFragment.class));
        assertEquals("￥120元", text(done, R.id.cash_money));
        // The done page's button leads on to the transaction list.
        click(done, R.id.submit);
        start(next(WalletTransactionListFramgment.class));

        // the wallet reloads; its bank row now goes straight to the bound card
        waitFor(() -> text(wallet, R.id.cash_balance).equals(String.format("%.2f", cash0 - 120)));
        // After the reload, cash0 - 120 is shown, and the bank row now opens the cash page for the
        // bound card.
        click(wallet, R.id.bank);
        Intent again = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletCashBankFragment.class, again.getSerializableExtra("key.fragmentClass"));
        // The label joins the bank picked above with the card's last four digits.
        assertEquals("中国建设银行(尾号1234)", again.getStringExtra("key_bank_number"));

        // a page left before the server answers: the wallet still reloads
        cashOutAndLeave(again, "100");
        // The second, abandoned cash-out of 100 still lands: cash0 - 220.
        waitFor(() -> text(wallet, R.id.cash_balance).equals(String.format("%.2f", cash0 - 220)));
    }

    @Test
    public void rechargeEndsUnpaidAndBalanceStays() {
        String uid = user("13755000006");
        // This account has top-up money only, so balance is 20.00 and must be unchanged after the
        // unpaid recharge.
        AppServer.credit(uid, 20);
        Activity wallet = openWallet();
        click(wallet, R.id.recharge);
        Activity recharge = start(next(WalletRechargeFragment.class));
        ((EditText) recharge.findViewById(R.id.recharge_et_input)).setText("12.5");
        click(recharge, R.id.recharge_tv_submit);
        Activity pay = start(next(WalletPayFragment.class));
        ListView channels = pay.findViewById(R.id.listView);
        // The pay page lists four channels once loaded, and the due amount echoes the 12.5 typed.
        waitFor(() -> channels.getChildCount() == 4);
        assertTrue(texts(pay).contains("当前需要支付金额：12.5 元"));
        // Channel 0 is sent as pay.type 1 in the intent the billing screen is built from.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        Intent payIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(1, payIntent.getIntExtra("pay.type", 0));
        Activity billing = Robolectric.buildActivity(YMPayActivity.class, payIntent).setup().get();
        // The billing screen ends with the cancel toast, and the pay page starts nothing after it.
        waitFor(billing::isFinishing);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // A freshly opened wallet still shows 20.00.
        assertEquals("20.00", text(openWallet(), R.id.balance));
    }

    @Test
    public void rechargeRules() {
        user("13755000007");
        Activity recharge = start(screen(ContainerActivity.class, WalletRechargeFragment.class));
        ((EditText) recharge.findViewById(R.id.recharge_et_input)).getText().append("十元");
        // Non-numeric text counts as empty; the message appears in the page's own text.
        click(recharge, R.id.recharge_tv_submit);
        assertTrue(texts(recharge).contains("充值金额不能为空"));
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // a channel that answers paid: the done page names it and shows the amount
        Activity pay = start(screen(ContainerActivity.class, WalletPayFragment.class).putExtra(WalletPayFragment.EXTRA_PAY_MONEY, "12.5"));
        ListView channels = pay.findViewById(R.id.listView);
        waitFor(() -> channels.getChildCount() == 4);
        // Channel 2 is sent as pay.type 3, the route named 银联 on the done page.
        channels.performItemClick(channels.getChildAt(2), 2, 2);
        Intent payIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(3, payIntent.getIntExtra("pay.type", 0));
        // Robolectric may also list this start among those for a result; only the plugin's is wanted
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // the pay screen's start
        }
        // UnionPay answers success for this payment only; finally puts back cancel for the other
        // tests.
        UnionPay.setPayResult("success");
        try {
            Activity billing = Robolectric.buildActivity(YMPayActivity.class, payIntent).setup().get();
            // The billing screen starts the UnionPay plugin for a result; the test builds that
            // activity and hands its result intent back to billing.
            waitFor(() -> shadowOf(billing).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult plugin = shadowOf(billing).getNextStartedActivityForResult();
            drain();
            Activity unionpay = Robolectric.buildActivity(UnionPayActivity.class, plugin.intent).setup().get();
            shadowOf(billing).receiveResult(plugin.intent, Activity.RESULT_OK, shadowOf(unionpay).getResultIntent());
            waitFor(() -> true);
        } finally {
            UnionPay.setPayResult("cancel");
        }
        // The done page names the channel and formats 12.5 to two decimals.
        Activity done = start(next(WalletRechargeCompleteFragment.class));
        assertEquals("银联", text(done, R.id.recharge_name));
        assertEquals("12.50", text(done, R.id.recharge_money));
    }
}
