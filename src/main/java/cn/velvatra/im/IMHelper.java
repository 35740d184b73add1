/*
 * Builds an order notice and sends it as a custom P2P IM message. An HttpRequest fetches the
 * order's two IM accounts, and its main-thread callback picks the receiver. The callback then
 * wraps both display texts in JSON and hands the message to the IM SDK's MsgService. Request
 * errors and unsuccessful answers send nothing.
 */
package cn.velvatra.im;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import api.ApiResponse;

import app.api.OrderApi;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.im.session.extension.DefaultCustomAttachment;
import cn.velvatra.mentor.models.AccidByOrderIDModel;

import network.CompanyParams;

import retrofit2.Response;

/**
 * Sends an order notice into the chat between the order's buyer and expert.
 */
public class IMHelper {

    /**
     * Looks up both IM accounts of the order, then sends the notice to the other party: the
     * receiver is shown msgToOther, the sender msgToSelf (see NotificationViewHolder).
     */
    public static void sendOrderNotice(String orderId, final String msgToOther, final String msgToSelf) {
        HttpRequest<ApiResponse<AccidByOrderIDModel>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(OrderApi.class).getAccidByOrderId(orderId));
        request.setCallback(new ResponseCallback<ApiResponse<AccidByOrderIDModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<AccidByOrderIDModel>> response) {
                // HttpRequest routes a response without a body to onFailure, so body() is non-null
                // here. A reply whose isSuccess is false is dropped silently.
                if (response.body().isSuccess()) {
                    AccidByOrderIDModel accids = response.body().getData();
                    String self = ImCache.getAccount();
                    // The notice goes to the party that is not the signed-in account. If TaccId
                    // equals the own account ignoring case, UaccID is the receiver; otherwise
                    // TaccId is.
                    String other = accids.getTaccId().equalsIgnoreCase(self) ? accids.getUaccID() : accids.getTaccId();
                    // The payload is {"data": {notificationType, sender, senderShowContent, to,
                    // toShowContent}}, so each side can pick its own text.
                    JsonObject data = new JsonObject();
                    data.addProperty("notificationType", "order");
                    data.addProperty("sender", self);
                    data.addProperty("senderShowContent", msgToSelf);
                    data.addProperty("to", other);
                    data.addProperty("toShowContent", msgToOther);
                    JsonObject content = new JsonObject();
                    content.add("data", data);
                    // The session id is the receiver account in lowercase, while the JSON "to"
                    // keeps its original case.
                    NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(
                            other.toLowerCase(), SessionTypeEnum.P2P, new DefaultCustomAttachment(content.toString())), false);
                }
            }

            // Network errors are ignored: there is no notice and no retry.
            @Override
            public void onFailure(Throwable t) {
            }
        });
        request.execute();
    }
}
