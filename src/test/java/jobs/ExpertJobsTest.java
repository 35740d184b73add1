/*
 * Drives the expert-side screens under Robolectric, mixing real taps with direct API calls that
 * set up what the screens then show. Phones come from a static counter, so each call gives an
 * account not used before in the run. newExpert, publish and buyAndPay post the forms the screens
 * would, and relogin switches between expert and buyer. Screens open through tapOpen: it taps a
 * view, checks the started intent's component and hosted fragment, and builds the activity from
 * that intent. clickItem, row and rowText reach grid and list rows, and dialog waits for a
 * fragment tagged dialog.
 */
package jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.manager.AboutMeEditActivity;
import cn.velvatra.taonao.modules.manager.AboutMeTemplateFragment;
import cn.velvatra.taonao.modules.manager.AddExpertViewPointFragment;
import cn.velvatra.taonao.modules.manager.ApplyExpertFragment;
import cn.velvatra.taonao.modules.manager.ApplyExpertPreFragment;
import cn.velvatra.taonao.modules.manager.ExpertAddServiceFragment;
import cn.velvatra.taonao.modules.manager.ExpertCenterFragment;
import cn.velvatra.taonao.modules.manager.ExpertSocialContactFragment;
import cn.velvatra.taonao.modules.manager.ExpertViewPointFragment;
import cn.velvatra.taonao.modules.manager.ManagerServiceFragment;
import cn.velvatra.taonao.modules.manager.ServiceDetailActivity;
import cn.velvatra.taonao.modules.mine.selectCity.SelectCityActivity;
import cn.velvatra.taonao.modules.mine.seller.ExpertOrderDetailFragment;
import cn.velvatra.taonao.modules.mine.seller.SellerListFragment;
import cn.velvatra.taonao.modules.mine.wantmeet.WantMeetFragment;
import server.AppServer;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import youmi.HomeActivity;
import youmi.camera.CameraActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expert side: apply, expert center, services, showcases, social links, seller orders, want-meet.
 */
public class ExpertJobsTest extends JobTest {

