/*
 * String-payload event with one action key, sent when a new mentor address is added.
 */
package app.event;

import youmi.ActionEvent;

public class MentorAddressAddNewEvent extends ActionEvent<String> {
	
	public static final String ACTION_ADDRESS_ADD_NEW = "action_mentor_address_add_new";

	public MentorAddressAddNewEvent(String action, String data) {
		super(action, data);
	}
}
