/*
 * Clears cached data in one static call: first the UI kit cache, then the IM cache, then the state
 * of the login sync status observer.
 */
package app.logout;

import cn.velvatra.im.ImCache;

import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;

public class CacheCleaner {

    /**
     * 清除所有的缓存
     */
    public static void clearAll(){
        //清除UIKit的缓存
        NimUIKit.clearCache();
        ImCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
