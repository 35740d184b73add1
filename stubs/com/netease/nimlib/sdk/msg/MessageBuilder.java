// Stand-in for the NetEase IM SDK's MessageBuilder: builds a message from the signed-in account to
// a session that carries its attachment.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createCustomMessage(final String sessionId, SessionTypeEnum sessionType, final MsgAttachment attachment) {
        final String from = NIMClient.getCurrentAccount();
        return new IMMessage() {
            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public String getFromAccount() {
                return from;
            }

            @Override
            public MsgAttachment getAttachment() {
                return attachment;
            }
        };
    }
}
