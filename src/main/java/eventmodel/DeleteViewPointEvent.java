package eventmodel;

import youmi.ActionEvent;

/**
 * Posted with "action_apply_delete_viewpoint" after a showcase is deleted.
 */
public class DeleteViewPointEvent extends ActionEvent<String> {

    /**
     * action is not checked; data is whatever string the poster sends.
     */
    public DeleteViewPointEvent(String action, String data) {
        super(action, data);
    }
}
