/*
 * Drives the account screens end to end under Robolectric. Each test opens a fragment inside
 * ContainerActivity or ContainerNoSlideActivity, fills fields with type, taps with click and
 * starts the intent the screen launched. It then waits on the main looper with await until a
 * screen finishes or a view shows. AppServer holds the accounts, SMS codes and OAuth switch the
 * screens talk to, and SsoHandler holds the Weibo answer; both are shared static state that
 * resetSignIn puts back after each test. Assertions read UserLoginManager's current user, the
 * latest toast, and which paths AppServer saw sent in plain. paidOrder builds a paid order through
 * API calls for the profile and address tests.
 */
package jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.login.ui.YMLoginActivity;
import cn.velvatra.mentor.pay.ServiceOrderAgreeMeetFragment;
import cn.velvatra.mentor.ui.AddAddressFragment;
import cn.velvatra.mentor.ui.EditAddressFragment;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.mentor.ui.setting.SettingFragment;
import cn.velvatra.mentor.ui.user.ForgetPasswordFragment;
import cn.velvatra.mentor.ui.user.LoginPureFragment;
import cn.velvatra.mentor.ui.user.RegisterBindFragment;
import cn.velvatra.mentor.ui.user.RegisterShowFragment;
import cn.velvatra.mentor.ui.user.UserEditFragment;
import cn.velvatra.mentor.ui.user.UserSettingFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.UserProfileFragment;
import cn.velvatra.taonao.modules.mine.buyerorder.MyProfileFragment;
import server.AppServer;
import session.SessionManager;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import youmi.camera.CameraActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs (login, register, third-party sign-in, bind phone, password, settings, profile) and
 * addresses / cities. Accounts of this class use phones 13555000xxx.
 */
public class AccountJobsTest extends JobTest {

