/*
 * Configures the NIM chat UI: init registers a view holder for each custom attachment type and
 * installs one options button on P2P chats. A tap on that button asks the app server for the
 * chat's details by session id. On the main thread it then either opens ChangeMeetServicePicker
 * with the orders whose meeting can be changed or shows a toast.
 */
package cn.velvatra.im.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;

import api.ApiResponse;

import app.api.MentorApi;
import app.message.holder.NotificationViewHolder;
import app.message.holder.StickerViewHolder;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.session.extension.DefaultCustomAttachment;
import cn.velvatra.im.session.extension.StickerAttachment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.im.model.ChatDetail;

import app.dialog.ChangeMeetServicePicker;

import java.util.ArrayList;

import network.CompanyParams;

import retrofit2.Response;

/**
 * Chat window set-up: the app's own message types and the views that show them, and the P2P
 * chat's button that changes the meeting time and address of the orders shared with the other
 * party.
 */
public class SessionHelper {

    /**
     * Pairs each custom attachment class with the holder that renders it, then sets the common P2P
     * customization; team chats are not given the button.
     */
    public static void init() {
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, NotificationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, StickerViewHolder.class);
        SessionCustomization customization = new SessionCustomization();
        customization.buttons = new ArrayList<>();
        customization.buttons.add(changeMeetButton());
        NimUIKit.setCommonP2PSessionCustomization(customization);
    }

    /**
     * Each tap creates a fresh HttpRequest, so repeated taps send repeated requests.
     */
    private static SessionCustomization.OptionsButton changeMeetButton() {
        SessionCustomization.OptionsButton button = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(final Context context, View view, String sessionId) {
                HttpRequest<ApiResponse<ChatDetail>> request = new HttpRequest<>();
                request.setParser(new CompanyParams());
                // The chat's session id is passed unchanged to getChatDetail.
                request.setCall(request.create(MentorApi.class).getChatDetail(sessionId));
                request.setCallback(new ResponseCallback<ApiResponse<ChatDetail>>() {
                    @Override
                    public void onResponse(Response<ApiResponse<ChatDetail>> response) {
                        // The body is non-null because HttpRequest sends bodiless responses to
                        // onFailure. getData can still be null, and that leads to the toast just
                        // as an empty getChgMeet list does.
                        ChatDetail chatDetail = response.body().getData();
                        if (chatDetail != null && !chatDetail.getChgMeet().isEmpty()) {
                            ChangeMeetServicePicker.getInstance().show(context, chatDetail.getChgMeet());
                        } else {
                            ToastUtils.show(context, "没有可修改约见信息的订单");
                        }
                    }

                    // Request errors end here without any message to the user.
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
                request.execute();
            }
        };
        // Only the icon is set on the button; the tap handling above is all it does.
        button.iconId = R.drawable.expert_center_editing;
        return button;
    }
}
