package action;

import youmi.ActionEvent;

/**
 * The edited service text, posted with "action_service_detail".
 */
public class ServiceDetailEvent extends ActionEvent<String> {

    /**
     * Passes the action key and the edited text to ActionEvent unchanged.
     */
    public ServiceDetailEvent(String action, String data) {
        super(action, data);
    }
}
