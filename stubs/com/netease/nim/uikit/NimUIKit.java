// Stand-in for the NetEase IM UIKit's NimUIKit: keeps the providers, listener and message view
// holders and chat customization the app hands it, sets up the image loader the kit's message
// views use, and opens the stand-in chat screen.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {

    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static ContactEventListener contactEventListener;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static SessionCustomization p2pCustomization;

    public static void init(Context ctx, UserInfoProvider userInfo, ContactProvider contact) {
        context = ctx.getApplicationContext();
        userInfoProvider = userInfo;
        contactProvider = contact;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The stand-in's own: the view holder registered for an attachment type, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    public static void startP2PSession(Context ctx, String account) {
        startSession(ctx, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context ctx, String teamId) {
        startSession(ctx, teamId, SessionTypeEnum.Team);
    }

    /**
     * Both session kinds open this one MessageActivity, while the UIKit opens separate P2P and
     * team chat activities.
     */
    private static void startSession(Context ctx, String sessionId, SessionTypeEnum type) {
        Intent intent = new Intent(ctx, MessageActivity.class);
        intent.putExtra(MessageActivity.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(MessageActivity.EXTRA_SESSION_TYPE, type);
        ctx.startActivity(intent);
    }
}