    /**
     * Counts the phones handed out by mobile(). Being static, it keeps rising across the tests of
     * one JVM, so no two tests share an account.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();

    // ------------------------------------------------------------------ jobs

    @Test
    public void newExpertAppliesFromMineThenPublishesService() throws Exception {
        String mobile = mobile();
        login(mobile, "123456");
        // HomeActivity is built with tabId 3, whose screen holds the mine_* entries; awaitReplies
        // lets its requests answer before the visibility checks.
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tabId", 3)).setup().get();
        awaitReplies();
        // A user who is not an expert sees no expert-center entry, and the apply entry leads to
        // the intro and then the form.
        assertEquals(View.GONE, home.findViewById(R.id.mine_expert_center).getVisibility());
        Activity intro = tapOpen(home.findViewById(R.id.mine_apply_expert), ContainerActivity.class, ApplyExpertPreFragment.class);
        Activity form = tapOpen(intro.findViewById(R.id.apply_expert), ContainerNoSlideActivity.class, ApplyExpertFragment.class);
        // Opened from MineFragment, the form's button reads 下一步 and submit goes on to the service
        // form. Opened from ExpertCenterFragment, it saves and closes instead, as
        // profileFromExpertCenterSavesAndCloses shows.
        assertEquals("MineFragment", form.getIntent().getStringExtra("key_from_type"));
        // The name is prefilled from the account: for 13750000001, substring(7) is 0001, so the
        // field shows 用户0001.
        waitFor(() -> text(form, R.id.user_name).equals("用户" + mobile.substring(7)));
        assertEquals("下一步", text(form, R.id.next_save));

        // banner: the gallery through CameraActivity, cropped and uploaded
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are granted on the application up front, so the avatar sheet goes
        // straight to the gallery with no request in between.
        tap(form.findViewById(R.id.avatar));
        Activity camera = tapOpen(form.findViewById(R.id.upload_local), CameraActivity.class, null);
        // upload_local starts CameraActivity with keyl.type 2. pickImage answers its pick request,
        // and the wait holds until the latest dialog is no longer showing.
        assertEquals(2, camera.getIntent().getIntExtra("keyl.type", 0));
        pickImage(camera);
        waitFor(() -> !progressShowing());

        // city, about-me, title
        Activity city = tapOpen(form.findViewById(R.id.address_layout), SelectCityActivity.class, null);
        ((EditText) city.findViewById(R.id.sh)).setText("杭州");
        // Typing 杭州 into the search field fills search_result; clicking its first item closes the
        // city screen and sets the form's address.
        clickItem((AdapterView<?>) city.findViewById(R.id.search_result), 0);
        assertEquals("杭州", text(form, R.id.address));
        // The about-me editor saves its text and finishes itself on text_save.
        Activity aboutMe = tapOpen(form.findViewById(R.id.about_me_layout), AboutMeEditActivity.class, null);
        ((EditText) aboutMe.findViewById(R.id.text_edit)).setText("十年产品经验，擅长从零到一。");
        tap(aboutMe.findViewById(R.id.text_save));
        assertTrue(aboutMe.isFinishing());
        ((EditText) form.findViewById(R.id.title)).setText("某科技 产品总监");

        // submitted from Mine: approved at once, on to the first service
        Activity service = tapOpen(form.findViewById(R.id.apply_expert_next), ContainerNoSlideActivity.class, ExpertAddServiceFragment.class);
        // Submit from Mine opens the service form, which records ApplyExpertFragment as where it
        // came from.
        assertEquals("ApplyExpertFragment", service.getIntent().getStringExtra("key_from_type"));
        String title = "产品从零到一";
        fillService(service, title, "299");
        // Publishing the first service opens ManagerServiceFragment and finishes the intro, form
        // and service screens together.
        Activity manage = tapOpen(service.findViewById(R.id.expert_addservice_next), ContainerActivity.class, ManagerServiceFragment.class);
        assertTrue(intro.isFinishing() && form.isFinishing() && service.isFinishing());
        waitFor(() -> texts(manage).contains(title));
        // The price is shown with its unit, here ￥299/次 for a price of 299.
        assertTrue(texts(manage).contains("￥299/次"));
    }

    @Test
    public void aboutMeTemplateReplacesText() {
        login(mobile(), "123456");
        Activity edit = Robolectric.buildActivity(AboutMeEditActivity.class,
                new Intent(app, AboutMeEditActivity.class).putExtra("key_me_content", "旧的介绍")).setup().get();
        // The editor shows the text passed under key_me_content straight away; the sample text
        // arrives later, so the wait is on it.
        waitFor(() -> text(edit, R.id.text_sample).contains("猎头顾问"));
        assertEquals("旧的介绍", text(edit, R.id.text_edit));
        // The template screen's replace button finishes it and puts the template shown there into
        // the editor in place of the old text.
        Activity template = tapOpen(edit.findViewById(R.id.text_template), ContainerActivity.class, AboutMeTemplateFragment.class);
        String shown = text(template, R.id.tv_template);
        tap(template.findViewById(R.id.replace));
        assertTrue(template.isFinishing());
        assertEquals(shown, text(edit, R.id.text_edit));
    }

    @Test
    public void socialLinkSavedOnProfile() throws Exception {
        newExpert(mobile());
        Activity form = profileForm("ExpertCenterFragment");
        AdapterView<?> grid = form.findViewById(R.id.grid_view);
        // The grid has four children once the profile has loaded; position 2 is the third tile.
        waitFor(() -> grid.getChildCount() == 4);
        drain();
        clickItem(grid, 2);
        Activity link = open(ContainerActivity.class, ExpertSocialContactFragment.class);
        // Grid position 2 opens the link screen with key_index_id 3, one above the position.
        assertEquals(3, link.getIntent().getIntExtra("key_index_id", 0));
        assertTrue(texts(link).contains("添加知乎主页"));
        ((EditText) link.findViewById(R.id.linked_address)).setText("http://zhihu.com/people/x");
        tap(link.findViewById(R.id.up_info));
        waitFor(link::isFinishing);
        TextView name = grid.getChildAt(2).findViewById(R.id.more_name);
        // A saved link turns the tile's name to the s_404040 color.
        assertEquals(app.getResources().getColor(R.color.s_404040), name.getCurrentTextColor());
        // saved on the server: a new form shows it too
        Activity again = profileForm("ExpertCenterFragment");
        // The new form is built from scratch, so the colored tile shows that the link was stored
        // on the server and not only on the first form.
        AdapterView<?> grid2 = again.findViewById(R.id.grid_view);
        waitFor(() -> grid2.getChildCount() == 4);
        assertEquals(app.getResources().getColor(R.color.s_404040), ((TextView) grid2.getChildAt(2).findViewById(R.id.more_name)).getCurrentTextColor());
    }

    @Test
    public void showcaseAddEditDelete() throws Exception {
        newExpert(mobile());
        Activity form = profileForm("ExpertCenterFragment");
        // Waiting for the name lets the profile load first, so the showcase entry knows how many
        // showcases exist.
        waitFor(() -> text(form, R.id.user_name).length() > 0);
        // none yet: the add screen
        Activity add = tapOpen(form.findViewById(R.id.expert_viewpoint_layout), ContainerActivity.class, AddExpertViewPointFragment.class);
        // With no showcases, the entry opens the add screen, titled for adding and with its delete
        // button gone.
        assertTrue(texts(add).contains("添加行家展示"));
        assertEquals(View.GONE, add.findViewById(R.id.delete_viewpoint).getVisibility());
        ((EditText) add.findViewById(R.id.title)).setText("我的第一篇文章");
        ((EditText) add.findViewById(R.id.linked_address)).setText("http://blog.example/1");
        tap(add.findViewById(R.id.up_info));
        waitFor(add::isFinishing);
        // one now: the list
        Activity list = tapOpen(form.findViewById(R.id.expert_viewpoint_layout), ContainerActivity.class, ExpertViewPointFragment.class);
        // With one showcase saved, the same entry opens the list instead of the add screen.
        waitFor(() -> texts(list).contains("我的第一篇文章"));
        drain();
        clickItem(list.findViewById(R.id.listView), 0);
        // Clicking the first list row opens the same fragment in edit mode, titled for editing.
        Activity edit = open(ContainerActivity.class, AddExpertViewPointFragment.class);
        assertTrue(texts(edit).contains("编辑行家展示"));
        ((EditText) edit.findViewById(R.id.title)).setText("改过的文章");
        tap(edit.findViewById(R.id.up_info));
        // Saving finishes the editor, and the list behind it reloads with the new title.
        waitFor(() -> edit.isFinishing() && texts(list).contains("改过的文章"));
        drain();
        clickItem(list.findViewById(R.id.listView), 0);
        Activity delete = open(ContainerActivity.class, AddExpertViewPointFragment.class);
        // Deleting from the editor finishes it, and the list drops the title.
        tap(delete.findViewById(R.id.delete_viewpoint));
        waitFor(() -> delete.isFinishing() && !texts(list).contains("改过的文章"));
    }

    @Test
    public void expertCenterTilesFromMine() throws Exception {
        String mobile = mobile();
        String uid = newExpert(mobile);
        relogin(mobile);
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tabId", 3)).setup().get();
        awaitReplies();
        // For an expert the apply entry is gone and the expert-center entry is used.
        assertEquals(View.GONE, home.findViewById(R.id.mine_apply_expert).getVisibility());
        Activity center = tapOpen(home.findViewById(R.id.mine_expert_center), ContainerActivity.class, ExpertCenterFragment.class);
        AdapterView<?> grid = center.findViewById(R.id.expert_center_gridview);
        // texts joins the six tile labels with newlines in grid order. Positions 0 to 5 lead to
        // the profile form, service management, the home preview, sharing on the center itself,
        // the service form and a help page, as the clicks below check.
        assertTrue(texts(center).contains("编辑资料\n管理服务\n主页预览\n主页分享\n添加服务\n经营指导"));
        // the preview needs the expert home data
        waitFor(() -> {
            // The preview tile starts nothing until the expert's home data has loaded, so the tap
            // is repeated until an activity has been started.
            clickItem(grid, 2);
            return peek() != null;
        });
        Intent preview = nextIntent(ExpertDetailActivityNew.class, null);
        assertEquals(uid, preview.getStringExtra("key_uid"));
        // The preview from the center carries key_pre 1; the sample opened from the profile form
        // carries 2.
        assertEquals(1, preview.getIntExtra("key_pre", 0));
        clickItem(grid, 0);
        assertEquals("ExpertCenterFragment", nextIntent(ContainerNoSlideActivity.class, ApplyExpertFragment.class).getStringExtra("key_from_type"));
        clickItem(grid, 1);
        nextIntent(ContainerActivity.class, ManagerServiceFragment.class);
        clickItem(grid, 4);
        assertEquals("ExpertCenterFragment", nextIntent(ContainerNoSlideActivity.class, ExpertAddServiceFragment.class).getStringExtra("key_from_type"));
        clickItem(grid, 5);
        assertEquals("http://app.example/help/list", nextIntent(ContainerActivity.class, WebFragment.class).getStringExtra("WEBURL"));
        // The share tile starts no screen; its result shows on the center, whose texts then
        // contain 微信.
        clickItem(grid, 3);
        assertTrue(texts(center).contains("微信"));
    }

    @Test
    public void manageServicesPriceStatusAndEdit() throws Exception {
        newExpert(mobile());
        // The service exists before the management list is built, so it is there on the first
        // load.
        publish("职业规划咨询", "100");
        Activity manage = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(app, ContainerActivity.class).putExtra("key.fragmentClass", ManagerServiceFragment.class)).setup().get();
        waitFor(() -> texts(manage).contains("职业规划咨询"));
        assertTrue(texts(manage).contains("￥100/次"));
        // stop_service reads 暂停服务 while the service runs and 开启服务 while it is paused; each tap
        // flips it and the status text.
        assertEquals("暂停服务", text(manage, R.id.stop_service));

        tap(manage.findViewById(R.id.modify_price));
        // The price change goes through a DialogFragment tagged dialog; the new 150 shows as
        // ￥150/次 once the list reloads.
        DialogFragment price = dialog(manage);
        ((EditText) price.getDialog().findViewById(R.id.edit_text)).setText("150");
        tap(price.getDialog().findViewById(R.id.positive_button));
        waitFor(() -> texts(manage).contains("￥150/次"));

        tap(manage.findViewById(R.id.stop_service));
        waitFor(() -> texts(manage).contains("已暂停"));
        assertEquals("开启服务", text(manage, R.id.stop_service));
        tap(manage.findViewById(R.id.stop_service));
        waitFor(() -> !texts(manage).contains("已暂停"));
        assertEquals("暂停服务", text(manage, R.id.stop_service));

        // edit from the list: saving returns to this list, it opens no second one
        Activity edit = tapOpen(manage.findViewById(R.id.edit_service), ContainerNoSlideActivity.class, ExpertAddServiceFragment.class);
        // The form is filled from the service, with the price already changed to 150.
        waitFor(() -> text(edit, R.id.service_name).equals("职业规划咨询"));
        assertEquals("150", text(edit, R.id.service_price_num));
        ((EditText) edit.findViewById(R.id.service_name)).setText("职业规划一对一");
        tap(edit.findViewById(R.id.expert_addservice_next));
        // Saving from the list closes the form and reloads the same list with the new name; no
        // further activity is started.
        waitFor(() -> edit.isFinishing() && texts(manage).contains("职业规划一对一"));
        assertNull(peek());
    }

    @Test
    public void sellerOrdersRefuseAcceptAndComplete() throws Exception {
        String expert = mobile();
        newExpert(expert);
        // publish runs while the expert is logged in, and the service belongs to that expert.
        String serviceId = publish("面试辅导", "200");
        UserLoginManager.getInstance().logout();
        String buyer = mobile();
        login(buyer, "123456");
        // The buyer's wallet gets 1000 before either order, enough to pay the 200 service twice.
        AppServer.credit(AppServer.uidOf(buyer), 1000);
        String first = buyAndPay(serviceId, "王小二");
        String second = buyAndPay(serviceId, "王小二");
        relogin(expert);
        // The second order is arranged: the expert agrees to a meeting time, then the buyer
        // accepts it through /ykorders/uagreemeetapi. The first order stays paid and waits for the
        // expert.
        Map<String, String> meet = new HashMap<>();
        meet.put("id", second);
        meet.put("meet_time", "2030-01-02 10:00");
        assertTrue(call(api().agreeMeet(meet)).isSuccess());
        relogin(buyer);
        Map<String, String> ok = new HashMap<>();
        ok.put("id", second);
        assertTrue(call(api().submitForm("/ykorders/uagreemeetapi", ok)).isSuccess());
        relogin(expert);

        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tabId", 3)).setup().get();
        awaitReplies();
        Activity list = tapOpen(home.findViewById(R.id.mine_seller_orders), ContainerActivity.class, SellerListFragment.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        // Rows are newest first, so row 0 is the arranged second order and row 1 the paid first
        // order. Each row text is checked for status, meeting time or buyer and service, and its
        // button labels.
        String arrangedRow = rowText(rows, 0), paidRow = rowText(rows, 1);
        assertTrue(arrangedRow, arrangedRow.contains("待约见\n") && arrangedRow.contains("约见时间：\n2030-01-02 10:00") && arrangedRow.endsWith("完成\n"));
        assertTrue(paidRow, paidRow.contains("待行家确认\n购买人：王小二\n面试辅导") && paidRow.contains("同意服务") && paidRow.contains("￥180.00"));

        // the paid order: accept opens the agree screen, refuse closes it with a reason
        Activity detail = openDetail(list, 1);
        // Row 1 holds the first order, as its order number shows.
        assertEquals("订单号:" + first, text(detail, R.id.order_id));
        assertTrue(texts(detail).contains("待行家确认"));
        assertFalse(detail.findViewById(R.id.change_info_layout).isShown());
        assertEquals("拒绝", text(detail, R.id.left_btn_text));
        assertEquals("同意服务", text(detail, R.id.right_btn_text));
        // Accepting starts ServiceOrderAgreeMeetFragment for this order id under key_order.id; the
        // intent is only checked, not started.
        tap(detail.findViewById(R.id.right_btn));
        assertEquals(first, nextIntent(ContainerActivity.class, ServiceOrderAgreeMeetFragment.class).getStringExtra("key_order.id"));
        waitFor(() -> {
            // The refuse tap is repeated until the radio_group of reasons exists on the screen.
            tap(detail.findViewById(R.id.left_btn));
            return detail.findViewById(R.id.radio_group) != null;
        });
        // The first reason is chosen and confirmed. The detail then shows the order as closed, and
        // row 1 of the list starts with that status and loses its accept button.
        RadioGroup reasons = detail.findViewById(R.id.radio_group);
        ((RadioButton) reasons.getChildAt(0)).performClick();
        tap(detail.findViewById(R.id.footer_confirm));
        waitFor(() -> texts(detail).contains("已关闭"));
        waitFor(() -> rowText(rows, 1).startsWith("已关闭"));
        assertFalse(rowText(rows, 1).contains("同意服务"));

        // the arranged order: complete
        Activity arranged = openDetail(list, 0);
        // Row 0's right button reads 完成 once the detail has loaded. Tapping it and confirming the
        // dialog moves the order to waiting for completion to be confirmed.
        waitFor(() -> text(arranged, R.id.right_btn_text).equals("完成"));
        tap(arranged.findViewById(R.id.right_btn));
        tap(dialog(arranged).getDialog().findViewById(R.id.positive_button));
        waitFor(() -> texts(arranged).contains("待确认完成"));
    }

    @Test
    public void wantMeetListReloadsOnFollowChange() throws Exception {
        String expert = mobile();
        String uid = newExpert(expert);
        UserLoginManager.getInstance().logout();
        login(mobile(), "123456");
        // A second user follows the expert through the API, so the want-meet list has one entry.
        assertTrue(call(api().followTutor(uid)).isSuccess());
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tabId", 3)).setup().get();
        awaitReplies();
        Activity list = tapOpen(home.findViewById(R.id.mine_want_meet), ContainerActivity.class, WantMeetFragment.class);
        assertTrue(texts(list).contains("想见的行家"));
        // The entry shows the name newExpert set, 专家 and the phone's last four digits, with the
        // company line below it.
        waitFor(() -> texts(list).contains("专家" + expert.substring(7)));
        assertTrue(texts(list).contains("某公司 顾问"));
        // The first row opens the expert's page, which counts the one follower.
        Activity page = tapOpen(row(list.findViewById(R.id.recycler_view), 0), ExpertDetailActivityNew.class, null);
        waitFor(() -> texts(page).contains("1人想约"));
        assertTrue(texts(page).contains("某公司 顾问"));
        // Tapping want_go_meet on the page undoes the follow; the list behind it reloads and shows
        // its empty text.
        tap(page.findViewById(R.id.want_go_meet));
        waitFor(() -> texts(list).contains("您还没有收藏想约的人"));
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void profileFromExpertCenterSavesAndCloses() throws Exception {
        newExpert(mobile());
        Activity form = profileForm("ExpertCenterFragment");
        waitFor(() -> text(form, R.id.address).equals("杭州"));
        // Opened from the expert center, the form loads the expert's saved city and hides
        // basic_info_image.
        assertEquals(View.GONE, form.findViewById(R.id.basic_info_image).getVisibility());
        ((EditText) form.findViewById(R.id.title)).setText("");
        // An empty title is refused with a toast before anything is sent.
        tap(form.findViewById(R.id.apply_expert_next));
        assertEquals("头衔职位不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.title)).setText("新头衔");
        // the sample expert, and the page as the form's values would make it
        Activity sample = tapOpen(form.findViewById(R.id.view_sample), ExpertDetailActivityNew.class, null);
        // view_sample opens the detail page with key_pre 2, showing a fixed sample expert.
        assertEquals(2, sample.getIntent().getIntExtra("key_pre", 0));
        waitFor(() -> texts(sample).contains("林知远"));
        ((EditText) form.findViewById(R.id.user_name)).setText("预览名字");
        // pre_view_content previews from the form's current values, so the name typed but not yet
        // saved shows on the page.
        Activity preview = tapOpen(form.findViewById(R.id.pre_view_content), ExpertDetailActivityNew.class, null);
        waitFor(() -> texts(preview).contains("预览名字"));
        // From the expert center, submit saves, shows the saved toast and closes the form without
        // starting another screen.
        tap(form.findViewById(R.id.apply_expert_next));
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertNull(peek());
    }

    // ------------------------------------------------------------------ helpers

    private static String mobile() {
        // Each call gives a new phone: 13750 then the counter in six digits, so the first is
        // 13750000001 and the tenth 13750000010.
        return String.format("13750%06d", ++accounts);
    }

    /** A logged-in expert: the application sent as the profile form sends it. */
    private String newExpert(String mobile) throws Exception {
        // Logs in with 123456 and posts the application with a fixed image, city, company and
        // profile. The name is 专家 and the phone's last four digits, so 13750000001 gives 专家0001.
        // Returns the server's uid for the phone.
        login(mobile, "123456");
        Map<String, String> form = new HashMap<>();
        form.put("image", "http://i.v.example/img/b1.png");
        form.put("name", "专家" + mobile.substring(7));
        form.put("city", "163");
        form.put("company", "某公司 顾问");
        form.put("profile", "从业十年");
        form.put("status", "2");
        assertTrue(call(api().applyExpert(form)).isSuccess());
        return AppServer.uidOf(mobile);
    }

