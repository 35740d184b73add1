/*
 * Pairs an int id with a name, each tagged with its JSON key.
 */
package order;

import json.JsonField;

public class MeetOption {
    @JsonField(value = "id")
    private int id;
    @JsonField(value = "name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
