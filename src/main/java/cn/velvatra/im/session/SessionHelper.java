package cn.velvatra.im.session;

import com.netease.nim.uikit.NimUIKit;

import app.message.holder.NotificationViewHolder;
import app.message.holder.StickerViewHolder;

import cn.velvatra.im.session.extension.DefaultCustomAttachment;
import cn.velvatra.im.session.extension.StickerAttachment;

/**
 * Chat window set-up: the app's own message types and the views that show them.
 */
public class SessionHelper {

    public static void init() {
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, NotificationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, StickerViewHolder.class);
    }
}
