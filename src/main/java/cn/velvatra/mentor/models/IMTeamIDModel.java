package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * Reply of creating an order's IM team: the team id.
 */
public class IMTeamIDModel {
    /**
     * Read-only: the team id comes from the reply, with no setter.
     */
    @JsonField(value = "teamid")
    private String teamid;

    public String getTeamid() {
        return teamid;
    }
}
