/*
 * Holds the single string read from the JSON key "follower".
 */
package mentor.detail.model;

import json.JsonField;

public class FollowInfo {
    @JsonField(value = "follower")
    private String follower;

    public String getFollower() {
        return follower;
    }
}