    /** waitFor, letting 20 ms pass each round so that frames (and what waits for them) run. */
    private static void await(BooleanSupplier condition) {
        // The looper is idled inside the condition, so every poll first moves the main looper 20
        // ms on and runs what falls due, then reads the condition; a view that only appears after
        // a posted frame or a delayed message becomes visible to the check this way.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * The OAuth switch and the SSO answer are static and outlive a test. Resetting both leaves
     * every later test with OAuth refused and no SSO answer.
     * signInCancelledRefusedOrWithoutWeChatLeavesTheUserLoggedOut relies on this twice: its first
     * Weibo tap, with no answer set, is cancelled, and its full answer is refused because OAuth
     * stays off.
     */
    @After
    public void resetSignIn() {
        AppServer.allowOAuth(false);
        SsoHandler.setAnswer(null);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void phoneLoginLogsInAndClosesTheLoginScreen() {
        // The account is stored with the password already put through
        // UserLoginManager.encryptPassword; the plain secret1 typed below has to be the same text
        // for the sign-in to match.
        AppServer.account("13555000001", UserLoginManager.encryptPassword("secret1"));
        Activity login = start(screen(ContainerActivity.class, LoginPureFragment.class));
        type(login, R.id.username, "13555000001");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.password).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The submit launches another screen. The next line starts it before the wait, since the
        // login screen is only checked for finishing after that screen has run.
        click(login, R.id.submit_login);
        start(next());
        await(login::isFinishing);
        assertEquals("13555000001", UserLoginManager.getInstance().getCurrentUser().getMobile());
    }

    @Test
    public void registerWithTheSmsCodeLogsInTheNewAccount() {
        Activity login = start(screen(ContainerActivity.class, LoginPureFragment.class));
        click(login, R.id.register);
        Activity reg = start(next(RegisterShowFragment.class));
        type(reg, R.id.register_phone, "13555000010");
        click(reg, R.id.register_commit);
        // The SMS step is reached only after the server answers the phone submit; the new-password
        // button turning visible marks that the code, password and repeat fields can be filled.
        await(() -> reg.findViewById(R.id.submit_new_password).isShown());
        // AppServer.smsCode gives the code the fake server issued to this phone, so the typed code
        // is the real one.
        type(reg, R.id.phone_code, AppServer.smsCode("13555000010"));
        type(reg, R.id.new_password, "newpass1");
        type(reg, R.id.repeat_password, "newpass1");
        click(reg, R.id.submit_new_password);
        await(reg::isFinishing);
        UserModel user = UserLoginManager.getInstance().getCurrentUser();
        assertEquals("13555000010", user.getMobile());
        // Besides the phone, the logged-in user's id has to be the uid the server assigned to that
        // phone, which ties the local user to the server account.
        assertEquals(AppServer.uidOf("13555000010"), user.getUserId());
        // the SMS code and the password went over TLS
        assertFalse(AppServer.plain("/mobile/hanghangreg"));
    }

    @Test
    public void weiboFirstSignInOpensBindPhoneWhichLogsInWithThePhone() {
        // Allowing OAuth and setting a complete answer with uid and access_token makes the Weibo
        // sign-in succeed; the same kind of answer with OAuth off is refused in the
        // cancelled/refused test.
        AppServer.allowOAuth(true);
        Bundle answer = new Bundle();
        answer.putString("uid", "wb13555000030");
        answer.putString("access_token", "wbtoken");
        SsoHandler.setAnswer(answer);
        Activity login = start(screen(ContainerActivity.class, LoginPureFragment.class));
        click(login, R.id.sinaweibo_login);
        Intent sso = next();
        // The Weibo button launches the sign-in screen with 4 under
        // YMLoginActivity.EXTRA_LOGIN_TYPE.
        assertEquals(4, sso.getIntExtra(YMLoginActivity.EXTRA_LOGIN_TYPE, 0));
        start(sso);
        await(login::isFinishing);
        // The id from this first Weibo sign-in is kept, so that it can be compared with the
        // phone's account after binding and with the id from the second sign-in.
        String weibo = UserLoginManager.getInstance().getCurrentUser().getUserId();
        // A first-time Weibo account goes on to RegisterBindFragment, whose screen asks to bind a
        // phone.
        Activity bind = start(next(RegisterBindFragment.class));
        assertTrue(texts(bind).contains("绑定手机"));
        type(bind, R.id.register_phone, "13555000030");
        click(bind, R.id.register_commit);
        await(() -> bind.findViewById(R.id.submit_new_password).isShown());
        type(bind, R.id.phone_code, AppServer.smsCode("13555000030"));
        click(bind, R.id.submit_new_password);
        // The wait holds until all three are true at once: the bind screen has finished, someone
        // is logged in, and the current user carries the bound phone.
        await(() -> bind.isFinishing() && UserLoginManager.getInstance().isLoggedIn()
                && "13555000030".equals(UserLoginManager.getInstance().getCurrentUser().getMobile()));
        // Binding attaches the phone to the Weibo account instead of making a new one: the
        // server's uid for the phone equals the id saved after the first sign-in.
        assertEquals(weibo, AppServer.uidOf("13555000030"));
        assertFalse(AppServer.plain("/mobile/verify"));
        // the next Weibo sign-in goes straight in
        UserLoginManager.getInstance().logout();
        // After logging out, a second Weibo tap on a new login screen starts only the sign-in
        // screen; the empty peek at the end shows that no bind screen follows.
        Activity again = start(screen(ContainerActivity.class, LoginPureFragment.class));
        click(again, R.id.sinaweibo_login);
        start(next());
        await(again::isFinishing);
        assertEquals(weibo, UserLoginManager.getInstance().getCurrentUser().getUserId());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsInWithIt() {
        AppServer.account("13555000020", UserLoginManager.encryptPassword("oldpass2"));
        Activity login = start(screen(ContainerActivity.class, LoginPureFragment.class));
        type(login, R.id.username, "13555000020");
        // The phone typed on the login screen is carried into the forgot-password screen under
        // PHONE_NUM_KEY, which the assertion checks, so it is not typed again there.
        click(login, R.id.forget_password);
        Intent intent = next();
        assertEquals("13555000020", intent.getStringExtra(ForgetPasswordFragment.PHONE_NUM_KEY));
        Activity forget = start(intent);
        // The forgot-password screen has three steps, each shown after the server answers the one
        // before: submit the phone, submit the SMS code, submit the new password. The visible
        // buttons mark each step.
        click(forget, R.id.submit_next);
        await(() -> forget.findViewById(R.id.submit_phone_code).isShown());
        type(forget, R.id.phone_code, AppServer.smsCode("13555000020"));
        click(forget, R.id.submit_phone_code);
        await(() -> forget.findViewById(R.id.submit_new_password).isShown());
        type(forget, R.id.new_password, "newpass2");
        type(forget, R.id.repeat_password, "newpass2");
        click(forget, R.id.submit_new_password);
        // Setting the new password launches another screen, started here; the forgot screen
        // finishes after it and the user is logged in with the phone.
        start(next());
        await(forget::isFinishing);
        assertEquals("13555000020", UserLoginManager.getInstance().getCurrentUser().getMobile());
        assertFalse(AppServer.plain("/retrieve/verifyhashbymobile") || AppServer.plain("/retrieve/doresetbymobile"));
    }

    @Test
    public void settingsOpenChangePasswordAndAboutAndLogOut() {
        login("13555000040", "secret4");
        Activity settings = start(screen(ContainerActivity.class, SettingFragment.class));
        click(settings, R.id.change_password);
        Intent change = next();
        // Change password reuses ForgetPasswordFragment with CHANGE_TYPE_KEY set to change; the
        // started screen shows the change-password title.
        assertEquals("change", change.getStringExtra(ForgetPasswordFragment.CHANGE_TYPE_KEY));
        assertTrue(texts(start(change)).contains("修改密码"));
        // The system clock moves one second on between the two taps made on the settings screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(settings, R.id.about_me);
        Intent about = next(WebFragment.class);
        assertEquals("http://app.example/help/about", about.getStringExtra("WEBURL"));
        // Logout asks for confirmation. After positive() accepts it, the settings screen finishes,
        // no user is logged in and the session's cookies read back as an empty string.
        click(settings, R.id.login_logout);
        positive();
        assertTrue(settings.isFinishing());
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
        assertEquals("", SessionManager.getInstance(app()).getCookies());
    }

    @Test
    public void ownProfileShowsTheUserOpensEditAndLogsOut() {
        login("13555000050", "secret5");
        Activity me = start(screen(ContainerActivity.class, UserSettingFragment.class));
        String shown = texts(me);
        // The shown name ends in the phone's last four digits: for 13555000050 these are 0050. The
        // message of the assertion is the whole screen text, so a failure shows what was there.
        assertTrue(shown, shown.contains("13555000050") && shown.contains("用户0050") && shown.contains("保密"));
        ((ContainerActivity) me).getToolbar().getMenu().performIdentifierAction(R.id.action_user_edit, 0);
        // The edit action is a toolbar menu item, fired through performIdentifierAction rather
        // than a view click; it starts UserEditFragment, which is only checked here.
        next(UserEditFragment.class);
        click(me, R.id.logout);
        // Logging out from the own-profile screen takes the logout tap and then the footer
        // confirm; the screen then finishes and nobody is logged in.
        click(me, R.id.footer_confirm);
        await(me::isFinishing);
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void editProfileWithGenderAgeAndCitySavesIt() throws Exception {
        login("13555000060", "secret6");
        Activity edit = start(screen(ContainerActivity.class, UserEditFragment.class));
        // a new photo: the user grants the camera, then storage, and the camera opens
        click(edit, R.id.avatar);
        click(edit, R.id.take_picture);
        // Permissions are asked one at a time, CAMERA first, then WRITE_EXTERNAL_STORAGE. For
        // each, the loop checks the pending request, grants it on the shadow and hands the result
        // to the activity itself, because granting on the shadow only changes what permission
        // checks return. The second request only exists after the first result has been delivered.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
            assertEquals(permission, asked.requestedPermissions[0]);
            shadowOf(edit).grantPermissions(permission);
            edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // With both granted, the take-picture path starts CameraActivity.
        assertEquals(CameraActivity.class.getName(), next().getComponent().getClassName());
        // a photo from the gallery: once storage is granted, the gallery opens, not the camera
        shadowOf(edit).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.avatar);
        click(edit, R.id.upload_local);
        ShadowActivity.PermissionsRequest storage = shadowOf(edit).getLastRequestedPermission();
        shadowOf(edit).grantPermissions(storage.requestedPermissions);
        edit.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The gallery intent is kept: it is started at the end of the test to hand back a picked
        // photo.
        Intent gallery = next();
        assertEquals(2, gallery.getIntExtra("keyl.type", 0));
        // The footer close shuts the photo sheet; settle lets it leave the screen before the next
        // field is touched.
        click(edit, R.id.footer_close);
        settle();
        type(edit, R.id.user_name, "王小明");
        type(edit, R.id.title, "星河科技");
        // Gender and age are picked in sheets: gender_2 is chosen, and the age picker is confirmed
        // with footer_ok without being moved. The later checks show this as 女, 90后 and a stored
        // gender of 2.
        click(edit, R.id.gender_layout);
        click(edit, R.id.gender_2);
        settle();
        click(edit, R.id.age_view);
        click(edit, R.id.footer_ok);
        settle();
        click(edit, R.id.address_layout);
        Activity cities = start(next());
        ListView list = (ListView) cities.findViewById(R.id.list_view);
        // The city list is inflated fresh at adapter position 2, the third row, which holds its
        // own AdapterView with id recent_city. The tap goes to that inner view's item showing 成都,
        // and the city screen then finishes.
        AdapterView<?> hot = (AdapterView<?>) list.getAdapter().getView(2, null, list).findViewById(R.id.recent_city);
        tapItem(hot, "成都");
        assertTrue(cities.isFinishing());
        String shown = texts(edit);
        // The edit screen shows the picked gender, age and city before anything is saved.
        assertTrue(shown, shown.contains("女") && shown.contains("90后") && shown.contains("成都"));
        // Saving closes the edit screen; the wait for the name then covers the current user being
        // updated after the server answers.
        click(edit, R.id.up_info);
        await(edit::isFinishing);
        await(() -> "王小明".equals(UserLoginManager.getInstance().getCurrentUser().getUserName()));
        UserModel user = UserLoginManager.getInstance().getCurrentUser();
        assertEquals("2", user.getGender());
        assertEquals("90后", user.getAgeTag());
        assertEquals("成都", user.getCityTag());
        assertEquals("星河科技", user.getCompany());

        // saving again without picking a city keeps the city
        Activity again = start(screen(ContainerActivity.class, UserEditFragment.class));
        // A fresh edit screen loads the saved profile; only the name is changed and no city is
        // picked, yet the stored city remains 成都.
        type(again, R.id.user_name, "王大明");
        click(again, R.id.up_info);
        await(() -> "王大明".equals(UserLoginManager.getInstance().getCurrentUser().getUserName()));
        assertEquals("成都", UserLoginManager.getInstance().getCurrentUser().getCityTag());

        // a photo picked after the session has ended: the server refuses it, and the screen says so
        SessionManager.getInstance(app()).clear();
        Activity camera = start(gallery);
        // A real 200×200 JPEG at quality 90 is written to the cache, so the picked URI points to a
        // file that can be decoded.
        File photo = new File(app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result is fed to the activity started from the gallery intent as the answer to an
        // ACTION_PICK request, with the file URI as its data.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitReplies();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectCityListsEveryCityAndSearchFindsOne() {
        login("13555000065", "secret6");
        Activity edit = start(screen(ContainerActivity.class, UserEditFragment.class));
        click(edit, R.id.address_layout);
        Activity cities = start(next());
        // 安庆 is found by inflating each row of the full list; tapping it closes the city screen
        // and fills the edit screen.
        tapItem((ListView) cities.findViewById(R.id.list_view), "安庆");
        assertTrue(cities.isFinishing());
        assertTrue(texts(edit).contains("安庆"));

        click(edit, R.id.address_layout);
        Activity search = start(next());
        // A query with no match shows tv_noresult. A single character, 苏, shows the search_result
        // list, and 苏州 is tapped from it.
        type(search, R.id.sh, "xyz");
        assertTrue(search.findViewById(R.id.tv_noresult).isShown());
        type(search, R.id.sh, "苏");
        ListView results = (ListView) search.findViewById(R.id.search_result);
        assertTrue(results.isShown());
        tapItem(results, "苏州");
        assertTrue(search.isFinishing());
        assertTrue(texts(edit).contains("苏州"));
    }

    @Test
    public void counterpartsProfileOnAnOrder() throws Exception {
        // paidOrder logs the buyer in with secret7 and ends logged out. The next line logs in with
        // the same password, and MyProfileFragment is opened on the order through key.orderid.
        String order = paidOrder("13555000070", "2005");
        login("13555000070", "secret7");
        Activity mine = start(screen(ContainerActivity.class, MyProfileFragment.class).putExtra("key.orderid", order));
        await(() -> texts(mine).contains("买家小李"));
        assertTrue(texts(mine).contains("想了解英国硕士申请"));
        // The profile shows the buyer name and answer entered with the order, and not the other
        // name that is asserted absent.
        assertFalse(texts(mine).contains("陈思雨"));
        UserLoginManager.getInstance().logout();
        // A second account opens UserProfileFragment with the same order id and sees the same
        // buyer name and answer once the reply arrives.
        login("13900001004", "123456");
        Activity buyer = start(screen(ContainerActivity.class, UserProfileFragment.class).putExtra("key.orderid", order));
        await(() -> texts(buyer).contains("买家小李"));
        assertTrue(texts(buyer).contains("想了解英国硕士申请"));
    }

    @Test
    public void addEditAndDeleteAMeetingAddress() throws Exception {
        // One account buys service 2003; another account then opens the meeting-address screen
        // with that order id.
        String order = paidOrder("13555000080", "2003");
        login("13900001002", "123456");
        Activity agree = start(screen(ContainerActivity.class, ServiceOrderAgreeMeetFragment.class)
                .putExtra(ServiceOrderAgreeMeetFragment.KEY_ORDER_ID, order));
        click(agree, R.id.add_new_address);
        Activity add = start(next(AddAddressFragment.class));
        // The area picker is confirmed without being moved, which gives 江苏省南京市 as the area; settle
        // lets the picker report it.
        click(add, R.id.address_layout);
        click(add, R.id.footer_ok);
        settle();
        assertEquals("江苏省南京市", ((TextView) add.findViewById(R.id.address_city)).getText().toString());
        type(add, R.id.address_detail, "中山路1号");
        click(add, R.id.add_new_address);
        await(add::isFinishing);
        ListView list = (ListView) agree.findViewById(R.id.listView);
        // rows concatenates the row texts, so the area and the detail appear joined as one address
        // once the list has reloaded.
        await(() -> rows(list).contains("江苏省南京市中山路1号"));

        // Tapping the row opens the edit screen for that address; saving there makes the list
        // reload with the changed detail.
        tapItem(list, "中山路1号");
        Activity edit = start(next());
        type(edit, R.id.address_detail, "中山路2号");
        click(edit, R.id.add_new_address);
        await(edit::isFinishing);
        await(() -> rows(list).contains("江苏省南京市中山路2号"));

        tapItem(list, "中山路2号");
        // Deleting goes through EditAddressFragment and a footer confirm. The list is then empty,
        // since this was its only address.
        Activity delete = start(next(EditAddressFragment.class));
        click(delete, R.id.address_delete);
        click(delete, R.id.footer_confirm);
        await(delete::isFinishing);
        await(() -> list.getAdapter().getCount() == 0);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loginChecksThePhoneAndPasswordAndShowsTheServersMessage() {
        AppServer.account("13555000002", UserLoginManager.encryptPassword("secret2"));
        Activity login = start(screen(ContainerActivity.class, LoginPureFragment.class));
        // The checks run in order: an empty phone first, then the phone's length (1355500000 has
        // ten digits, one short), then the password's length (12345 has five characters). None of
        // them starts the sign-in screen, as the null peek confirms.
        click(login, R.id.submit_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "1355500000");
        click(login, R.id.submit_login);
        assertEquals("请检查输入的手机号位数", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13555000002");
        type(login, R.id.password, "12345");
        click(login, R.id.submit_login);
        assertEquals("密码长度必须是6-16位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // A wrong password does reach the sign-in screen. After it finishes, the server's error
        // text is the latest toast, nobody is logged in, the login screen stays open and its
        // loading layout is hidden again.
        type(login, R.id.password, "wrongpw");
        click(login, R.id.submit_login);
        Activity sso = start(next());
        await(sso::isFinishing);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        assertFalse(login.findViewById(R.id.loading_layout).isShown());
    }

    @Test
    public void registerRefusesAKnownPhoneAWrongCodeAndUnequalPasswords() throws Exception {
        Activity reg = start(screen(ContainerActivity.class, RegisterShowFragment.class));
        // A phone that already has an account is refused with a toast, and the image-code row
        // appears.
        type(reg, R.id.register_phone, "13900001001");
        click(reg, R.id.register_commit);
        await(() -> reg.findViewById(R.id.imagecode_layout).isShown());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // With the image-code row showing, a new phone is refused until an image code is typed;
        // after that the SMS step opens.
        type(reg, R.id.register_phone, "13555000011");
        click(reg, R.id.register_commit);
        assertEquals("图片验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.code_number, "ab12");
        click(reg, R.id.register_commit);
        await(() -> reg.findViewById(R.id.submit_new_password).isShown());
        // The code typed is chosen to differ from the one issued: if the server's code is 0000 the
        // test types 0001, otherwise 0000.
        type(reg, R.id.phone_code, "0000".equals(AppServer.smsCode("13555000011")) ? "0001" : "0000");
        type(reg, R.id.new_password, "newpass1");
        type(reg, R.id.repeat_password, "newpass2");
        // Unequal passwords are refused with the mismatch toast before the wrong code is tried.
        click(reg, R.id.submit_new_password);
        assertEquals("两次密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        // A real-time sleep of DEBOUNCE_INTERVAL plus 100 ms puts the second submit outside that
        // interval from the first.
        Thread.sleep(RegisterShowFragment.DEBOUNCE_INTERVAL + 100);
        type(reg, R.id.repeat_password, "newpass1");
        click(reg, R.id.submit_new_password);
        // With equal passwords the wrong code is sent. The server refuses it, nobody is logged in
        // and the server has no uid for the phone.
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
        assertNull(AppServer.uidOf("13555000011"));
    }

    @Test
    public void signInCancelledRefusedOrWithoutWeChatLeavesTheUserLoggedOut() {
        Activity login = start(screen(ContainerActivity.class, LoginPureFragment.class));
        // No SSO answer is set at this point, so the Weibo screen finishes at once with the
        // cancellation toast.
        click(login, R.id.sinaweibo_login);
        Activity cancelled = start(next());
        assertTrue(cancelled.isFinishing());
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());

        // The WeChat button's screen also finishes at once, here with the toast about the WeChat
        // version.
        click(login, R.id.weixin_login);
        Activity wechat = start(next());
        assertTrue(wechat.isFinishing());
        assertEquals("授权失败,请检查微信版本", ShadowToast.getTextOfLatestToast());

        Bundle answer = new Bundle();
        answer.putString("uid", "wb13555000031");
        answer.putString("access_token", "wbtoken");
        // The answer is complete but OAuth stays off, so the server refuses the sign-in. The login
        // screen stays open, its loading layout is hidden and nobody is logged in.
        SsoHandler.setAnswer(answer);
        click(login, R.id.sinaweibo_login);
        Activity refused = start(next());
        await(refused::isFinishing);
        assertFalse(login.findViewById(R.id.loading_layout).isShown());
        assertFalse(login.isFinishing());
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void bindingAPhoneThatHasAnAccountOffersToLogInWithIt() {
        Activity bind = start(screen(ContainerNoSlideActivity.class, RegisterBindFragment.class));
        type(bind, R.id.register_phone, "13900001003");
        click(bind, R.id.register_commit);
        // A phone that already has an account makes the bind screen show a dialog with the
        // log-in-with-phone offer.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("手机号已与星河网账户绑定，您可以使用手机号+星河网密码登录"));
        // Accepting opens LoginPureFragment with the phone under PHONE_NUM_EXTRA_KEY and finishes
        // the bind screen; the started login screen shows the phone in its username field.
        positive();
        Intent login = next(LoginPureFragment.class);
        assertEquals("13900001003", login.getStringExtra(LoginPureFragment.PHONE_NUM_EXTRA_KEY));
        assertTrue(bind.isFinishing());
        assertEquals("13900001003", ((TextView) start(login).findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownPhoneAndAWrongCode() {
        AppServer.account("13555000021", UserLoginManager.encryptPassword("oldpass2"));
        Activity forget = start(screen(ContainerActivity.class, ForgetPasswordFragment.class)
                .putExtra(ForgetPasswordFragment.PHONE_NUM_KEY, "13555000029"));
        // The screen starts with an unregistered phone passed under PHONE_NUM_KEY; submit_next is
        // refused with a toast and the code step stays hidden.
        click(forget, R.id.submit_next);
        await(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.findViewById(R.id.submit_phone_code).isShown());
        // After a refusal, as on the register screen, an image code is typed together with the
        // registered phone before the code step opens.
        type(forget, R.id.phone_number, "13555000021");
        type(forget, R.id.code_number, "ab12");
        click(forget, R.id.submit_next);
        await(() -> forget.findViewById(R.id.submit_phone_code).isShown());
        // Chooses a code sure to be wrong in the same way as the register test; the server refuses
        // it and the new-password step stays hidden.
        type(forget, R.id.phone_code, "0000".equals(AppServer.smsCode("13555000021")) ? "0001" : "0000");
        click(forget, R.id.submit_phone_code);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.findViewById(R.id.submit_new_password).isShown());
    }

    @Test
    public void addAddressNeedsAnAreaAndADetail() {
        login("13555000081", "secret8");
        Activity add = start(screen(ContainerActivity.class, AddAddressFragment.class));
        // The area is checked before the detail. With nothing filled, the area toast shows; once
        // the picker is confirmed, the detail toast shows. The screen stays open throughout.
        click(add, R.id.add_new_address);
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        click(add, R.id.address_layout);
        click(add, R.id.footer_ok);
        settle();
        click(add, R.id.add_new_address);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets a second pass: a closed DialogPlus leaves the screen, a picker reports its choice. */
    private static void settle() {
        // Each round idles the main looper 20 ms inside await's condition, so 60 rounds give about
        // 1.2 s of looper time for a closing sheet to leave and a picker to report.
        for (int i = 0; i < 60; i++) {
            await(() -> true);
        }
    }

    /** A tap; the looper then runs what it posts (ButterKnife takes further taps only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * setText replaces what the field holds, so repeated calls on one field, as in the login
     * checks, leave only the last value.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the row of a list or grid that shows the text. */
    private static void tapItem(AdapterView<?> list, String text) {
        // Each row is inflated fresh with getView(i, null, list) instead of taken from the visible
        // children, so rows off screen are reached too. The first row whose texts contain the text
        // is clicked with i as both position and id. When no row matches, an AssertionError names
        // the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                await(() -> true);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static String rows(AdapterView<?> list) {
        // Row texts are joined with nothing between them, so a contains check sees the list as one
        // string; rows are inflated fresh, as in tapItem.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /**
     * An order of the buyer for the service, paid from the wallet, made through the server's paths
     * as the order screens call them. Ends logged out.
     */
    private static String paidOrder(String buyer, String serviceId) {
        // The buyer logs in with secret7, so a test that logs the same buyer in again has to use
        // that password.
        login(buyer, "secret7");
        Map<String, String> bought = new HashMap<>();
        bought.put("productid", serviceId);
        bought.put("uname", "买家小李");
        bought.put("answer3", "想了解英国硕士申请");
        String order = call(api().buyService(bought)).getData().getOrderid();
        // The wallet is credited 1000 after the order exists and before payment is confirmed.
        AppServer.credit(AppServer.uidOf(buyer), 1000);
        Map<String, String> pay = new HashMap<>();
        pay.put("order_id", order);
        // Payment takes two calls: confirmPayment returns a confirm URL, and fetching that URL has
        // to succeed.
        assertTrue(call(api().fetchResult(call(api().confirmPayment(pay)).getData().getConfirmurl())).isSuccess());
        // Ending logged out leaves the caller to choose which account views the order.
        UserLoginManager.getInstance().logout();
        return order;
    }
}
