package chat;

import youmi.ActionEvent;

/**
 * Posted with "action_reset_im_fragment" to reset the IM tab.
 */
public class ResetImEvent extends ActionEvent<String> {

    /**
     * Passes the action key and data to ActionEvent unchanged.
     */
    public ResetImEvent(String action, String data) {
        super(action, data);
    }
}
