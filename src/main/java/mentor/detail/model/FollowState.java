/*
 * Holds a user id, a follower string and a follow flag, each tagged with its JSON key. All three
 * fields have setters, so the state can be changed after it is read.
 */
package mentor.detail.model;

import json.JsonField;

public class FollowState {
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "follower")
    private String follower;
    @JsonField(value = "hasfollow")
    private boolean hasFollow;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
