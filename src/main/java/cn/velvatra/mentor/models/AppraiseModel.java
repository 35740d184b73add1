/*
 * Holds one rating record from the JSON keys id, scoregrade, comment and comment_time; all values
 * are strings, so the score must be parsed before any arithmetic.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class AppraiseModel  {

@JsonField(value = "id") private String id;

    /**
     * id is the only field with a setter, so it alone can be changed after the object is filled.
     */
    public void setId(String id) {
        this.id = id;
    }

    @JsonField(value = "scoregrade") private String scoregrade;
@JsonField(value = "comment") private String comment;
@JsonField(value = "comment_time") private String commentTime;

    public String getId() {
        return id;
    }

    public String getScoregrade() {
        return scoregrade;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
