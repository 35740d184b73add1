// Stand-in for the NetEase IM SDK's IMMessage.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public interface IMMessage {
    String getSessionId();

    String getFromAccount();

    MsgAttachment getAttachment();

    String getContent();
}
