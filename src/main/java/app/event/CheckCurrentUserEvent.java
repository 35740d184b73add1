/*
 * String-payload event with one action key, used to ask for a current-user check.
 */
package app.event;

import youmi.ActionEvent;

public class CheckCurrentUserEvent extends ActionEvent<String> {

	public static final String CHECK_CUR_USER_ACTION = "chkcuruser_action";

	public CheckCurrentUserEvent(String action, String data) {
		super(action, data);
	}

}
