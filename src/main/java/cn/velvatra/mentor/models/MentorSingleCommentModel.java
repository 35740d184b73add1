/*
 * Holds a single comment bound from JSON: the commenter's uid, name and avatar, the comment text
 * and its time, a score grade, a rows value and a commlisturl link. All of these are kept as
 * strings and returned unchanged by the getters.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class MentorSingleCommentModel {
    @JsonField(name = "uid")
    private String uid;
    @JsonField(name = "comment")
    private String comment;
    /**
     * Bound from comment_time; the time stays a raw string, and no parsing happens here.
     */
    @JsonField(name = "comment_time")
    private String commentTime;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "scoregrade")
    private String scoregrade;
    @JsonField(name = "rows")
    private String rows;
    @JsonField(name = "avatar")
    private String avatar;
    @JsonField(name = "commlisturl")
    private String commlisturl;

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

    public String getRows() {
        return rows;
    }

    public String getCommlisturl() {
        return commlisturl;
    }
}