    /** A service of the logged-in expert, as the service form sends it; gives its id. */
    private String publish(String title, String price) throws Exception {
        // Only the title and price vary. Meet type, meet time, the unit 次, the content, status and
        // appt are fixed, so every service shows its price per 次. Returns the new service id.
        Map<String, String> form = new HashMap<>();
        form.put("title", title);
        form.put("meettype", "1");
        form.put("meettime", "1");
        form.put("price", price);
        form.put("priceunit", "次");
        form.put("content", "一对一沟通");
        form.put("status", "2");
        form.put("appt", "0");
        return call(api().applyService(form)).getData().getId();
    }

    /** An order for the service, paid from the wallet as the pay screen does; gives its id. */
    private String buyAndPay(String serviceId, String name) throws Exception {
        Map<String, String> order = new HashMap<>();
        order.put("productid", serviceId);
        order.put("uname", name);
        order.put("answer3", "想请教面试技巧");
        // Needs a logged-in buyer with enough wallet credit. Payment is confirmPayment and then
        // fetching the confirm URL, which has to succeed.
        String id = call(api().buyService(order)).getData().getOrderid();
        Map<String, String> pay = new HashMap<>();
        pay.put("order_id", id);
        String confirm = call(api().confirmPayment(pay)).getData().getConfirmurl();
        assertTrue(call(api().fetchResult(confirm)).isSuccess());
        return id;
    }

