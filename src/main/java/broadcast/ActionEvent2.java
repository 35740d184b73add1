package broadcast;

import youmi.ActionEvent;

/**
 * Posted with "action_refresh_manager_service" after a service is added or changed, so the service
 * list reloads.
 */
public class ActionEvent2 extends ActionEvent<String> {

    /**
     * Passes the action key and data to ActionEvent unchanged.
     */
    public ActionEvent2(String action, String data) {
        super(action, data);
    }
}
