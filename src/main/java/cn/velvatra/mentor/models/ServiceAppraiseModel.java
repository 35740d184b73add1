package cn.velvatra.mentor.models;

import json.SerializedKey;

public class ServiceAppraiseModel {

    @SerializedKey(value = "id")
    private String id;

    /**
     * The score grade is a String as received and is not checked against any range here.
     */
    @SerializedKey(value = "scoregrade")
    private String scoregrade;

    @SerializedKey(value = "comment")
    private String comment;

    public String getId() {
        return id;
    }

    public String getScoregrade() {
        return scoregrade;
    }

    public String getComment() {
        return comment;
    }
}