    private void relogin(String mobile) {
        // Every account in these tests uses 123456, so one password serves for all switches.
        UserLoginManager.getInstance().logout();
        login(mobile, "123456");
    }

    private Activity profileForm(String fromType) {
        // Builds the profile form directly, with no tap, and passes where it came from under
        // key_from_type; this decides whether submit saves and closes or goes on to the service
        // form.
        return Robolectric.buildActivity(ContainerNoSlideActivity.class, new Intent(app, ContainerNoSlideActivity.class)
                .putExtra("key.fragmentClass", ApplyExpertFragment.class).putExtra("key_from_type", fromType)).setup().get();
    }

    private void fillService(Activity service, String title, String price) {
        AdapterView<?> types = service.findViewById(R.id.service_type_gridview);
        AdapterView<?> times = service.findViewById(R.id.service_time_gridview);
        // Both grids get their adapters only after loading. The form then takes a name and price,
        // the first type and time, and content written in ServiceDetailActivity once its sample
        // has loaded; text_save closes that screen.
        waitFor(() -> types.getAdapter() != null && times.getAdapter() != null);
        assertEquals("次", text(service, R.id.service_price_type));
        ((EditText) service.findViewById(R.id.service_name)).setText(title);
        ((EditText) service.findViewById(R.id.service_price_num)).setText(price);
        clickItem(types, 0);
        clickItem(times, 0);
        Activity content = tapOpen(service.findViewById(R.id.about_me_layout), ServiceDetailActivity.class, null);
        waitFor(() -> text(content, R.id.text_sample).contains("简历诊断"));
        ((EditText) content.findViewById(R.id.text_edit)).setText("帮你梳理产品思路");
        tap(content.findViewById(R.id.text_save));
    }

