// Stand-in for the NetEase IM SDK's MsgService (served by the NIMClient stand-in).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    void clearMsgDatabase(boolean clearRecent);

    void sendMessage(IMMessage message, boolean resend);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** The stand-in's own: the messages between the signed-in account and the session, oldest first. */
    List<IMMessage> queryMessages(String sessionId);
}
