/*
 * String-payload event whose action is one of the approval keys below: first step, second step,
 * done, or done and return home.
 */
package app.event;

import youmi.ActionEvent;

public class ApproveEvent extends ActionEvent<String> {

	public static final String APPROVE_FIRST = "approve_first";
	public static final String APPROVE_SECOND = "approve_second";
	public static final String APPROVE_OK = "approve_ok";

	public static final String APPROVE_OK_TO_HOME = "approve_ok_to_home";

	public ApproveEvent(String action, String data) {
		super(action, data);
	}

}
