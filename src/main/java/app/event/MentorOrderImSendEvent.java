/*
 * Event carrying an IM message object rather than a string, under one action key for order
 * messages being sent.
 */
package app.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import youmi.ActionEvent;

public class MentorOrderImSendEvent extends ActionEvent<IMMessage> {

    public static final String ACTION_ORDER_IM_SEND = "action_mentor_order_im_send";

    public MentorOrderImSendEvent(String action, IMMessage data) {
        super(action, data);
    }
}
