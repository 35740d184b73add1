/*
 * String-payload event for mentor order progress. Its action keys cover agreeing to meet and
 * completing that step, incoming IM messages, notice confirmation, confirming the meet time,
 * finishing the meet, completing an evaluation, appeals, and closing the order status.
 */
package app.event;

import youmi.ActionEvent;

public class MentorOrderStatusEvent extends ActionEvent<String> {

    public static final String ACTION_ORDER_AGREE_MEET = "action_mentor_order_agree_meet";
    public static final String ACTION_ORDER_AGREE_MEET_COMPLETE = "action_mentor_order_agree_meet_complete";
    public static final String ACTION_ORDER_IM_INCOMING = "action_mentor_order_im_incomeing";

    public static final String ACTION_NOTICE_CONFIRM = "action_notice_conrirm";
    public static final String ACTION_CONFIRM_MEET_TIME = "action_confirm_meet_time";
    public static final String ACTION_FINISH_MEET = "action_finish_meet";
    public static final String ACTION_EVALUATE_COMPLETE = "action_evaluate_complete";
    public static final String ACTION_ORDER_APPEAL = "action_order_appeal";

    public static final String ACTION_ORDER_STATUS_CLOSE = "action_mentor_order_status_close";

    public MentorOrderStatusEvent(String action, String data) {
        super(action, data);
    }
}
