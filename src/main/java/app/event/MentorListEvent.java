/*
 * String-payload event for the mentor list, keyed by whether the payload concerns price or tag.
 */
package app.event;

import youmi.ActionEvent;

public class MentorListEvent extends ActionEvent<String> {

    public static final String ACTION_LIST_PRICE = "action_mentor_list_price";
    public static final String ACTION_LIST_TAG = "action_mentor_list_tag";

    public MentorListEvent(String action, String data) {
        super(action, data);
    }
}
