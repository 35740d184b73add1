package events;

import youmi.ActionEvent;

/**
 * The edited about-me text, posted with "action_apply_expert".
 */
public class TextEvent extends ActionEvent<String> {

    /**
     * action is not checked; data is the text as the user edited it.
     */
    public TextEvent(String action, String data) {
        super(action, data);
    }
}
