/*
 * Read-only holder of one comment with the commenter's uid, name and avatar plus score, text and
 * time, all as strings from the JSON keys named in the annotations. It shares the scoregrade,
 * comment and comment_time keys with AppraiseModel but has no setter.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class MentorCommentModel {

    @JsonField(value = "uid") private String uid;
@JsonField(value = "name") private String name;
@JsonField(value = "avatar") private String avatar;
@JsonField(value = "scoregrade") private String scoregrade;
@JsonField(value = "comment") private String comment;
@JsonField(value = "comment_time") private String commentTime;

    public String getUid() {
        return uid;
    }
    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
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
