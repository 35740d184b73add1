/*
 * String-payload event with one action key that carries home-state changes.
 */
package app.event;

import youmi.ActionEvent;

public class HomeStateEvent extends ActionEvent<String> {

	public static final String HOME_STATE_ACTION = "home_state_action";

	public HomeStateEvent(String action, String data) {
		super(action, data);
	}

}
