package cn.velvatra.im.session;

import android.app.Activity;

import com.netease.nim.uikit.NimUIKit;

/**
 * Opens the IM chat with one account or with a team.
 */
public class IMActivity {

    /**
     * Opens the P2P session; account is the other party's IM account.
     */
    public static void startChat(Activity activity, String account) {
        NimUIKit.startP2PSession(activity, account);
    }

    public static void startTeamChat(Activity activity, String teamId, String title) {
        NimUIKit.startTeamSession(activity, teamId);
    }
}
