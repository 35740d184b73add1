/*
 * Shows a custom notification message as one text label. bindContentView takes the text from the
 * attachment's JSON, which may hold a "data" object, a "msg" field or flat fields, and showContent
 * draws it with emoji and clickable links.
 */
package app.message.holder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.velvatra.im.session.extension.DefaultCustomAttachment;
import cn.velvatra.taonao.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import app.prefs.LoginCredentials;

/**
 * 通知消息显示ViewHolder
 */
public class NotificationViewHolder extends MsgViewHolderBase {

    /**
     * Set by inflateContentView and written only through showContent.
     */
    protected TextView label;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        label = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        DefaultCustomAttachment notification = (DefaultCustomAttachment) message.getAttachment();
        String loginUserJsonStr = LoginCredentials.getAccount();
        // The content string must parse as a JSON object. This branch applies only when that
        // object has a "data" member, and the content is parsed again below to read it.
        if(null != notification.getContent() && null != new JsonParser().parse(notification.getContent()).getAsJsonObject().get("data")){
            JsonObject msgValue = new JsonParser().parse(notification.getContent()).getAsJsonObject();
            JsonObject data = msgValue.get("data").getAsJsonObject();
            String notifyType = data.get("notificationType").getAsString();
            String toShowContent = data.get("toShowContent").getAsString();
            String sender = data.get("sender").getAsString();
            String senderShowContent = data.get("senderShowContent").getAsString();
            String toShoAccount =  data.get("to").getAsString();
            // This is a substring test against the stored account text. With account "u100" and
            // "to" "u100", toShowContent is shown; otherwise senderShowContent is shown.
            if(loginUserJsonStr.contains(toShoAccount)){//现在登录用户发送过去的消息   展示的内容toShowContent
                showContent(toShowContent);
            }else{
                showContent(senderShowContent);
            }

        }else if(null != notification.getContent() && null != new JsonParser().parse(notification.getContent()).getAsJsonObject().get("msg")){
            // This branch reads "msg" from notification.toJson(true), not from the content string
            // tested above.
            showContent(new JsonParser().parse(notification.toJson(true)).getAsJsonObject().get("msg").getAsString());
        }else{

            // Fallback when the content is null or has neither key. Here the fields sit at the top
            // level of the attachment's own JSON, and the same recipient test as in the data
            // branch applies.
            JsonObject value = new JsonParser().parse(notification.toJson(true)).getAsJsonObject();
            String notifyType  = value.get("notificationType").getAsString();

            String toShowContent = value.get("toShowContent").getAsString();
            String sender = value.get("sender").getAsString();
            String senderShowContent = value.get("senderShowContent").getAsString();
            String toShoAccount =  value.get("to").getAsString();
            if(loginUserJsonStr.contains(toShoAccount)){//現在登錄用戶發送過去的消息   展示的內容toShowContent
                showContent(toShowContent);
            }else{//現在登錄用戶發送出來的消息   展示的內容senderShowContent
                showContent(senderShowContent);
            }
        }

    }

    private void showContent(String showContent) {
        MoonUtil.identifyFaceExpressionAndATags(context, label, showContent, ImageSpan.ALIGN_BOTTOM);
        label.setMovementMethod(LinkMovementMethod.getInstance()); // 设置消息中链接可点击跳转.
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
