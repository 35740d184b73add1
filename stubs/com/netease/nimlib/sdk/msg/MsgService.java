// Stand-in for the NetEase IM SDK's MsgService (served by the NIMClient stand-in).
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    void clearMsgDatabase(boolean clearRecent);
}
