/*
 * String-payload event for notice counts, with one key for ordinary updates and one for updates
 * tied to login.
 */
package app.event;

import youmi.ActionEvent;

public class NoticeNumEvent extends ActionEvent<String> {

	public static final String NOTICE_NUM_ACTION = "notice_num_action";
	public static final String NOTICE_NUM_ACTION_LOGIN = "notice_num_action_login";
	
	public NoticeNumEvent(String action, String data) {
		super(action, data);
	}
	
}
