/*
 * Receives push SDK callbacks and turns them into app navigation. A successful bind or unbind sets
 * PushState's bind flag, and the first successful bind also stores the SDK's app, channel, user
 * and request ids in the application's PushManager. Pass-through messages are parsed as JSON and
 * post a notice-count event on EventBus; when their from field matches, they become a local
 * notification whose tap opens a screen chosen by type. Clicks on notifications shown by the SDK
 * read type_id and type_value and dispatch to one of the open helpers, falling back to an upgrade
 * prompt for unknown types. Every helper reached this way appends a timestamped line to the shared
 * static PushState.messageLog before launching its screen.
 */
package cn.velvatra.taonao.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.event.NoticeNumEvent;

import cn.velvatra.framework.utils.PushManager;
import cn.velvatra.mentor.pay.ServiceAppraiseFragment;
import cn.velvatra.mentor.pay.WalletFragment;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.mentor.ui.meet.MentorDetailActivity;
import cn.velvatra.mentor.ui.meet.MentorServiceDetailActivity;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderDetailFragment;
import cn.velvatra.taonao.modules.mine.seller.ExpertOrderDetailFragment;

import com.baidu.android.pushservice.PushMessageReceiver;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的回调，绑定成功时保存绑定信息。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Only errorCode 0, success per the javadoc above, changes state; any other code leaves
        // both the bind flag and the stored ids untouched.
        if (errorCode == 0) {
            // 绑定成功
            PushState.setBindState(context, true);
            PushManager pushManager = YoumiApplication.getInstance().getPushManager();
            // Only the first successful bind fills the ids: once a user id is stored, later
            // successful binds still set the bind flag but leave all four values as they were.
            if (TextUtils.isEmpty(pushManager.getUserId())) {
                pushManager.setAppId(appid);
                pushManager.setChannelId(channelId);
                pushManager.setUserId(userId);
                pushManager.setRequestId(requestId);
            }
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        Log.e(TAG, "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString);
        try {
            // The message must be a JSON object with title, description and a custom_content
            // object holding type, url and from. getString and getJSONObject throw JSONException
            // on any missing key, so such a message is dropped in the catch below and no event is
            // posted.
            JSONObject jsonObject = new JSONObject(message);
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("description");

            JSONObject customJsonObject = jsonObject.getJSONObject("custom_content");
            String type = customJsonObject.getString("type");
            // url is forwarded to openTargetByType as value, which ends up under key_url or WEBURL
            // depending on type.
            String value = customJsonObject.getString("url");
            String from = customJsonObject.getString("from");
            // This is posted for every message that parsed fully, before the from check, so
            // subscribers get the event even when no notification follows.
            EventBus.getDefault().post(new NoticeNumEvent("notice_num_action_login", ""));
            // Only messages whose from equals the fixed sender literal lead to a notification; all
            // others end after the event above.
            if (from.equals("youmi"))
                openTargetByType(title, content, type, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context            上下文
     * @param title              推送的通知的标题
     * @param description        推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        try {
            // A null or empty custom content carries no routing data, so the click does nothing
            // beyond the log line above.
            if (customContentString != null & !TextUtils.isEmpty(customContentString)) {
                JSONObject jsonObject = new JSONObject(customContentString);
                // 要求存在 custom_content 对象，type_value 和 type_id 仍从外层读取
                jsonObject.getJSONObject("custom_content");
                // isNull is true both when the key is missing and when it holds JSON null; either
                // way the click is ignored. The same holds for type_id below.
                if (jsonObject.isNull("type_value")) {
                    return;
                } else {
                    String value = jsonObject.getString("type_value");
                    int type = 0;
                    if (jsonObject.isNull("type_id"))
                        return;
                    String rawType = jsonObject.getString("type_id");
                    // Server type_id strings are first mapped to local codes 0 to 7 and then
                    // dispatched in the second switch. For example, "8" becomes 5, which opens the
                    // expert order detail, and "98" becomes 7 for the service detail.
                    switch (rawType) {
                        case "99"://类型为99时 跳转到顾问详情
                            type = 6;
                            break;
                        case "5": //type为5时 跳到钱包界面
                            type = 2;
                            break;
                        case "7":      // type为7时 跳到顾问评论列表
                            type = 4;
                            break;
                        case "3":      // type为3时 跳到订单详情界面
                            type = 1;
                            break;
                        case "6":       //type为6时 跳到服务评价界面
                            type = 3;
                            break;
                        case "8":    // type=8, 跳到专家订单详情
                            type = 5;
                            break;
                        case "98":  //type=98,跳到服务详情
                            type = 7;
                            break;
                        case "999"://type=999 跳到h5页面
                            type = 0;
                            break;
                        // Any unrecognised type_id, such as "12", gives -1. The second switch then
                        // sends it to its default branch, which asks the user to upgrade.
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            openWebPage(context, value);
                            break;
                        case 1:
                            openBuyServiceOrderDetail(context, value);
                            break;
                        case 2:
                            openWallet(context, value);
                            break;
                        case 3:
                            openServiceAppraise(context, value);
                            break;
                        case 4:
                            openMentorCommentList(context, value);
                            break;
                        case 5:
                            openExpertOrderDetail(context, value);
                            break;
                        case 6:
                            openMentorDetail(context, value);
                            break;
                        case 7:
                            openMentorServiceDetail(context, value);
                            break;
                        default:
                            showUpgradeRequiredAndOpenSite(context, value);
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are only printed, so a malformed click has no effect beyond the log
            // line.
            e.printStackTrace();
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context            上下文
     * @param title              推送的通知的标题
     * @param description        推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param sucessTags   设置成功的tag
     * @param failTags     设置失败的tag
     * @param requestId    请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param sucessTags   成功删除的tag
     * @param failTags     删除失败的tag
     * @param requestId    请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag
     * @param requestId 请求id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * 解绑请求的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑定成功
     * @param requestId 请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Only a successful unbind clears the bind flag; the ids that onBind stored in PushManager
        // are left in place.
        if (errorCode == 0) {
            // 解绑定成功
            PushState.setBindState(context, false);
        }
    }

    /**
     * 跳转到 顾问详情
     */
    private void openMentorDetail(Context context, String value) {

        // Concatenating with "" turns a null log into the text "null", so the equals call below
        // never runs on null.
        PushState.messageLog = "" + PushState.messageLog;
        // A newline is added only once the log has content. Starting from "", a value abc at
        // 10:05:33 gives "10-05-33: abc"; a later xyz at 10:06:01 makes it "10-05-33:
        // abc\n10-06-01: xyz".
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        // HH-mm-ss is a 24-hour time with no date, so entries from different days look alike.
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), MentorDetailActivity.class);
        // value is passed unchanged under key_url.
        intent.putExtra("key_url", value);
        // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP with
        // SINGLE_TOP means an existing instance in the task drops the screens above it and gets
        // this intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /***
     * 跳转到 服务详情
     */
    private void openMentorServiceDetail(Context context, String value) {

        // The log and flag steps match openMentorDetail; only the target activity differs.
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), MentorServiceDetailActivity.class);
        intent.putExtra("key_url", value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * type=999 跳转到 h5页面
     */
    private void openWebPage(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent1 = new Intent();
        intent1.setClass(context.getApplicationContext(), ContainerActivity.class);
        // The fragment's Class object goes in as a Serializable extra. The address goes under
        // WEBURL here, while the other container screens get key_url or key.order_id.
        intent1.putExtra("key.fragmentClass", WebFragment.class);
        intent1.putExtra("WEBURL", value);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent1);
    }

    /**
     * {"type_value":"订单号 ", "type_id":"3"}
     * 跳到订单详情界面
     */
    private void openBuyServiceOrderDetail(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent1 = new Intent();
        intent1.setClass(context.getApplicationContext(), ContainerActivity.class);
        intent1.putExtra("key.fragmentClass", BuyServiceOrderDetailFragment.class);
        // The order number from type_value is passed as key_url.
        intent1.putExtra("key_url", value);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent1);
    }

    /***
     * type_id=5 跳到钱包界面
     */
    private void openWallet(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent1 = new Intent();
        intent1.setClass(context.getApplicationContext(), ContainerActivity.class);
        // Only the fragment class is passed. value is written to messageLog but not forwarded, so
        // the wallet opens the same way for any type_value.
        intent1.putExtra("key.fragmentClass", WalletFragment.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent1);
    }

    /**
     * type_id=6 跳到服务评价界面
     */
    private void openServiceAppraise(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent1 = new Intent();
        intent1.setClass(context.getApplicationContext(), ContainerActivity.class);
        intent1.putExtra("key.fragmentClass", ServiceAppraiseFragment.class);
        // This screen takes its id under key.order_id, not key_url, here and in
        // openContainerByType alike.
        intent1.putExtra("key.order_id", value);   //该值为订单id值
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent1);
    }

    /**
     * type_id=7 跳到顾问评论列表
     */
    private void openMentorCommentList(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        Intent intent1 = new Intent();
        intent1.setClass(context.getApplicationContext(), ContainerActivity.class);
        intent1.putExtra("key.fragmentClass", MentorCommentListFragment.class);
        // The comment list receives value as key_url.
        intent1.putExtra("key_url", value);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent1);
    }

    /**
     * type_id= 8, 跳转到订单详情
     * 跳到专家订单详情
     */
    private void openExpertOrderDetail(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;


        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), ContainerActivity.class);
        // The expert order detail reuses the container route with value under key_url.
        intent.putExtra("key.fragmentClass", ExpertOrderDetailFragment.class);
        intent.putExtra("key_url", value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * 提示版本过低并跳转到网页
     */
    private void showUpgradeRequiredAndOpenSite(Context context, String value) {
        PushState.messageLog = "" + PushState.messageLog;
        PushState.messageLog += PushState.messageLog.equals("") ? "" : "\n";
        PushState.messageLog += (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ": ";
        PushState.messageLog += value;

        // The toast comes first. ACTION_VIEW then hands the fixed site address to whichever app
        // handles it, and value is only logged. If no app can handle the address, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        Toast.makeText(context, "版本过低,请先升级到最新版本", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setData(Uri.parse("http://app.example/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * 根据类型弹出对应跳转的通知
     */

    private void openTargetByType(String title, String description, final String type, String value) {
        // The application context is used because onMessage does not pass its receiver context
        // along.
        Context context = YoumiApplication.getContext();
        Intent intent = null;
        // These type codes are separate from the type_id mapping in onNotificationClicked: here
        // "3" opens the home screen with tabId 1 and "99" with tabId 0. Any type other than 3, 99,
        // 4 or 10 leaves intent null.
        switch (type) {
            case "3":
                // 消息
                intent = new Intent(context.getApplicationContext(), HomeActivity.class);
                intent.putExtra("tabId", 1);
                // Only SINGLE_TOP is set because the intent is not started here; it is launched
                // later through the notification's PendingIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case "99":
                // 首页
                intent = new Intent(context.getApplicationContext(), HomeActivity.class);
                intent.putExtra("tabId", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case "4":
                // 专家详情
                intent = new Intent(context.getApplicationContext(), ExpertDetailActivityNew.class);
                intent.putExtra("key_url", value);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case "10":
                // 自定义url
                intent = new Intent(context.getApplicationContext(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", WebFragment.class);
                intent.putExtra("WEBURL", value);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            default:
                break;
        }

        // Unknown types end here without showing any notification.
        if (intent != null)
            showNotification(intent, title, description);
    }

    /**
     * 弹出跳转到 ContainerActivity 的通知
     */
    private void openContainerByType(String title, String description, final String type, String value) {
        // This builds a notification intent for ContainerActivity from the same codes that
        // onNotificationClicked maps to container screens. An unknown type still shows a
        // notification, only without a fragment class extra.
        Intent intent = new Intent(YoumiApplication.getContext().getApplicationContext(), ContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //栈顶已是该Activity时不再新建实例
        switch (type) {
            case "3":
                // 订单详情 Fragment
                intent.putExtra("key.fragmentClass", BuyServiceOrderDetailFragment.class);
                intent.putExtra("key_url", value);
                break;
            case "5":
                // 钱包 Fragment
                intent.putExtra("key.fragmentClass", WalletFragment.class);
                break;
            case "6":
                // 服务评价 Fragment
                intent.putExtra("key.fragmentClass", ServiceAppraiseFragment.class);
                intent.putExtra("key.order_id", value);
                break;
            case "7": //查看顾问评论
                // 顾问评论列表 Fragment
                intent.putExtra("key.fragmentClass", MentorCommentListFragment.class);
                intent.putExtra("key_url", value);
                break;
            case "8":  //专家订单详情
                intent.putExtra("key.fragmentClass", ExpertOrderDetailFragment.class);
                intent.putExtra("key_url", value);
                break;
            default:
                break;
        }
        showNotification(intent, title, description);

    }


    /**
     * 弹出Notification
     */
    private void showNotification(Intent intent, String title, String description) {
        // The launcher icon is decoded on each call for the large icon; the small icon uses the
        // same resource id.
        Bitmap largeIcon = BitmapFactory.decodeResource(YoumiApplication.getInstance().getResources(), R.mipmap.ic_launcher);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches
        // this intent and creates a new one, so the new extras such as tabId or key_url take
        // effect.
        PendingIntent pendingIntent = PendingIntent.getActivity(YoumiApplication.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // setDefaults(-1) equals Notification.DEFAULT_ALL, turning on default sound, vibration and
        // lights; setAutoCancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(YoumiApplication.getContext())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(description)
                .setDefaults(-1)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .build();
        NotificationManager notificationManager = (NotificationManager) YoumiApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so a new push replaces any one still shown instead of
        // adding another.
        notificationManager.notify(0, notification);
    }
}
