/*
 * Receives the sign-in result that WeChat delivers to the app. The SDK reads the launching intent
 * and calls onResp, which posts a WeixinTokenKeyAction on the default EventBus and then closes the
 * activity. An authorisation answer with ERR_OK is posted as success with its code; any other
 * answer is posted as failure with its error text.
 */
package cn.velvatra.taonao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.login.event.WeixinTokenKeyAction;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the sign-in answer here; the code goes to YMLoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when this activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeixinTokenKeyAction(WeixinTokenKeyAction.ACTION_TOKEN_KEY_SUCCESS, ((SendAuth.Resp) resp).code));
        } else {
            // Reached for any other response type, and for an authorisation answer whose errCode
            // is not ERR_OK.
            EventBus.getDefault().post(new WeixinTokenKeyAction(WeixinTokenKeyAction.ACTION_TOKEN_KEY_FAIL, resp.errStr));
        }
        // Finishes after every answer so nothing of it stays on screen.
        finish();
    }
}
