/*
 * An event that carries a FollowState with an action string; the constant is one action value for
 * it.
 */
package cn.velvatra.taonao.modules.mine;

import mentor.detail.model.FollowState;

import youmi.ActionEvent;

public class ExpertWantMeetEvent extends ActionEvent<FollowState> {
    public static final String ACTION_EXPERT_WANT_MEET_COUNT="action_expert_want_meet_count";
    public ExpertWantMeetEvent(String action,FollowState followState){
        super(action,followState);
    }
}
