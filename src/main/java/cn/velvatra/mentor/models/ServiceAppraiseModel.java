/*
 * Holds one service rating, with an id, a score grade and a comment, all stored as strings.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class ServiceAppraiseModel {

    @JsonField(value = "id")
    private String id;

    /**
     * The grade is kept as text, so callers that need a number must parse it themselves.
     */
    @JsonField(value = "scoregrade")
    private String scoregrade;

    @JsonField(value = "comment")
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
