/*
 * Receives payment results from WeChat. Every response, of any type, is posted as a WeixinPayEvent
 * carrying its errCode as a decimal string, e.g. 0 becomes "0", and the activity then finishes.
 * Whoever handles the event decides what counts as success.
 */
package cn.velvatra.taonao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.payevent.WeixinPayEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the payment answer here; YMPayActivity reads its errCode.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "");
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
        EventBus.getDefault().post(new WeixinPayEvent(WeixinPayEvent.ACTION_WEIXIN, String.valueOf(resp.errCode)));
        finish();
    }
}
