// Stand-in for the NetEase IM UIKit's LoginSyncDataStatusObserver (tracks the data sync after an
// IM login; no sync happens in the stand-in).
package com.netease.nim.uikit;

public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private boolean syncCompleted;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    public void reset() {
        syncCompleted = false;
    }
}
