// Stand-in for the NetEase IM UIKit's TeamDataCache. No team data arrives, so no nicknames.
package com.netease.nim.uikit.cache;

public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public String getTeamNick(String teamId, String account) {
        return null;
    }
}
