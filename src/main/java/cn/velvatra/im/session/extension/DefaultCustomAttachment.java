package cn.velvatra.im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message whose payload is a JSON text (the notices NotificationViewHolder shows).
 */
public class DefaultCustomAttachment implements MsgAttachment {

    private String content;

    public DefaultCustomAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        return content;
    }
}
