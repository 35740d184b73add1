package event;

import youmi.ActionEvent;

/**
 * A template text that replaces the one being edited, posted with "action_replace_original".
 */
public class ReplaceOriginalEvent extends ActionEvent<String> {

    /**
     * The action is passed on as given; data carries the template text.
     */
    public ReplaceOriginalEvent(String action, String data) {
        super(action, data);
    }
}
