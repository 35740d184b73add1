/*
 * Runs one payment attempt chosen by the pay type and URL passed in the launching intent, and
 * closes itself when the attempt ends. Alipay, UnionPay and the youmi type request their data
 * through PayOrderRequester, and the reply comes back as a PayResultEvent on the EventBus. WeChat
 * fetches an order through PayApi and hands the signed request to the WeChat SDK, whose answer
 * returns as a WeixinPayEvent. The web type opens a page in ContainerActivity. Each successful
 * path ends by posting a PayStatusEvent with the pay_action_succ action, which calls
 * UserLoginManager.login and finishes the activity.
 */
package cn.velvatra.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import network.AppraiseRequestParser;
import app.payevent.AlipayResultEvent;
import app.payevent.PayResultEvent;
import app.payevent.PayStatusEvent;
import app.payevent.WeixinPayEvent;
import app.payrequest.PayOrderRequester;

import paymodel.AlipayResult;
import paymodel.PayOrderResponse;

import cn.velvatra.account.event.UserEvent;
import cn.velvatra.framework.managers.BaseEventManager.UserEventListener;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.ui.WebFragment;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import unionpay.UnionPay;

import youmi.ContainerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class YMPayActivity extends AppCompatActivity {

    /** 微信 */
    public static final int TYPE_WEIXIN = 2;
    /** 银联 */
    public static final int TYPE_UNIONPAY = 3;
    /** 支付宝 */
    public static final int TYPE_ALIPAY = 1;
    /**
     * Sent to PayOrderRequester with the pay_action_youmi action, and onEvent(PayResultEvent)
     * treats any reply with that action as an immediate success.
     */
    public static final int TYPE_YOUMI = 4;
    /** 网页支付 */
    public static final int TYPE_WEB = 5;
    /** 支付请求地址 */
    public static final String PAY_URL_EXTRA = "pay.url";
    /** 支付类型 */
    public static final String PAY_TYPE_EXTRA = "pay.type";

    /**
     * The two return values of UnionPay.startPay that make payWithUnionPay offer to install the
     * plugin APK bundled in assets.
     */
    private static final int RESULT_FAILED = -1;
    private static final int RESULT_NEED_INSTALL = 2;

    private static final String EMPTY_STRING = "";

    /**
     * Read from the intent in onCreate and passed unchanged to whichever channel the pay type
     * selects.
     */
    private String payUrl;

    /**
     * Passed as the mode argument to UnionPay.startPay and not reassigned anywhere in this class.
     */
    private String payMode = EMPTY_STRING;

    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it run
     * there; handleAlipayResult uses it for the pending-confirmation toast.
     */
    public Handler handler = new Handler();

    /**
     * Set in onCreate before the pay-type switch, because payWithWeixin checks installation
     * through it and payCallback sends the PayReq through it.
     */
    protected IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any request is started, so that a reply posted quickly by
        // PayOrderRequester still reaches the subscribers below.
        EventBus.getDefault().register(this);
        // The black status bar is applied only on Android M and later; older versions keep the
        // theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // 获取请求参数
        payUrl = getIntent().getStringExtra(PAY_URL_EXTRA);
        wxApi = WXAPIFactory.createWXAPI(this, EMPTY_STRING);
        wxApi.registerApp(EMPTY_STRING);
        // A missing extra reads as 0, which matches no TYPE_ constant and falls to the default
        // branch, so the activity shows an error toast and closes.
        switch (getIntent().getIntExtra(PAY_TYPE_EXTRA, 0)) {
            // The action string given here comes back as the PayResultEvent action, and
            // onEvent(PayResultEvent) switches on that same string.
            case TYPE_ALIPAY:
                PayOrderRequester.getInstance().requestPay("pay_action_alipay", payUrl);
                break;
            case TYPE_WEIXIN:
                payWithWeixin(payUrl);
                break;
            case TYPE_UNIONPAY:
                PayOrderRequester.getInstance().requestPay("pay_action_unionpay", payUrl);
                break;
            case TYPE_YOUMI:
                PayOrderRequester.getInstance().requestPay("pay_action_youmi", payUrl);
                break;
            case TYPE_WEB:
                openWebPage(payUrl);
                break;
            default:
                ToastUtils.show(YMPayActivity.this, "支付信息错误，请选择其他方式");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from calling finish or showing dialogs on an activity
        // that has already been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the fragment class and URL through the extras that ContainerActivity reads, then
     * finishes this activity so that Back skips it.
     */
    protected void openWebPage(String url){
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("key.fragmentClass", WebFragment.class);
        intent.putExtra("WEBURL",url);
        startActivity(intent);
        finish();
    }

    /**
     * When WeChat is installed, the order is fetched asynchronously and handled by payCallback,
     * and the activity stays open until that callback runs; otherwise it shows a toast and closes
     * at once.
     */
    @SuppressWarnings("unchecked")
    protected void payWithWeixin(String url) {
        if (wxApi.isWXAppInstalled()) {
            HttpRequest request = new HttpRequest();
            request.setParser(new AppraiseRequestParser());
            PayApi api = (PayApi) request.create(PayApi.class);
            request.setCall(api.requestPayOrder(url));
            request.setCallback(payCallback);
            request.execute();
        }else{
            ToastUtils.show(YMPayActivity.this,"未安装微信或微信版本号过低");
            finish();
        }
    }

    /**
     * 从assert中复制apk包出来
     */
    public boolean copyAssetToFile(Context context, String assertFileName, String tofile){
        // Returns true only after every byte of the asset is written; any IOException prints its
        // stack trace and yields false.
        try{
            InputStream is = context.getAssets().open(assertFileName);
            File toFile = new File(tofile);
            // Any existing file is truncated when FileOutputStream opens it, whatever
            // createNewFile returns.
            toFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            // The loop stops when read returns -1 at end of stream; a 2500-byte asset is written
            // as chunks of 1024, 1024 and 452 bytes.
            while((count = is.read(buffer)) >0){
                fos.write(buffer,0,count);
            }
            fos.close();
            is.close();
            return true;
        }catch(IOException e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed: Menu is swallowed with no action, Back closes
        // the activity, and other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String error = EMPTY_STRING;
        String str = data.getExtras().getString("pay_result");
        if (str == null || EMPTY_STRING.equals(str)) {
            return;
        }
        // Success is reported through the bus, so onEvent(PayStatusEvent) performs the login call
        // and closes the activity.
        if (str.equalsIgnoreCase("success")) {
            EventBus.getDefault().post(new PayStatusEvent("pay_action_succ","succ"));
        } else if (str.equalsIgnoreCase("fail")) {
            error = EMPTY_STRING;
        } else if (str.equalsIgnoreCase("cancel")) {
            error = EMPTY_STRING;
        }
        // The fail and cancel branches above only assign error, so every value other than success,
        // unknown text included, shows the same dialog, and its button closes the activity.
        if (!str.equalsIgnoreCase("success")) { // 未支付成功
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(EMPTY_STRING);
            builder.setMessage(error);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton(EMPTY_STRING, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Receives the WeChat order request from payWithWeixin; a null body, a body that is not a
     * success, or a transport failure each show a toast and finish.
     */
    ResponseCallback<PayOrderResponse> payCallback = new ResponseCallback<PayOrderResponse>() {
        @Override
        public void onResponse(Response<PayOrderResponse> response) {
            PayOrderResponse body = response.body();
            if (body == null) {
                Toast.makeText(YMPayActivity.this, EMPTY_STRING, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            if (body.isSuccess()) {
                String appId = body.getAppId();
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = body.getPartnerId();
                request.prepayId = body.getPrepayId();
                request.nonceStr = body.getNonceStr();
                request.timeStamp = body.getTimeStamp();
                request.packageValue = body.getPackageValue();
                request.sign = body.getSign();
                // The activity stays open after sending, because WeChat's answer arrives later as
                // a WeixinPayEvent.
                wxApi.sendReq(request);
            } else {
                Toast.makeText(YMPayActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            Toast.makeText(YMPayActivity.this, EMPTY_STRING, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the PayResultEvent.
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        switch (event.getAction()) {
            case "pay_action_alipay":
                // 支付宝
                final String payInfo = event.getPayload().getResult();
                // PayTask.pay blocks until the user leaves Alipay, so it runs on its own thread;
                // its result is posted as an AlipayResultEvent and handled on the main thread.
                Thread payThread = new Thread() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(YMPayActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo);
                        //发送支付接口返回的信息
                        EventBus.getDefault().post(new AlipayResultEvent("pay_action_alipay_result",result));

                    }
                };
                payThread.start();
                break;

            // No further SDK step exists for this type; the reply is turned straight into a
            // success status.
            case "pay_action_youmi":
                EventBus.getDefault().post(new PayStatusEvent("pay_action_succ","succ"));
                break;
            case "pay_action_unionpay":
                payWithUnionPay(event.getPayload().getResult());
                break;
            // Both failure actions share one branch: a toast, then the activity closes.
            case "pay_action_fail":
            case "pay_action_error":
                Toast.makeText(YMPayActivity.this, EMPTY_STRING, Toast.LENGTH_LONG).show();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 唤起银联
     */
    private void payWithUnionPay(String result){
        // With a null or empty order string, the dialog only dismisses itself and the activity
        // stays open.
        if (result == null || result.length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(EMPTY_STRING);
            builder.setMessage(EMPTY_STRING);
            builder.setNegativeButton(EMPTY_STRING, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            // Any return value other than RESULT_NEED_INSTALL or RESULT_FAILED shows nothing here.
            int payStatus = UnionPay.startPay(YMPayActivity.this, null, null, result, payMode);

            if (payStatus == RESULT_NEED_INSTALL || payStatus == RESULT_FAILED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(EMPTY_STRING);
                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                builder.setNegativeButton(EMPTY_STRING, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The bundled APK is copied into the app's private files directory, and
                        // the installer is launched only when the copy succeeds.
                        File apkFile = new File(YMPayActivity.this.getFilesDir(), "UPPayPluginEx.apk");
                        boolean copyResult = copyAssetToFile(YMPayActivity.this,"UPPayPluginEx.apk",apkFile.getAbsolutePath());
                        if(copyResult){
                            // The file is made readable by all apps because the package installer
                            // runs as a separate app and opens it by path.
                            apkFile.setReadable(true, false);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
                            startActivity(i);
                        }
                    }
                });

                // Declining the install only closes the dialog, so the activity stays open.
                builder.setPositiveButton(EMPTY_STRING, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }
    }

    /**
     * 支付宝支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlipayResultEvent event){
        // The subscriber uses ThreadMode.MAIN because the event is posted from the Alipay worker
        // thread, so the Toast, Handler and finish calls in handleAlipayResult run on the UI
        // thread.
        switch (event.getAction()){
            case "pay_action_alipay_result":
                // 支付宝回调
                handleAlipayResult(event.getPayload());
                break;
        }
    }

    /**
     * 接收支付宝支付结果
     * @param strResult 支付宝返回消息
     */
    private void handleAlipayResult(String strResult){
        // Only resultStatus and memo from the wrapped result are used below.
        AlipayResult alipayResult = new AlipayResult(strResult);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultStatus = alipayResult.getResultStatus();
        String memo = alipayResult.getMemo();
        // 判断resultStatus 为9000则代表支付成功
        //发送支付返回码
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功
            EventBus.getDefault().post(new PayStatusEvent("pay_action_succ","succ"));
        } else if (TextUtils.equals(resultStatus, "8000")) {
            //支付结果确认中
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(YMPayActivity.this,"支付结果确认中");
                }
            });
        } else {
            //支付失败
            ToastUtils.show(YMPayActivity.this,""+memo);
            finish();
        }
    }

    /**
     * 微信支付结果返回
     */
    @Subscribe
    public void onEvent(WeixinPayEvent event) {
        switch (event.getAction()) {
            // The action must equal, character for character, the string the WeChat result poster
            // uses, or the event falls through silently.
            case "pay_weixin_aciton":
                String resultCode = event.getPayload();
                // Code 0 becomes a success status, code -2 is reported as a user cancel, and every
                // other code gives a generic toast; all three paths end the activity.
                if ("0".equals(resultCode)) {
                    EventBus.getDefault().post(new PayStatusEvent("pay_action_succ","succ"));
                }else if ("-2".equals(resultCode)) {
                    ToastUtils.show(YMPayActivity.this,"用户取消支付");
                    finish();
                }else{
                    ToastUtils.show(YMPayActivity.this,"");
                    finish();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        switch (event.getAction()) {
            case "pay_action_succ":
                //支付成功
                UserLoginManager.getInstance().login("user_login_action_pay_succ");
                finish();
                break;
            case "pay_action_fail":
                //支付失败
                finish();
                break;
            case "pay_action_cancel":
                //支付取消
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both recharge events put a coupon_type extra on the launching intent, return it with result
     * code 118, and finish; PAY_SUCC only finishes, and any other event is ignored.
     */
    private UserEventListener<UserEvent,UserModel> userListener = new UserEventListener<UserEvent, UserModel>() {
        @Override
        public void onEvent(UserEvent action, UserModel user) {
            switch (action){
                case PAY_MINE_RECHARGE:
                    Intent mineIntent=getIntent();
                    mineIntent.putExtra("coupon_type","");
                    setResult(118,mineIntent);
                    finish();
                    break;
                case PAY_SUCC:
                    finish();
                    break;
                case PAY_MINEANDORDER_RECHARGE:
                    Intent couponIntent=getIntent();
                    couponIntent.putExtra("coupon_type","");
                    setResult(118,couponIntent);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
}
