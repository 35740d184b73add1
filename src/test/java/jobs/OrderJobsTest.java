/*
 * Runs the buyer's and the expert's order flows end to end under Robolectric: confirming an order,
 * paying from the wallet or through a billing channel, listing orders by tab, cancelling,
 * reminding, arranging and confirming a meeting, renegotiating, completing, evaluating and
 * appealing. The helpers build on each other in a fixed order. paidOrder signs in a buyer, credits
 * the wallet, orders through the confirm screen and pays. arrangeCall switches to the expert to
 * set a time and then back to the buyer. metOrder uses both to reach the state where the buyer
 * must confirm completion. Screens are started from intents, and their state is read through
 * status() and helpers that walk the view tree.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.pay.ServiceAppraiseCompleteFragment;
import cn.velvatra.mentor.pay.ServiceAppraiseFragment;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.mentor.pay.ServiceOrderDetailTutorFragment;
import cn.velvatra.mentor.pay.ServicePayCompleteFragment;
import cn.velvatra.mentor.pay.ServicePayFragment;
import cn.velvatra.mentor.pay.ServicePreBuyDetailFragmentNew;
import cn.velvatra.pay.YMPayActivity;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyOrderListFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderDetailFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.ServiceEvaluateCompleteFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.ServiceEvaluateFragment;
import server.AppServer;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends JobTest {

    /**
     * The expert account that arrangeCall, metOrder and the meeting test sign in as, to act on the
     * buyers' orders.
     */
    private static final String EXPERT = "13900001001";
    /**
     * Prefix of the order detail URL; metOrder appends the order id and "&role=tutor" to load the
     * expert's view.
     */
    private static final String DETAIL = "http://i.v.example/ykorders/detail1api?id=";

    // ------------------------------------------------------------------ jobs

    @Test
    public void confirmOrderFromQuestionFormOpensPayScreen() {
        as("13760000001");
        // The confirm screen takes the service id and the buyer's answers as extras. Every extra
        // value, plus the signed-in mobile, must appear on the screen.
        Activity confirm = start(screen(ContainerActivity.class, ServicePreBuyDetailFragmentNew.class)
                .putExtra("key_service_id", "2001").putExtra("key_answer_3", "如何准备群面？")
                .putExtra("key_uname", "李雷").putExtra("key_ucompany", "产品经理")
                .putExtra("key_ucontent", "三年互联网经验").putExtra("key_wechat", "lilei_wx"));
        waitFor(() -> texts(confirm).contains("简历诊断与面试模拟"));
        String shown = texts(confirm);
        for (String s : new String[]{"林知远", "李雷", "产品经理", "lilei_wx", "如何准备群面？", "三年互联网经验", "13760000001"}) {
            assertTrue(s, shown.contains(s));
        }
        // The big button opens a confirmation dialog. positive() accepts it, after which the
        // screen finishes and starts the pay screen.
        tap(confirm, R.id.big_button);
        assertTrue(dialogText().contains("约见服务，约见城市为上海"));
        positive();
        waitFor(confirm::isFinishing);
        Intent pay = next(ServicePayFragment.class);
        // The confirm screen passes order type "1" for this order. detail() then shows the new
        // order as unpaid, together with its question text.
        assertEquals("1", pay.getStringExtra("key.pay_order_type"));
        Activity detail = detail(pay.getStringExtra("key.pay_order_id"));
        assertEquals("待支付", status(detail));
        assertTrue(texts(detail).contains("如何准备群面？"));
    }

    @Test
    public void payFromWalletThenPayCompleteLeadsToOrder() {
        as("13760000002");
        // The 300 credit equals the price shown on the pay screen, so the wallet pays the whole
        // order.
        AppServer.credit(AppServer.uidOf("13760000002"), 300);
        Intent payIntent = order("2001");
        Activity pay = start(payIntent);
        waitFor(() -> texts(pay).contains("300.00 元"));
        assertTrue(texts(pay).contains("去支付"));
        tap(pay, R.id.order_pay);
        waitFor(pay::isFinishing);
        Intent done = next(ServicePayCompleteFragment.class);
        Activity complete = start(done);
        assertTrue(texts(complete).contains("300.00元"));
        assertTrue(texts(complete).contains("余额消费："));
        tap(complete, R.id.call_phone);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The call button starts a chat whose "account" extra is "t" followed by the order id.
        assertEquals("t" + id(payIntent), next().getStringExtra("account"));
        // A new copy of the complete screen, started from the same intent, checks go_order. That
        // button finishes the screen and starts the order detail.
        Activity complete2 = start(done);
        tap(complete2, R.id.go_order);
        assertTrue(complete2.isFinishing());
        Activity detail = start(next());
        waitFor(() -> status(detail).length() > 0);
        assertEquals("待行家确认", status(detail));
        // back to the list: the order screens close
        tap(start(done), R.id.go_list);
        // go_list closes the order detail that was opened from the complete screen.
        assertTrue(detail.isFinishing());
        // a paid order can't be paid again, and the wallet paid the whole price
        start(payIntent);
        // Opening the original pay intent again, now that the order is paid, only raises a toast.
        waitFor(() -> "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast()));
        Activity pay2 = start(order("2002"));
        waitFor(() -> texts(pay2).contains("199.00 元"));
        // With the 300 balance spent, the pay screen for a 199 order no longer shows "去支付". At the
        // top of this test, that label showed while the balance covered the price.
        assertFalse(texts(pay2).contains("去支付"));
    }

    @Test
    public void billingChannelsLeaveOrderUnpaid() {
        as("13760000003");
        Intent payIntent = order("2002");
        Activity pay = start(payIntent);
        ListView channels = pay.findViewById(R.id.listView);
        // Four channels are listed. Positions 0 to 3 are tapped in that order below, and each one
        // starts the pay dispatcher.
        waitFor(() -> channels.getAdapter().getCount() == 4);
        assertTrue(texts(pay).contains("支付宝\n微信\n银联\n网页支付"));
        // Alipay answers cancelled; the system then destroys the finished screen
        ActivityController<? extends Activity> ali = channel(channels, 0);
        waitFor(ali.get()::isFinishing);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        // destroy() tears down the finished dispatcher before the next channel is tapped.
        ali.destroy();
        // WeChat is not installed
        ActivityController<? extends Activity> wx = channel(channels, 1);
        // This channel finishes at once, with no wait, and explains why by toast.
        assertTrue(wx.get().isFinishing());
        assertEquals("未安装微信或微信版本号过低", ShadowToast.getTextOfLatestToast());
        wx.destroy();
        // UnionPay opens its plug-in once, which answers cancel
        Activity union = channel(channels, 2).get();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // next() consumes the plug-in intent. A null peek afterwards shows that the channel
        // started exactly one activity.
        Intent plugin = next();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity pluginScreen = start(plugin);
        // The plug-in screen's result code and intent are handed back to the dispatcher as an
        // activity result.
        shadowOf(union).receiveResult(plugin, shadowOf(pluginScreen).getResultCode(), shadowOf(pluginScreen).getResultIntent());
        waitFor(() -> true);
        // After the cancelled result, the dispatcher stays open instead of finishing.
        assertFalse(union.isFinishing());
        // the web cashier
        assertTrue(channel(channels, 3).get().isFinishing());
        // The web cashier channel finishes and starts a screen whose "WEBURL" extra points at the
        // payment path.
        assertTrue(next().getStringExtra("WEBURL").contains("/ykpayment/wapapi"));
        assertFalse(pay.isFinishing());
        // No channel paid: the pay screen is still open and the order still reads as unpaid.
        assertEquals("待支付", status(detail(payIntent.getStringExtra("key.pay_order_id"))));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void buyerOrderListShowsOrdersByTab() {
        // rows() counts only the children the RecyclerView has laid out. The h1600dp qualifier
        // gives each tab the height to lay out every row.
        as("13760000004");
        // 199 is the price of service 2002, so the credit pays exactly the second order and leaves
        // the first one unpaid.
        AppServer.credit(AppServer.uidOf("13760000004"), 199);
        String unpaid = id(order("2001"));
        String paid = id(order("2002"));
        payFromWallet(paid, "2");
        Activity list = start(screen(ContainerActivity.class, BuyServiceOrderFragment.class));
        // Tabs are found by their "key.status" argument: "3" for unpaid, "4" for in progress, and
        // "" for all.
        RecyclerView unpaidTab = tab(list, "3"), goingTab = tab(list, "4"), allTab = tab(list, "");
        waitFor(() -> rows(unpaidTab) == 1 && rows(goingTab) == 1 && rows(allTab) == 2);
        assertTrue(texts(list).contains("待支付\n进行中\n全部"));
        assertTrue(rowText(unpaidTab, 0).contains("简历诊断与面试模拟"));
        assertTrue(rowText(unpaidTab, 0).contains("立即支付"));
        assertTrue(rowText(goingTab, 0).contains("职业转型规划"));
        assertTrue(rowText(goingTab, 0).contains("提醒行家"));
        // The unpaid row's action button opens the buyer detail, whose "key_url" must carry this
        // order's id.
        tap(unpaidTab.getChildAt(0).findViewById(R.id.action_button));
        Intent toDetail = next(BuyServiceOrderDetailFragment.class);
        assertTrue(toDetail.getStringExtra("key_url").contains("id=" + unpaid));
        // Tapping the in-progress row itself, not its button, opens that order's detail.
        tap(goingTab.getChildAt(0));
        Activity detail = start(next());
        waitFor(() -> status(detail).length() > 0);
        assertEquals("待行家确认", status(detail));
        // the unpaid order cancelled: its tab reloads empty
        Activity unpaidDetail = detail(unpaid);
        tap(unpaidDetail, R.id.small_button);
        positive();
        waitFor(() -> rows(unpaidTab) == 0);
    }

    @Test
    public void unpaidOrderDetailPaysOrCancels() {
        as("13760000005");
        String id = id(order("2001"));
        Activity detail = detail(id);
        // An unpaid detail offers payment on the big button and hides the meeting confirm button.
        assertEquals("立即支付", ((Button) detail.findViewById(R.id.big_button)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_confirm).isShown());
        tap(detail, R.id.big_button);
        positive();
        // Accepting the pay dialog starts the pay screen for the same order without closing the
        // detail, so the small button can still be tapped next.
        Intent pay = next(ServicePayFragment.class);
        assertEquals(id, pay.getStringExtra("key.pay_order_id"));
        tap(detail, R.id.small_button);
        assertEquals("您确定要取消订单吗？", dialogText());
        positive();
        waitFor(() -> status(detail).equals("已关闭"));
        // A closed order hides its whole bottom bar.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void cancelPaidOrderWithReasonRefundsWallet() {
        as("13760000006");
        AppServer.credit(AppServer.uidOf("13760000006"), 300);
        String id = id(order("2001"));
        payFromWallet(id, "1");
        Activity detail = detail(id);
        // A paid order still offers cancelling on the small button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.small_button).getVisibility());
        awaitReplies();
        tap(detail, R.id.small_button);
        waitFor(() -> texts(detail).contains("选择取消原因"));
        assertTrue(texts(detail), texts(detail).contains("想换一位行家"));
        tap(detail, R.id.footer_confirm);
        // Confirming with no reason selected is refused by a toast, and the form stays open.
        assertEquals("请选择取消原因！", ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = detail.findViewById(R.id.radio_group);
        // The third reason keeps the free-text field disabled; only the fourth reason enables it.
        tap(reasons.getChildAt(2));
        assertFalse(detail.findViewById(R.id.other_reason).isEnabled());
        tap(reasons.getChildAt(3));
        assertTrue(detail.findViewById(R.id.other_reason).isEnabled());
        ((TextView) detail.findViewById(R.id.other_reason)).setText("临时出差");
        tap(detail, R.id.footer_confirm);
        waitFor(() -> status(detail).equals("已关闭"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // A new order of the same service shows "去支付" with 300.00 again. As in the wallet payment
        // test, this means the balance covers the price, so the cancel returned the money to the
        // wallet.
        Activity pay = start(order("2001"));
        waitFor(() -> texts(pay).contains("去支付"));
        assertTrue(texts(pay).contains("300.00 元"));
    }

    @Test
    public void remindExpertOncePerDay() {
        String id = paidOrder("13760000007", "2002");
        Activity detail = detail(id);
        Button remind = detail.findViewById(R.id.big_button);
        assertEquals("提醒行家", remind.getText().toString());
        tap(remind);
        // The first tap only warns about the once-a-day limit. After the reminder is accepted, a
        // second tap is refused by toast.
        assertTrue(dialogText().contains("此通知功能每天仅能使用一次"));
        positive();
        awaitReplies();
        tap(remind);
        assertEquals("此功能每天只能使用一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(instrumentedPackages = "cn.velvatra.mentor.pay")
    public void expertArrangesMeetingAtAddressThenBuyerConfirms() {
        // The config has Robolectric instrument the classes in the pay package for this test.
        String id = paidOrder("13760000008", "2001");
        as(EXPERT);
        // on the last of January the 31 days run into March
        Calendar last = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 31, 10, 0);
        AppTestRunner.now = last.getTime();
        Activity arrange = start(screen(ContainerActivity.class, ServiceOrderAgreeMeetFragment.class).putExtra("key_order.id", id));
        // Submitting before a time has been picked is refused by toast.
        tap(arrange, R.id.meet_going);
        assertEquals("请选择约见时间", ShadowToast.getTextOfLatestToast());
        tap(arrange, R.id.add_new_address);
        Activity add = start(next());
        // address_layout opens the city picker. Its footer_ok fills address_city, which is polled
        // until it has text.
        tap(add, R.id.address_layout);
        waitFor(() -> add.findViewById(R.id.footer_ok) != null);
        tap(add, R.id.footer_ok);
        // Idles the main looper 400 ms ahead, so work posted with a delay up to that long runs
        // before the city field is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> ((TextView) add.findViewById(R.id.address_city)).length() > 0);
        ((TextView) add.findViewById(R.id.address_detail)).setText("南京西路100号咖啡馆");
        tap(add, R.id.add_new_address);
        waitFor(add::isFinishing);
        ListView addresses = arrange.findViewById(R.id.listView);
        waitFor(() -> addresses.getChildCount() > 0);
        assertTrue(texts(arrange).contains("南京西路100号咖啡馆"));
        // Moves the same Calendar forward by 30 days to match wheel value 30; the time slot is the
        // first one, " 6:00".
        last.add(Calendar.DATE, 30);
        String time = new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()) + " 6:00";
        assertEquals(time, pickTime(arrange, 30));
        tap(arrange, R.id.meet_going);
        waitFor(arrange::isFinishing);
        as("13760000008");
        Activity detail = detail(id);
        // The buyer sees the arranged state with the chosen time and place, then confirms it
        // through the dialog, which moves the order to waiting for the meeting.
        assertEquals("待确认时间地点", status(detail));
        assertTrue(texts(detail).contains(time));
        assertTrue(texts(detail).contains("南京西路100号咖啡馆"));
        tap(detail, R.id.btn_confirm);
        assertEquals("是否确认约见的时间地点", dialogText());
        positive();
        waitFor(() -> status(detail).equals("待约见"));
        assertTrue(texts(detail).contains("约见安排已确定，请准时赴约。"));
    }

    @Test
    public void renegotiateStrikesOutProposedTimeAndOpensChat() {
        String id = paidOrder("13760000014", "2002");
        // arrangeCall leaves the buyer signed in, so detail() shows the buyer's side with the
        // consult buttons.
        arrangeCall(id, "13760000014");
        Activity detail = detail(id);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.consult_button_layout).getVisibility());
        tap(detail, R.id.btn_consult);
        assertEquals("请确认约见信息与您的安排有冲突，并重新协商约见信息。", dialogText());
        positive();
        waitFor(() -> texts(detail).contains("联系行家重新沟通时间"));
        // next() is the chat intent, and its "account" extra must be the expert's IM account.
        assertEquals("hh1001", next().getStringExtra("account"));
        assertEquals("待确认时间地点", status(detail));
        // After renegotiating, the status still awaits confirmation, but the consult buttons are
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.consult_button_layout).getVisibility());
        TextView time = detail.findViewById(R.id.comunication_time);
        assertTrue((time.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void confirmDoneThenEvaluate() {
        // metOrder leaves the buyer signed in, with the order waiting for the buyer to confirm
        // completion.
        String id = metOrder("13760000009");
        Activity detail = detail(id);
        assertEquals("待确认完成", status(detail));
        tap(detail, R.id.big_button);
        positive();
        waitFor(() -> status(detail).equals("待评价"));
        Activity evaluate = start(next(ServiceEvaluateFragment.class));
        // Submit stays disabled until a star is chosen; child 3 is the fourth star.
        assertFalse(evaluate.findViewById(R.id.confirm).isEnabled());
        ViewGroup stars = evaluate.findViewById(R.id.comment_score_grade);
        tap(stars.getChildAt(3));
        assertTrue(texts(evaluate).contains("满意，行家服务好"));
        ((TextView) evaluate.findViewById(R.id.appraise_content)).setText("思路清晰，建议实用");
        tap(evaluate, R.id.confirm);
        waitFor(evaluate::isFinishing);
        Activity done = start(next(ServiceEvaluateCompleteFragment.class));
        waitFor(() -> texts(done).contains("思路清晰，建议实用"));
        assertTrue(texts(done).contains("满意，行家服务好"));
        // The detail screen that was already open reaches its final status after the evaluation,
        // without being restarted.
        waitFor(() -> status(detail).equals("已完成"));
    }

    @Test
    public void appealWhileAwaitingConfirmation() {
        String id = metOrder("13760000010");
        Activity detail = detail(id);
        // While completion is awaited the small button is gone. The appeal is reached through a
        // clickable span in appeal_click instead.
        assertEquals(View.GONE, detail.findViewById(R.id.small_button).getVisibility());
        TextView appeal = detail.findViewById(R.id.appeal_click);
        assertTrue(appeal.isShown() && appeal.getText().toString().contains("请点击此处申诉"));
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) appeal.getText())
                .getSpans(0, appeal.length(), android.text.style.ClickableSpan.class);
        // Calling onClick on the first ClickableSpan does what a touch on the link text would do.
        links[0].onClick(appeal);
        waitFor(() -> texts(detail).contains("填写申诉原因"));
        tap(detail, R.id.footer_confirm);
        assertEquals("请填写申诉原因！", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.appeal_content)).setText("行家迟到一小时");
        tap(detail, R.id.footer_confirm);
        waitFor(() -> status(detail).equals("申诉中"));
        // During an appeal the big button becomes a contact button, and its dialog shows the
        // service phone number.
        assertEquals("联系客服", ((Button) detail.findViewById(R.id.big_button)).getText().toString());
        tap(detail, R.id.big_button);
        assertEquals("400-600-8080", dialogText());
    }

    @Test
    public void oldAppraiseScreensFromPush() {
        String id = metOrder("13760000011");
        Activity detail = detail(id);
        tap(detail, R.id.big_button);
        positive();
        waitFor(() -> status(detail).equals("待评价"));
        // This screen is opened with "key.order_id", as a push would open it. Submitting without a
        // rating is refused.
        Activity appraise = start(screen(ContainerActivity.class, ServiceAppraiseFragment.class).putExtra("key.order_id", id));
        tap(appraise, R.id.confirm);
        assertEquals("需要选择评价级别", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar) appraise.findViewById(R.id.comment_score_grade)).setRating(5);
        ((TextView) appraise.findViewById(R.id.appraise_content)).setText("很有收获");
        tap(appraise, R.id.confirm);
        waitFor(appraise::isFinishing);
        Activity done = start(next(ServiceAppraiseCompleteFragment.class));
        waitFor(() -> texts(done).contains("很有收获"));
        // The rating bar on the complete screen must read exactly 5.
        assertEquals(5f, ((android.widget.RatingBar) done.findViewById(R.id.comment_score_grade)).getRating(), 0f);
    }

    // ------------------------------------------------------------------ helpers

    private static void as(String mobile) {
        // Unlike the as() in MessagesJobsTest, this one builds no home screen and does not wait
        // for the IM account. It logs out only when a session exists.
        awaitReplies();
        if (UserLoginManager.getInstance().isLoggedIn()) {
            UserLoginManager.getInstance().logout();
        }
        login(mobile, "123456");
    }

    /**
     * Builds and sets up the activity that the intent names, loading its class from the
     * component's class name and passing the intent in. A name that cannot be loaded fails the
     * test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String id(Intent pay) {
        return pay.getStringExtra("key.pay_order_id");
    }

    /** Orders a service through the confirm screen as ServicePickerDialog opens it; gives the pay screen's intent. */
    private static Intent order(String serviceId) {
        // Opens the confirm screen with only the service id and waits until the title loads.
        // Accepting the dialog finishes the screen, and next() returns the pay screen's intent.
        Activity confirm = start(screen(ContainerNoSlideActivity.class, ServicePreBuyDetailFragmentNew.class)
                .putExtra("key_service_id", serviceId));
        waitFor(() -> ((TextView) confirm.findViewById(R.id.service_title)).length() > 0);
        tap(confirm, R.id.big_button);
        positive();
        waitFor(confirm::isFinishing);
        return next();
    }

    /** Pays an order from the wallet on the pay screen. */
    private static void payFromWallet(String id, String type) {
        Activity pay = start(screen(ContainerNoSlideActivity.class, ServicePayFragment.class)
                .putExtra("key.pay_order_id", id).putExtra("key.pay_order_type", type));
        // Waits for the amount to load before tapping pay, so the tap acts on a filled screen.
        waitFor(() -> ((TextView) pay.findViewById(R.id.order_amt)).length() > 0);
        tap(pay, R.id.order_pay);
        waitFor(pay::isFinishing);
        // Consumes the intent the pay screen started, so a later next() sees the screen after it.
        next();
    }

    /** A new buyer's order of the service, paid from a credited wallet; the buyer stays logged in. */
    private static String paidOrder(String buyer, String serviceId) {
        // Credits 300 and passes the order type from the pay intent, so the same path serves both
        // services.
        as(buyer);
        AppServer.credit(AppServer.uidOf(buyer), 300);
        Intent pay = order(serviceId);
        payFromWallet(id(pay), pay.getStringExtra("key.pay_order_type"));
        return id(pay);
    }

    /** A paid phone order that the expert arranged, the buyer confirmed and the expert marked done. */
    private static String metOrder(String buyer) {
        // The stages run in order: paid, time arranged, buyer confirms (waiting for the meeting),
        // then the expert marks the order done on the tutor detail, which leaves it waiting for
        // the buyer to confirm completion.
        String id = paidOrder(buyer, "2002");
        arrangeCall(id, buyer);
        Activity detail = detail(id);
        tap(detail, R.id.btn_confirm);
        positive();
        waitFor(() -> status(detail).equals("待约见"));
        as(EXPERT);
        Activity tutor = start(screen(ContainerActivity.class, ServiceOrderDetailTutorFragment.class)
                .putExtra("key_url", DETAIL + id + "&role=tutor"));
        waitFor(() -> texts(tutor).contains("待约见"));
        // agree_complete opens a confirmation footer, and footer_confirm submits it.
        tap(tutor, R.id.agree_complete);
        tap(tutor, R.id.footer_confirm);
        waitFor(() -> texts(tutor).contains("待确认完成"));
        as(buyer);
        return id;
    }

    /** The expert sets the time of a paid phone order, as the seller's order detail opens the screen. */
    private static void arrangeCall(String id, String buyer) {
        // Meet type 2 and day 1 (tomorrow, first slot) are set with no address. The buyer is
        // signed in again at the end.
        as(EXPERT);
        Activity arrange = start(screen(ContainerActivity.class, ServiceOrderAgreeMeetFragment.class)
                .putExtra("key_order.id", id).putExtra("key_order_meet_type", 2));
        pickTime(arrange, 1);
        tap(arrange, R.id.meet_going);
        waitFor(arrange::isFinishing);
        as(buyer);
    }

    /** The buyer's order detail, as the pay complete screen opens it. */
    private static Activity detail(String id) {
        // Waits until the status text is filled, so callers can read status() at once.
        Activity detail = start(screen(ContainerActivity.class, BuyServiceOrderDetailFragment.class).putExtra("key_order_id", id));
        waitFor(() -> status(detail).length() > 0);
        return detail;
    }

    private static String status(Activity detail) {
        return ((TextView) detail.findViewById(R.id.status)).getText().toString();
    }

    /** Picks a day (0 = today) and its first time on the meet time picker; gives the time shown. */
    private static String pickTime(Activity arrange, int day) {
        // Flattens the dialog's view tree. The first NumberPicker found is the day wheel and the
        // second the time wheel; a dialog with fewer than two pickers makes get() throw.
        tap(arrange, R.id.meet_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        wheels.get(0).setValue(day);
        wheels.get(1).setValue(0);
        // Taps every button labelled "确定" in the dialog, not only the first.
        for (View v : views) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) {
                tap(v);
            }
        }
        return ((TextView) arrange.findViewById(R.id.meet_time_value)).getText().toString();
    }

    private static void all(View v, List<View> into) {
        // Adds a parent before its children, so the list follows depth-first tree order.
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The list of the order tab with this query status. */
    private static RecyclerView tab(Activity list, String status) {
        // Searches one level of nesting, the child fragments of each top-level fragment. If no tab
        // has this status, it fails with an AssertionError.
        for (Fragment host : ((android.support.v4.app.FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof BuyOrderListFragment && status.equals(f.getArguments().getString("key.status"))) {
                    return f.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static int rows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that hold an action_button count as rows. Two order rows plus one
            // other view give 2.
            n += list.getChildAt(i).findViewById(R.id.action_button) == null ? 0 : 1;
        }
        return n;
    }

    private static String rowText(RecyclerView list, int i) {
        List<View> views = new ArrayList<>();
        all(list.getChildAt(i), views);
        StringBuilder sb = new StringBuilder();
        for (View v : views) {
            // Only each TextView's own visibility is checked. Each text is followed by '\n', so
            // texts "A" and "B" give "A\nB\n".
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** Taps a pay channel on the pay screen; gives the pay dispatcher it starts. */
    private static ActivityController<? extends Activity> channel(ListView channels, int i) {
        // Clicks the channel with a new row view, using the position as the id.
        channels.performItemClick(channels.getAdapter().getView(i, null, channels), i, i);
        Intent intent = next();
        // Each channel goes through the same pay dispatcher, checked by class name before it is
        // built.
        assertEquals(YMPayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> pay = controller(intent);
        waitFor(() -> true);
        return pay;
    }

    private static String dialogText() {
        // Waits until the latest dialog is showing, then reads the first child of its content
        // container as a TextView, so this works only for dialogs built with that container.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.content_view_container);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
