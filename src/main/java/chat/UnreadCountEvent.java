package chat;

import youmi.ActionEvent;

/**
 * The IM unread message count, posted with "action_unread_msg_count".
 */
public class UnreadCountEvent extends ActionEvent<Integer> {

    /**
     * Passes the action key and the unread count to ActionEvent unchanged.
     */
    public UnreadCountEvent(String action, Integer count) {
        super(action, count);
    }
}
