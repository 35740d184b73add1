/*
 * Walks the app's browsing journeys end to end under JobTest's harness. Each test opens a screen
 * with Robolectric and waits until the server replacement's replies put the expected texts on it.
 * It then taps through to the next screen with next() and start(), and checks what that screen
 * shows or the extras of the Intent that opened it. The helpers read screens as text: screen()
 * joins the activity's visible texts with those of a showing dialog, find() and row() locate the
 * visible view or list child that shows an exact text, and fragmentOf() picks a hosted fragment by
 * class. Tests under jobs follow navigation paths; those under rules check filters, empty results
 * and preview limits.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import cn.velvatra.mentor.pay.ServicePreBuyDetailFragmentNew;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.mentor.ui.meet.MentorDetailActivity;
import cn.velvatra.mentor.ui.meet.MentorServiceDetailActivity;
import cn.velvatra.mentor.ui.user.LoginPureFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.AllCategoryFragment;
import cn.velvatra.taonao.modules.classify.CategoryActivity;
import cn.velvatra.taonao.modules.discover.DiscoverFragment;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.expert.QuestionExpertFragment;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;
import cn.velvatra.taonao.modules.home.HomeFragment;
import cn.velvatra.taonao.modules.search.SearchActivity;
import paging.PagingScrollListener;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import youmi.HomeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseJobsTest extends JobTest {

    /**
     * Prefix of the API URLs that tests pass in key_url extras and compare with the URLs a WebView
     * has loaded.
     */
    static final String API = "http://i.v.example";

    /**
     * An explicit Intent built on the Robolectric application context.
     */
    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so it is on screen
     * when returned. Unlike JobTest.start, it is not added to the list of screens that JobTest
     * destroys after each test.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The home screen with its replies in: the ad it opens first is then older than what a tap opens. */
    static Activity home() {
        Activity home = open(HomeActivity.class, intent(HomeActivity.class));
        // awaitReplies runs the looper until no call is in flight, so whatever the home screen
        // opens from its replies is queued before tap() drains the queue.
        awaitReplies();
        return home;
    }

    static void see(Activity a, String text) {
        try {
            // waitFor polls the looper for up to 30 seconds. Its bare timeout is replaced by an
            // error that lists the texts actually on screen.
            waitFor(() -> screen(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + screen(a));
        }
    }

    /** The texts of the activity and of the dialog shown last. */
    static String screen(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be closed, so its texts are added only while it is
        // showing, after the activity's texts.
        return texts(a) + (d != null && d.isShowing() ? texts(d) : "");
    }

    /** The row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are checked, so in a RecyclerView or ListView only rows that are
        // laid out can match. A match anywhere inside a row returns the whole row, for tap() to
        // click.
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (find(c, text) != null) {
                return c;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The visible text view showing exactly this text, or null. */
    static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // visible.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal, whereas see() only needs the text to appear somewhere in
        // the joined screen string.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View find(Activity a, String text) {
        // Only the activity's decor view is searched, so dialogs in their own windows are not.
        // Unlike the View overload, this fails at once instead of returning null.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, v);
        return v;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragmentOf(Activity a, Class<T> c) {
        // Only fragments held directly by the support manager are searched, not nested child
        // fragments. The first instance of the class wins.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no fragment " + c);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchShowsTagsThenResultsThenExpert() {
        Activity search = open(SearchActivity.class, intent(SearchActivity.class));
        see(search, "商业计划书");
        // A tag from the opening screen is tapped, and the results must then replace the tag list.
        tap(find(search, "装修"));
        see(search, "周建国");
        // Neither an expert outside these results nor the tag text may stay on screen once the
        // results show.
        assertFalse(texts(search).contains("林知远") || texts(search).contains("商业计划书"));
        // scrolled past the last page: the empty next page keeps the results
        ((PagingScrollListener.OnLoadMoreListener) search).onLoadMore(2);
        // awaitReplies is used instead of see() because the check is that nothing changed, so
        // there is no new text to wait for.
        awaitReplies();
        assertTrue(texts(search).contains("周建国"));
        assertFalse(texts(search).contains("没有您搜索的内容"));
        // row() finds the laid-out child of the results list that holds the expert's name.
        tap(row(search.findViewById(R.id.search_recyclerview), "周建国"));
        // next(Class) checks which screen the tap opened, and start() then builds that screen from
        // the recorded Intent.
        Activity expert = start(next(ExpertDetailActivityNew.class));
        see(expert, "室内设计师");
    }

    @Test
    public void allCategoriesOpenACategory() {
        // screen() sets key.fragmentClass, so the container hosts AllCategoryFragment.
        Activity all = open(ContainerActivity.class, screen(ContainerActivity.class, AllCategoryFragment.class));
        see(all, "创业投资");
        tap(find(all, "留学申请"));
        Activity category = start(next(CategoryActivity.class));
        see(category, "陈思雨");
        assertTrue(texts(category).contains("英国硕士选校指导"));
        tap(row(category.findViewById(R.id.classify_recyclerview), "陈思雨"));
        see(start(next(ExpertDetailActivityNew.class)), "留学规划导师");
    }

    @Test
    public void topicFromHomeTileListsItsExperts() {
        Activity home = home();
        // The tile is looked up first but tapped only after the recommend view has become visible.
        View tile = fragmentOf(home, HomeFragment.class).getView().findViewById(R.id.subject_first);
        waitFor(() -> home.findViewById(R.id.recommend).getVisibility() == View.VISIBLE);
        tap(tile);
        // The newsubject SubjectActivity is named in full because the subject package's own
        // SubjectActivity is used further down.
        Activity topic = start(next(cn.velvatra.taonao.modules.newsubject.SubjectActivity.class));
        see(topic, "创业者必见的行家");
        see(topic, "苏晓晴");
        tap(row(topic.findViewById(R.id.subject_recyclerview), "苏晓晴"));
        see(start(next(ExpertDetailActivityNew.class)), "天使投资人");
    }

    @Test
    public void homeBannersOpenTheScreenOfTheirType() {
        // Set before the home screen is built, so its views start in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity home = home();
        ViewPager pager = fragmentOf(home, HomeFragment.class).getView().findViewById(R.id.view_pager);
        // The banners arrive in a reply, so the adapter count is polled until all four are in.
        waitFor(() -> pager.getAdapter().getCount() == 4);
        Map<String, Intent> opened = new HashMap<>();
        for (int p = 0; p < 4; p++) {
            // Each page is selected without smooth scrolling, and the looper is idled so the pager
            // lays out that page's children before they are tapped.
            pager.setCurrentItem(p, false);
            shadowOf(getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                tap(pager.getChildAt(c));
                Intent i = next();
                // The pager's neighbouring children are tapped too, so the same banner can be
                // opened more than once. The key, short class name plus hosted fragment class,
                // merges these repeats, and four distinct keys mean four different screens were
                // opened.
                opened.put(i.getComponent().getShortClassName() + ":" + i.getSerializableExtra("key.fragmentClass"), i);
            }
        }
        assertEquals(4, opened.size());
        for (Intent i : opened.values()) {
            // The screen is built from the recorded Intent itself, so it reads the extras that the
            // banner set.
            Activity a = Robolectric.buildActivity(activityClass(i), i).setup().get();
            String url = i.getStringExtra("key_url");
            if (a instanceof ExpertDetailActivityNew) {
                see(a, "林知远");
            } else if (a instanceof ExpertServiceDetailActivityNew) {
                see(a, "装修预算与选材咨询");
            } else if (a instanceof cn.velvatra.taonao.modules.newsubject.SubjectActivity) {
                see(a, "创业者必见的行家");
            } else {
                // Any other screen is taken to be the web container, and its WebView must have
                // loaded the guide page.
                assertEquals(API + "/ykhelp/guide", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void oldTopicPageFromAdListsItsExperts() {
        // The older subject package's activity is opened through its own createIntent with a
        // detail URL.
        Activity topic = open(cn.velvatra.taonao.modules.subject.SubjectActivity.class,
                cn.velvatra.taonao.modules.subject.SubjectActivity.createIntent(RuntimeEnvironment.getApplication(), API + "/ykzt/detailApi?id=2"));
        see(topic, "新家装修指南");
        see(topic, "周建国");
        tap(row(topic.findViewById(R.id.subject_recyclerview), "周建国"));
        see(start(next(ExpertDetailActivityNew.class)), "室内设计师");
    }

    @Test
    public void discoverTabOpensListsAndPages() {
        Activity home = home();
        RecyclerView cards = fragmentOf(home, DiscoverFragment.class).getView().findViewById(R.id.recycler_view);
        // The test waits until three cards are laid out: card 0 opens a list container and card 2
        // a web container.
        waitFor(() -> cards.getChildCount() == 3);
        tap(cards.getChildAt(0).findViewById(R.id.simpleDraweeView));
        Activity list = start(next(ContainerActivity.class));
        see(list, "本周人气行家");
        see(list, "简历诊断与面试模拟");
        tap(row(list.findViewById(R.id.recycler_view), "林知远"));
        see(start(next(ExpertDetailActivityNew.class)), "资深猎头顾问");
        // The home screen stays open, so its cards can still be tapped. tap() first drains the
        // screens that were opened earlier.
        tap(cards.getChildAt(2).findViewById(R.id.simpleDraweeView));
        Activity web = start(next(ContainerActivity.class));
        assertEquals(API + "/ykhelp/guide", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void expertDetailShowsProfileServicesAndComments() {
        // The screen is opened by key_uid here, while other tests pass a full key_url.
        Activity expert = open(ExpertDetailActivityNew.class, intent(ExpertDetailActivityNew.class).putExtra("key_uid", "1001"));
        see(expert, "面试模拟非常真实，建议很具体。");
        // A single snapshot, taken only once a comment text has shown.
        String screen = texts(expert);
        assertTrue(screen.contains("资深猎头顾问") && screen.contains("帮助300多位候选人拿到心仪offer")
                && screen.contains("简历诊断与面试模拟") && screen.contains("简历改完以后回复率明显提高。"));
        // For this expert, the link to more comments must be GONE, not merely invisible.
        assertEquals(View.GONE, expert.findViewById(R.id.view_more_comment).getVisibility());
        Activity uncommented = open(ExpertDetailActivityNew.class, intent(ExpertDetailActivityNew.class).putExtra("key_uid", "1002"));
        see(uncommented, "苏晓晴");
        awaitReplies();
        // Once the replies have settled, isShown() is checked, so a link that is hidden in any
        // way, or sits in a hidden parent, also passes.
        assertFalse(uncommented.findViewById(R.id.view_more_comment).isShown());
        // The tap goes back to the first detail screen, which is still open after the second one
        // was built.
        tap(row(expert.findViewById(R.id.services_recyclerview), "职业转型规划"));
        Activity service = start(next(ExpertServiceDetailActivityNew.class));
        see(service, "￥199/次");
        assertTrue(texts(service).contains("电话沟通你的现状与目标，给出转型路径和时间表。"));
        tap(service.findViewById(R.id.customer_service));
        // The tap on customer service must put the service phone number on screen. see() also
        // reads a showing dialog.
        see(service, "400-600-8080");
    }

    @Test
    public void commentsShowThreeThenAllPageByPage() {
        Activity expert = open(ExpertDetailActivityNew.class, intent(ExpertDetailActivityNew.class)
                .putExtra("key_url", API + "/yktutor/getApi?uid=1004"));
        RecyclerView three = expert.findViewById(R.id.user_comment_recyclerview);
        // The detail screen lists only three comments. The count is read from the adapter, not
        // from the screen.
        waitFor(() -> three.getAdapter().getItemCount() == 3);
        see(expert, "性价比很高，推荐。");
        tap(expert.findViewById(R.id.view_more_comment));
        Activity all = start(next(ContainerActivity.class));
        see(all, "共有评价11条");
        RecyclerView list = all.findViewById(R.id.recycler_view);
        // Ten of the eleven comments from the first page, plus one item on each side. The next
        // page adds the eleventh, which makes 13.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10 + 1);
        assertFalse(texts(all).contains("选校梯度讲得很清楚。"));
        // Scrolling far past the end makes the paging listener fetch the next page. The second
        // scroll brings the last comment into the laid-out rows, so see() can read it.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 11 + 1);
        list.scrollBy(0, 100000);
        see(all, "选校梯度讲得很清楚。");
    }

    @Test
    public void wantToMeetThenCancelChangesTheCount() {
        Activity expert = open(ExpertDetailActivityNew.class, intent(ExpertDetailActivityNew.class)
                .putExtra("key_url", API + "/yktutor/getApi?uid=1002"));
        TextView count = expert.findViewById(R.id.meet_number);
        // The count text ends with its suffix only once the profile reply has been applied.
        waitFor(() -> count.getText().toString().endsWith("人想约"));
        tap(expert.findViewById(R.id.want_go_meet));
        // While logged out, this tap opens the login fragment instead of marking.
        next(LoginPureFragment.class);

        login("13715900001", "abc123");
        // A second detail screen is built from the same Intent after login. The first stays open
        // to check that both update.
        Activity other = open(ExpertDetailActivityNew.class, expert.getIntent());
        TextView otherCount = other.findViewById(R.id.meet_number);
        waitFor(() -> otherCount.getText().toString().endsWith("人想约"));
        // The count is the number left after stripping the suffix. For example, a count of 12
        // gives before = 12, and the two taps below must show 13 and then 12 on both screens.
        int before = Integer.parseInt(otherCount.getText().toString().replace("人想约", ""));
        // the page the user logged in from reloads its profile rows once, as a new page shows them
        awaitReplies();
        // The reloaded first screen must show the same profile rows as the freshly opened one,
        // with none doubled or dropped.
        assertEquals(texts(other.findViewById(R.id.about_expert_container)), texts(expert.findViewById(R.id.about_expert_container)));
        tap(other.findViewById(R.id.want_go_meet));
        waitFor(() -> otherCount.getText().toString().equals((before + 1) + "人想约"));
        assertEquals("已标为想约!", ShadowToast.getTextOfLatestToast());
        // The first screen, which was not tapped, must show the new count as well.
        assertEquals((before + 1) + "人想约", count.getText().toString());
        // A second tap on the same button undoes the mark, and both counts return to before.
        tap(other.findViewById(R.id.want_go_meet));
        waitFor(() -> otherCount.getText().toString().equals(before + "人想约"));
        assertEquals(before + "人想约", count.getText().toString());
    }

    @Test
    public void servicePickerOrdersTheChosenService() {
        Activity expert = open(ExpertDetailActivityNew.class, intent(ExpertDetailActivityNew.class)
                .putExtra("key_url", API + "/yktutor/getApi?uid=1001"));
        see(expert, "去约见");
        // The tap waits until the meet button carries a tag.
        waitFor(() -> expert.findViewById(R.id.meet_going).getTag() != null);
        tap(expert.findViewById(R.id.meet_going));
        // The picker list is found through the activity, so it sits in the activity's own view
        // tree rather than in a dialog window.
        ListView services = expert.findViewById(R.id.dialogplus_list);
        see(expert, "职业转型规划");
        // Because the row is an AdapterView child, tap() calls performItemClick with its position.
        tap(row(services, "职业转型规划"));
        tap(expert.findViewById(R.id.service_order));
        next(LoginPureFragment.class);

        login("13715900002", "abc123");
        // After login, the order button is tapped again without picking again, so the earlier
        // choice must have survived the login.
        tap(expert.findViewById(R.id.service_order));
        Intent ask = next();
        assertEquals(ContainerNoSlideActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(QuestionExpertFragment.class, ask.getSerializableExtra("key.fragmentClass"));
        assertEquals("2002", ask.getStringExtra("key_service_id"));
        // The service id and type travel as string extras to the no-slide container that hosts
        // QuestionExpertFragment.
        assertEquals("2", ask.getStringExtra("key_service_type"));
    }

    @Test
    public void askTheExpertFromServiceDetail() {
        // Logging in before the screen opens lets the meet button go straight to the question
        // form.
        login("13715900003", "abc123");
        Activity service = open(ExpertServiceDetailActivityNew.class, intent(ExpertServiceDetailActivityNew.class)
                .putExtra("key_url", API + "/ykservice/getApi?id=2005"));
        see(service, "英国硕士选校指导");
        tap(service.findViewById(R.id.meet_going));
        Activity ask = start(next(ContainerNoSlideActivity.class));
        see(ask, "向行家提问");
        // The weixin_layout row is visible for this service, and the checks below show that
        // submitting requires it.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.weixin_layout).getVisibility());
        ((EditText) ask.findViewById(R.id.user_name)).setText("小周");
        ((EditText) ask.findViewById(R.id.title)).setText("大学生");
        ((EditText) ask.findViewById(R.id.want_to_question)).setText("英国硕士怎么选校？");
        ((EditText) ask.findViewById(R.id.user_info_content)).setText("大三，计算机专业");
        tap(ask.findViewById(R.id.up_info));
        // With the weixin field empty, submitting only shows a toast.
        assertEquals("请填写微信号", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.weixin)).setText("小周");
        tap(ask.findViewById(R.id.up_info));
        // A value that fails the app's format check for that field gets a different toast.
        assertEquals("请输入正确的微信号", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.weixin)).setText("xiaozhou88");
        tap(ask.findViewById(R.id.up_info));
        Activity order = start(next(ContainerActivity.class));
        Intent i = order.getIntent();
        // The form's fields arrive as extras on the pre-buy container. key_answer_3 carries the
        // question.
        assertEquals(ServicePreBuyDetailFragmentNew.class, i.getSerializableExtra("key.fragmentClass"));
        assertEquals("2005", i.getStringExtra("key_service_id"));
        assertEquals("英国硕士怎么选校？", i.getStringExtra("key_answer_3"));
        assertEquals("小周", i.getStringExtra("key_uname"));
        assertEquals("大学生", i.getStringExtra("key_ucompany"));
        assertEquals("大三，计算机专业", i.getStringExtra("key_ucontent"));
        assertEquals("xiaozhou88", i.getStringExtra("key_wechat"));
        see(order, "英国硕士选校指导");
    }

    @Test
    public void commentListFromPush() {
        // Opened directly with a comment-list URL for one expert, as a push would open it.
        Activity list = open(ContainerActivity.class, screen(ContainerActivity.class, MentorCommentListFragment.class)
                .putExtra("key_url", API + "/ykorders/commlistapi?tuid=1001"));
        see(list, "共有评价2条");
        assertTrue(texts(list).contains("简历改完以后回复率明显提高。"));
    }

    @Test
    public void webHostLoadsPageWithSessionAndBridgeOpensScreens() throws Exception {
        login("13715900004", "abc123");
        Activity web = open(ContainerActivity.class, screen(ContainerActivity.class, WebFragment.class)
                .putExtra("WEBURL", API + "/ykhelp/guide"));
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(API + "/ykhelp/guide", shadowOf(webView).getLastLoadedUrl());
        // Logging in first lets the web host set the session cookie for the API host. Only the
        // presence of an HHSID entry is checked.
        assertTrue(CookieManager.getInstance().getCookie("i.v.example").contains("HHSID="));
        Object bridge = shadowOf(webView).getJavascriptInterface("hh_handle");
        // The bridge registered under hh_handle is called by reflection with the JSON a page would
        // send: func names the action and param gives its URL.
        Method call = bridge.getClass().getMethod("hhioshandle", String.class);
        // setAccessible lets the method be invoked even when the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(bridge, "{\"func\":\"showExpert\",\"param\":\"" + API + "/yktutor/getApi?uid=1002\"}");
        see(start(next(ExpertDetailActivityNew.class)), "苏晓晴");
        // showService is given a page URL, not an API URL, and must still open the service detail.
        call.invoke(bridge, "{\"func\":\"showService\",\"param\":\"http://app.example/service/2003.html\"}");
        see(start(next(ExpertServiceDetailActivityNew.class)), "融资BP点评");
        // A tel: link is passed to the WebViewClient. The number must then show on the web screen,
        // and no activity may start.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4006008080");
        shadowOf(getMainLooper()).idle();
        see(web, "4006008080");
        assertEquals(null, shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void oldExpertDetailFromPush() {
        login("13715900005", "abc123");
        Activity mentor = open(MentorDetailActivity.class, intent(MentorDetailActivity.class)
                .putExtra("key_url", API + "/yktutor/getApi?uid=1003"));
        // The older MentorDetailActivity shows the comment count in its comment card.
        see(mentor, "查看全部1条评论");
        assertTrue(texts(mentor).contains("装修预算与选材咨询"));
        tap(mentor.findViewById(R.id.comment_card));
        // The comment card opens the comment list container for that one comment.
        see(start(next(ContainerActivity.class)), "共有评价1条");
        tap(find(mentor, "装修预算与选材咨询"));
        Activity service = start(next(MentorServiceDetailActivity.class));
        see(service, "￥260/次");
        tap(mentor.findViewById(R.id.meet_going));
        // While logged in, the meet button goes straight to the pre-buy fragment with the service
        // id.
        Intent order = next(ServicePreBuyDetailFragmentNew.class);
        assertEquals("2004", order.getStringExtra("key_service_id"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void emptySearchShowsNoResultLink() {
        Activity search = open(SearchActivity.class, intent(SearchActivity.class));
        ((EditText) search.findViewById(R.id.search_title)).setText("潜水");
        // A search is typed and submitted with the button, instead of tapping a tag.
        tap(search.findViewById(R.id.search_btn));
        see(search, "没有您搜索的内容");
        tap(find(search, "没有您搜索的内容"));
        Activity web = start(next(ContainerActivity.class));
        // The no-result text links to a fixed help page, not to an API URL.
        assertEquals("http://app.example/help/noresult", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void categoryFiltersChangeTheList() {
        // The category screen is opened directly with list URL, title and id extras.
        Activity category = open(CategoryActivity.class, intent(CategoryActivity.class)
                .putExtra("key_url", API + "/ykservice/list1Api?tagid=1").putExtra("key_title", "职场发展").putExtra("key_id", "1"));
        see(category, "简历诊断与面试模拟");
        // Both filter buttons start with their default labels.
        assertEquals("默认排序", text(category, R.id.order_btn));
        assertEquals("价格筛选", text(category, R.id.price_btn));
        tap(category.findViewById(R.id.price_btn));
        // The filter options are found in the activity's own view tree. The top price band leaves
        // no service and shows the empty-filter text.
        tap(find(category, "500元以上"));
        see(category, "没有您筛选的内容");
        tap(category.findViewById(R.id.price_btn));
        // The lowest price band keeps the cheaper service and drops the other.
        tap(find(category, "200元以下"));
        see(category, "职业转型规划");
        assertFalse(texts(category).contains("简历诊断与面试模拟"));
        tap(category.findViewById(R.id.price_btn));
        // Clearing the filter brings back the unfiltered list.
        tap(find(category, "清空筛选"));
        see(category, "简历诊断与面试模拟");
        // Tapping a tag text on the screen narrows the list as well.
        tap(find(category, "职业规划"));
        see(category, "职业转型规划");
        assertFalse(texts(category).contains("简历诊断与面试模拟"));
    }

    @Test
    public void previewOfOwnPageOnlyShows() {
        // key_pre set to 1 opens the expert's own page in preview mode.
        Activity preview = open(ExpertDetailActivityNew.class, intent(ExpertDetailActivityNew.class)
                .putExtra("key_uid", "1003").putExtra("key_pre", 1));
        see(preview, "室内设计师");
        for (int id : new int[]{R.id.meet_going, R.id.want_go_meet, R.id.customer_service}) {
            tap(preview.findViewById(id));
            // Each action button must only show the preview toast.
            assertEquals("您目前处于预览模式", ShadowToast.getTextOfLatestToast());
        }
        tap(row(preview.findViewById(R.id.services_recyclerview), "装修预算与选材咨询"));
        // A tap on a service row must neither start an activity nor show any dialog at all.
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> activityClass(Intent i) {
        try {
            // Loads the class named by the Intent's component. The unchecked cast relies on that
            // component being an activity.
            return (Class<Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
