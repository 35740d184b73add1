/*
 * Drives the app's messages features end to end under Robolectric: the IM tab's categories and
 * unread badge, the system notice list, the order notice list, the chat opened from an order, and
 * changing a meeting from that chat. Each test first builds its own data through newExpert and
 * paidOrder, which sign in through as() and leave state in the shared fields home, paidScreen and
 * expertIm. as() must run before anything reads home. newExpert must run before paidOrder, because
 * paidOrder waits on the expert IM account that newExpert records. Assertions then read rows
 * straight from list adapters and search the view tree.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.prefs.LoginCredentials;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.pay.ServicePayFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.im.ImFragment;
import cn.velvatra.taonao.modules.im.modifymeetaddr.ServiceOrderChangeMeetFragment;
import cn.velvatra.taonao.modules.im.notifyMessage.NotifyMessageListFragment;
import cn.velvatra.taonao.modules.im.orderNotify.OrderNotifyListFragment;
import cn.velvatra.taonao.modules.manager.ExpertCenterFragment;
import cn.velvatra.taonao.modules.manager.ManagerServiceFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderDetailFragment;
import cn.velvatra.taonao.modules.mine.seller.ExpertOrderDetailFragment;
import server.AppServer;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import youmi.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesJobsTest extends JobTest {

    /**
     * Every account in these tests signs in with this password; as() passes it to login for each
     * mobile.
     */
    private static final String PW = "123456";

    @Test
    public void imTabShowsCategoriesUnreadBadgeAndOpensLists() {
        // The expert's service and one paid order give both categories something to show: the
        // service review notice and the new-order notice.
        String service = newExpert("13770000001");
        paidOrder("13770000002", service);
        as("13770000001");
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Pager page 2 is the messages tab, and tab 2 below carries its badge. The screen is
        // polled until both latest messages have rendered before the exact row texts are checked.
        waitFor(() -> texts(home).contains("服务审核通过：你的服务「服务0001」已上线") && texts(home).contains("你有一个新订单"));
        // Each category row renders as its title, a newline, its latest message and a trailing
        // newline, so these strings match whole rows.
        assertTrue(texts(home).contains("系统通知\n服务审核通过：你的服务「服务0001」已上线\n"));
        assertTrue(texts(home).contains("订单通知\n服务0001：你有一个新订单，请尽快确认\n"));
        TextView badge = (TextView) ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView()
                .findViewById(R.id.unread_number_tip);
        // The badge is polled until it shows before its count is read; this setup expects exactly
        // one unread item.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // Position 0 is the system notice category and position 1 the order notice category. Each
        // tap is checked by the fragment class in the started intent's "key.fragmentClass" extra.
        ListView categories = (ListView) imFragment().getView().findViewById(R.id.listView);
        Intent notices = tapItem(categories, 0);
        assertEquals(NotifyMessageListFragment.class, notices.getSerializableExtra("key.fragmentClass"));
        Intent orders = tapItem(categories, 1);
        assertEquals(OrderNotifyListFragment.class, orders.getSerializableExtra("key.fragmentClass"));
    }

    @Test
    public void noticesListNewestFirstAndRouteByType() {
        // Becoming an expert with one service leaves this account two notices: the profile review
        // and the service review.
        newExpert("13770000011");
        // The list fragment loads from the URL given in "key_url". The screen is polled for the
        // profile review notice, which the order check below expects in the second row.
        Activity list = start(screen(ContainerActivity.class, NotifyMessageListFragment.class).putExtra("key_url", "http://i.v.example/yknotice/listapi?c=1"));
        waitFor(() -> texts(list).contains("行家资料审核通过"));
        String screen = texts(list);
        assertTrue(screen.indexOf("服务审核通过") < screen.indexOf("行家资料审核通过"));
        // seconds apart: only the first row carries a time header
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.time).getVisibility());
        // The second row hides its time header because it falls in the same period as the first.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.time).getVisibility());

        // type 12 -> the service manager, type 11 -> the expert center
        tap(row(list, 0).findViewById(R.id.list_item));
        // next(...) asserts that the tap started this fragment, so each notice type is checked
        // against its own screen.
        next(ManagerServiceFragment.class);
        tap(row(list, 1).findViewById(R.id.list_item));
        next(ExpertCenterFragment.class);

        // a pull reloads the list instead of adding the first page again
        SwipeRefreshLayout pull = pullToRefresh(list, R.id.pull_to_refresh_layout);
        waitFor(() -> !pull.isRefreshing());
        // count() leaves out the footer, so after the reload each of the two notices is counted
        // once; the first page added a second time would give 4.
        assertEquals(2, count(list));
    }

    @Test
    public void orderNoticesOpenTheOrderByRoleAndStrikeRefusedMeetings() {
        // The expert and the buyer take turns. Each as() call switches the signed-in user before
        // the order notice list is read from that side.
        String service = newExpert("13770000021");
        String order = paidOrder("13770000022", service);
        as("13770000021");
        View expertNotice = row(orderNotices(), 0);
        assertEquals("你有一个新订单，请尽快确认", text(expertNotice, R.id.message_content));
        tap(expertNotice.findViewById(R.id.list_item));
        // start(next(...)) checks that the tap opened the seller's order detail and then launches
        // it. The buyer's name appears once the detail has loaded.
        Activity detail = start(next(ExpertOrderDetailFragment.class));
        waitFor(() -> texts(detail).contains("买家0022"));

        // The expert agrees to the meeting through the API rather than the UI; this gives the
        // buyer a new order notice.
        assertTrue(call(api().agreeMeet(form("id", order, "meet_time", "2027-01-05 10:00"))).isSuccess());
        as("13770000022");
        View userNotice = row(orderNotices(), 0);
        assertEquals("行家已安排约见时间，请确认", text(userNotice, R.id.message_content));
        tap(userNotice.findViewById(R.id.list_item));
        // The same kind of notice opens the buyer's order detail here, so the route depends on the
        // signed-in side.
        Activity buyerDetail = start(next(BuyServiceOrderDetailFragment.class));
        waitFor(() -> texts(buyerDetail).contains("服务0021"));

        // the buyer asks for another time: the expert's cards strike the old meeting through
        assertTrue(call(api().fetchResult("http://i.v.example/ykorders/urefusemeetapi?id=" + order)).isSuccess());
        as("13770000021");
        View struck = row(orderNotices(), 0);
        assertEquals("买家希望重新协商约见时间地点", text(struck, R.id.message_content));
        TextView meetTime = (TextView) struck.findViewById(R.id.user_meet_time);
        assertEquals("2027-01-05 10:00", meetTime.getText().toString());
        // STRIKE_THRU_TEXT_FLAG is one bit of the paint flags. Masking leaves a nonzero value only
        // when the text is struck through.
        assertTrue((meetTime.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void chatFromOrderDetailShowsTheOrderNoticeToEachSide() {
        String service = newExpert("13770000031");
        paidOrder("13770000032", service);
        // paidScreen holds the intent that the pay screen started after paymentOrder finished;
        // starting it again rebuilds the pay-complete screen for the buyer, who is still signed
        // in.
        Activity complete = start(paidScreen);
        tap(complete.findViewById(R.id.go_order));
        Activity buyerDetail = start(next());
        waitFor(() -> texts(buyerDetail).contains("服务0031"));
        tap(buyerDetail.findViewById(R.id.expert_chat));
        // The buyer's chat shows the buyer-side order notice. The typed message is then sent by
        // clicking the view whose text is exactly "发送".
        Activity chatOfBuyer = start(next(MessageActivity.class));
        assertTrue(texts(chatOfBuyer).contains("您已购买了行家的服务，快与行家约定时间地点吧！"));
        ((TextView) chatOfBuyer.findViewById(android.R.id.edit)).setText("周六下午方便吗？");
        assertTrue(clickText((ViewGroup) chatOfBuyer.getWindow().getDecorView(), "发送"));

        as("13770000031");
        tap(row(orderNotices(), 0).findViewById(R.id.list_item));
        Activity expertDetail = start(next());
        waitFor(() -> texts(expertDetail).contains("买家0032"));
        tap(expertDetail.findViewById(R.id.service_chat));
        String chat = texts(start(next()));
        assertTrue(chat.contains("用户购买了您的服务。") && chat.contains("周六下午方便吗？"));
        // The expert's chat must show the expert-side notice and the buyer's message but not the
        // buyer-side notice text, so each side sees only its own version.
        assertTrue(!chat.contains("您已购买了行家的服务"));
    }

    @Test
    public void changeMeetTimeAndPlaceFromChat() {
        String service = newExpert("13770000041");
        String order = paidOrder("13770000042", service);
        as("13770000041");
        assertTrue(call(api().agreeMeet(form("id", order, "meet_time", "2027-01-05 10:00"))).isSuccess());
        // The address is added through the API so that the change-meet screen has a place to load;
        // the screen is later polled until this detail shows.
        assertTrue(call(api().addAddress(form("lev1", "11", "lev2", "", "detail", "望京SOHO T1"))).isSuccess());
        tap(row(orderNotices(), 0).findViewById(R.id.list_item));
        Activity detail = start(next());
        waitFor(() -> texts(detail).contains("买家0042"));
        tap(detail.findViewById(R.id.service_chat));
        Activity chat = start(next());

        // the chat's button that shows the editing icon
        tap(icon((ViewGroup) chat.getWindow().getDecorView(), R.drawable.expert_center_editing));
        // Tapping the edit icon opens a chooser that lists the services with orders to change.
        waitFor(() -> texts(chat).contains("选择您要修改约见信息的服务"));
        assertTrue(texts(chat).contains("服务0041"));
        tap(chat.findViewById(R.id.service_order));
        Intent change = next(ServiceOrderChangeMeetFragment.class);
        // The change screen receives the order through "key_order.id", which must equal the id
        // paidOrder returned.
        assertEquals(order, change.getStringExtra("key_order.id"));

        Activity meet = start(change);
        waitFor(() -> texts(meet).contains("望京SOHO T1"));
        // the last of the 31 days, first half hour
        meet.findViewById(R.id.meet_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker days = findPicker((ViewGroup) picker.getWindow().getDecorView());
        days.setValue(30);
        // NumberPicker.setValue does not call the value-change listener, so the listener
        // Robolectric recorded is called by hand, with old value 0 and new value 30.
        shadowOf(days).getOnValueChangeListener().onValueChange(days, 0, 30);
        clickText((ViewGroup) picker.getWindow().getDecorView(), "确定");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, 30);
        // Expected text is today plus 30 days in yyyy-MM-dd, followed by the first slot " 6:00".
        // Run on the 1st of a 31-day month, it gives that month's 31st.
        String when = new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()) + " 6:00";
        assertEquals(when, ((TextView) meet.findViewById(R.id.meet_time_value)).getText().toString());

        // A wait with a condition that is already true runs once before the submit click.
        waitFor(() -> true);
        meet.findViewById(R.id.meet_going).performClick();
        waitFor(meet::isFinishing);
        as("13770000042");
        // the buyer starts the app: the messages tab shows the new notices
        TextView badge = (TextView) ((TabLayout) start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class))
                .findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.unread_number_tip);
        // A fresh HomeActivity is started for the buyer. Its badge is polled until it shows, and
        // it must count two unread items.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        View notice = row(orderNotices(), 0);
        assertEquals("行家已安排约见时间和地点，请确认", text(notice, R.id.message_content));
        assertEquals(when, text(notice, R.id.user_meet_time));
        // The place text is the city followed by the detail string added through addAddress.
        assertEquals("上海市望京SOHO T1", text(notice, R.id.user_meet_place));
    }

    // ------------------------------------------------------------------ helpers

    private Activity home;
    /**
     * home is the HomeActivity built by the first as() call. paidScreen is the intent captured by
     * the latest paidOrder call.
     */
    private Intent paidScreen;
    /**
     * The IM account of the latest newExpert call. It must be set before paidOrder polls that
     * account's messages.
     */
    private String expertIm;

    /**
     * Signs in with the home screen running, as after the app's login screen: the home screen then
     * binds push and signs in to IM under the account's IM id.
     */
    private void as(String mobile) {
        // home is built once and then kept, so later calls switch accounts under the same
        // HomeActivity.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        if (UserLoginManager.getInstance().isLoggedIn()) {
            UserLoginManager.getInstance().logout();
        }
        login(mobile, PW);
        // The login counts as done only when the stored IM account equals "hh" plus the server's
        // uid for this mobile. Polling for this keeps later reads from seeing the previous
        // account.
        waitFor(() -> ("hh" + AppServer.uidOf(mobile)).equals(LoginCredentials.getAccount()));
    }

    /** A new account that applies as an expert and publishes one service (both pass review at once); gives the service id. */
    private String newExpert(String mobile) {
        as(mobile);
        // Read right after as(), when the stored account is this mobile's IM id.
        expertIm = LoginCredentials.getAccount();
        // substring(7) of an 11-digit mobile is its last four digits. A mobile ending 0001
        // therefore gets the name "行家0001" and the service title "服务0001", the title other
        // assertions look for.
        assertTrue(call(api().applyExpert(form("image", "http://i.v.example/img/u1.png", "name", "行家" + mobile.substring(7),
                "city", "11", "company", "测试公司", "profile", "十年经验"))).isSuccess());
        return call(api().applyService(form("title", "服务" + mobile.substring(7), "meettype", "1", "meettime", "1",
                "price", "200", "priceunit", "次", "content", "一对一咨询"))).getData().getId();
    }

    /**
     * A new buyer books the service (server path) and pays it from the wallet on the pay screen,
     * which also sends the order notice to the expert's chat; gives the order id.
     */
    private String paidOrder(String mobile, String service) {
        as(mobile);
        // The 500 credit covers the price of 200 set in newExpert's service form.
        AppServer.credit(AppServer.uidOf(mobile), 500);
        String id = call(api().placeOrder(form("productid", service, "answer3", "怎么准备面试", "uname", "买家" + mobile.substring(7))))
                .getData().getOrderId();
        Activity pay = start(new Intent(RuntimeEnvironment.getApplication(), ContainerNoSlideActivity.class)
                .putExtra("key.fragmentClass", ServicePayFragment.class)
                .putExtra("key.pay_order_id", id).putExtra("key.pay_order_type", "1"));
        waitFor(() -> pay.findViewById(R.id.order_pay).isShown());
        drain();
        pay.findViewById(R.id.order_pay).performClick();
        waitFor(pay::isFinishing);
        // getNextStartedActivity returns the pay-complete intent and removes it, so later next()
        // calls start after it.
        paidScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Polls the IM SDK's stored messages for the expert's account until the order notice has
        // arrived; an empty list means it has not.
        waitFor(() -> !NIMClient.getService(MsgService.class).queryMessages(expertIm).isEmpty());
        return id;
    }

    private Activity orderNotices() {
        Activity list = start(screen(ContainerActivity.class, OrderNotifyListFragment.class));
        // A list counts as loaded once count(), which is rows minus footers, is above zero.
        waitFor(() -> count(list) > 0);
        return list;
    }

    private Fragment imFragment() {
        // Only fragments held directly by home's support fragment manager are searched; nested
        // fragments are not.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ImFragment) {
                return f;
            }
        }
        throw new AssertionError("no IM tab");
    }

    /**
     * Pairs consecutive arguments, for example form("id","7","meet_time","x") gives {id=7,
     * meet_time=x}. With an odd count, kv[i + 1] throws ArrayIndexOutOfBoundsException. A repeated
     * key keeps its last value.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Intent tapItem(ListView list, int position) {
        drain();
        // getView with a null convertView builds a new row, which is passed as the clicked view;
        // the position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(() -> true);
        // Returns and removes the next started intent, or null when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int count(Activity list) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        // The adapter's count includes footer rows. Two items and one footer give 3 - 1 = 2.
        // Header rows are not subtracted.
        return view.getAdapter().getCount() - view.getFooterViewsCount();
    }

    /** Row i of a list screen, as its adapter draws it. */
    private static View row(Activity list, int i) {
        // Each call builds a new row that is not attached to the list, so views found in it show
        // the adapter's binding for item i.
        ListView view = (ListView) list.findViewById(R.id.listView);
        return view.getAdapter().getView(i, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null if there is
     * none. When a subtree holds one, that subtree is searched a second time to return it.
     */
    private static NumberPicker findPicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof NumberPicker) {
                return (NumberPicker) v;
            }
            if (v instanceof ViewGroup && findPicker((ViewGroup) v) != null) {
                return findPicker((ViewGroup) v);
            }
        }
        return null;
    }

    /** The view that shows this icon. */
    private static View icon(ViewGroup group, int drawable) {
        // Same depth-first walk as findPicker. It returns null when no ImageView shows the
        // drawable.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Matches on the resource id Robolectric recorded when the drawable was created, so
            // only drawables loaded from that resource match.
            if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) {
                return v;
            }
            if (v instanceof ViewGroup && icon((ViewGroup) v, drawable) != null) {
                return icon((ViewGroup) v, drawable);
            }
        }
        return null;
    }

    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // contentEquals compares the whole character sequence, so the text must match exactly.
            // Buttons are TextViews and match as well. Only the first match is clicked, and the
            // search then stops.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return true;
            }
            if (v instanceof ViewGroup && clickText((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }
}
