// Stand-in for the NetEase IM SDK's MsgService (served by the NIMClient stand-in).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    void clearMsgDatabase(boolean clearRecent);

    void sendMessage(IMMessage message, boolean resend);

    int getTotalUnreadCount();
}
