// Stand-in for the NetEase IM UIKit's NimUserInfoCache. User data comes from the IM server, which
// the stand-in never reaches, so the cache holds no users.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUserInfoCache {

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getUserInfo(String account) {
        return null;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        // Answers at once with null, while the kit fetches the user from the server.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public String getAlias(String account) {
        return null;
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        return new ArrayList<>();
    }

    public String getUserDisplayName(String account) {
        return account;
    }
}
