package api;

import java.util.ArrayList;

import json.JsonField;

/**
 * Reply envelope of a whole list: {"e": "9999" on success or an error code, "m": message, "r": [items]}.
 */
public class ListResponse<T> {
    @JsonField("e")
    private String code;
    @JsonField("m")
    private String message;
    @JsonField("r")
    private ArrayList<T> list;

    public boolean isSuccess() {
        // The constant comes first, so a missing "e" counts as failure.
        return "9999".equals(code);
    }

    public String getMessage() {
        return message;
    }

    /**
     * The field has no default, so this is null unless "r" was filled.
     */
    public ArrayList<T> getList() {
        return list;
    }
}
