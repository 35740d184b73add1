// Stand-in for the NetEase IM SDK's MessageBuilder: builds a message from the signed-in account to
// a session that carries its attachment or its text.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return create(sessionId, attachment, null);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, null, text);
    }

    /**
     * Both builders ignore sessionType in this stub, unlike the NetEase SDK, whose built message
     * keeps the session type it was given.
     */
    private static IMMessage create(final String sessionId, final MsgAttachment attachment, final String text) {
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

            @Override
            public String getContent() {
                return text;
            }
        };
    }
}