    /** A row of the seller list (newest first) opens the order detail. */
    private Activity openDetail(Activity list, int row) {
        tap(row(list.findViewById(R.id.recycler_view), row));
        Activity detail = open(ContainerActivity.class, ExpertOrderDetailFragment.class);
        // Waits until the order number shows, so the detail has loaded before the caller reads it.
        waitFor(() -> text(detail, R.id.order_id).length() > 0);
        return detail;
    }

    /** A list row scrolled into view, as the user scrolls to it. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows near the visible area, so the list is scrolled first and
        // the holder is waited for before its view is returned.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        return texts(row(list, position));
    }

    private void pickImage(Activity camera) throws Exception {
        // Answers CameraActivity's pick request with a 1220×600 blue PNG written to the cache; the
        // activity has to finish on that result.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(app.getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(1220, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(camera.isFinishing());
    }

    private static boolean progressShowing() {
        // True only while the latest dialog of any kind is showing; with no dialog made yet, it is
        // false.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private static DialogFragment dialog(Activity activity) {
        // Waits for a support fragment tagged dialog to be added, then returns it.
        waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog") != null);
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // A full second of looper time passes first. getChildAt takes the visible child at that
        // index, which equals the adapter position only while the first row is on screen, as it is
        // in the grids and short lists here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(position), position, position);
        waitFor(() -> true);
    }

    private Intent peek() {
        // Reads the next started intent without taking it off the queue; null means none is
        // waiting.
        return shadowOf(app).peekNextStartedActivity();
    }

    /** The next screen the app started: its component and hosted fragment are checked. */
    private Intent nextIntent(Class<? extends Activity> component, Class<?> fragment) {
        Intent intent = next();
        assertEquals(component.getName(), intent.getComponent().getClassName());
        if (fragment != null) {
            // The hosted fragment travels as a Class under key.fragmentClass.
            assertEquals(fragment, intent.getSerializableExtra("key.fragmentClass"));
        }
        return intent;
    }

    private <T extends Activity> T open(Class<T> component, Class<?> fragment) {
        // The activity is built and set up from the checked intent, so the intent is consumed
        // here; one more wait then lets its first posts run.
        T activity = Robolectric.buildActivity(component, nextIntent(component, fragment)).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private <T extends Activity> T tapOpen(View view, Class<T> component, Class<?> fragment) {
        tap(view);
        return open(component, fragment);
    }
}
