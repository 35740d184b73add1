/*
 * Asks the server for an order's payment info and rebroadcasts the result on the default EventBus
 * as a PayResultEvent. requestPay records the payment action, builds an HttpRequest with
 * AppraiseRequestParser around PayApi.requestPayInfo, and executes it with the shared
 * responseCallback. The callback reads the recorded action to choose the event's action, so each
 * reply is posted under the action of the latest requestPay call on this SingletonFactory-shared
 * instance.
 */
package app.payrequest;

import api.BaseResponse;
import app.payevent.PayResultEvent;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.pay.PayApi;
import org.greenrobot.eventbus.EventBus;
import network.AppraiseRequestParser;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发起支付订单的请求
 */
public class PayOrderRequester {

    /**
     * Payment action of the latest requestPay call, read by responseCallback when the reply
     * arrives.
     */
    private String action;

    public static PayOrderRequester getInstance() {
        return SingletonFactory.getInstance(PayOrderRequester.class);
    }

    /**
     * 发起请求
     */
    public void requestPay(String action, String orderId) {
        // Stored before execute so the callback can see it.
        this.action = action;
        HttpRequest<BaseResponse> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        PayApi api = request.create(PayApi.class);
        Call<BaseResponse> call = api.requestPayInfo(orderId);
        request.setCall(call);
        request.setCallback(responseCallback);
        request.execute();
    }


    /**
     * 返回回调
     */
    ResponseCallback<BaseResponse> responseCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            // Retrofit leaves the body null for non-2xx replies; that case posts ACTION_ERROR with
            // an empty BaseResponse, like onFailure.
            if (response.body() == null) {
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.ACTION_ERROR, new BaseResponse()));
            } else {
                if (response.body().isSuccess()) {   //返回成功了这里才对数据进行处理
                    // Only the coin, Alipay and UnionPay actions re-post the body; any other
                    // stored action posts nothing.
                    switch (action) {
                        case PayResultEvent.ACTION_COIN:
                            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.ACTION_COIN, response.body()));
                            break;
                        case PayResultEvent.ACTION_ALIPAY:
                            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.ACTION_ALIPAY, response.body()));
                            break;
                        case PayResultEvent.ACTION_UNIONPAY:
                            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.ACTION_UNIONPAY, response.body()));
                            break;
                        default:
                            break;
                    }

                } else {  //支付失败这里是后台返回的，并且告知了失败的情况
                    // A server-reported failure keeps the server's body so subscribers can read
                    // it.
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.ACTION_FAIL, response.body()));
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.ACTION_ERROR, new BaseResponse()));
        }
    };
}
