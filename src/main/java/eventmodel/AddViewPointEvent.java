package eventmodel;

import youmi.ActionEvent;

/**
 * Posted with "action_apply_add_viewpoint" after a showcase is saved.
 */
public class AddViewPointEvent extends ActionEvent<String> {

    /**
     * The action and data go to ActionEvent unchanged.
     */
    public AddViewPointEvent(String action, String data) {
        super(action, data);
    }
}
