// Stand-in for the NetEase IM UIKit's FriendDataCache. No friend list arrives, so it is empty.
package com.netease.nim.uikit.cache;

public class FriendDataCache {

    private static final FriendDataCache instance = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return instance;
    }

    public int getMyFriendCounts() {
        return 0;
    }
}
