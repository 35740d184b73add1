// Stand-in for the NetEase IM SDK's MessageBuilder: builds a message that carries its attachment.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, final MsgAttachment attachment) {
        return new IMMessage() {
            @Override
            public MsgAttachment getAttachment() {
                return attachment;
            }
        };
    }
}
