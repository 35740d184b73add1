package api;

import json.JsonField;

/**
 * Reply envelope without data: {"e": "9999" on success or an error code, "m": message}.
 */
public class ApiResponse2 {
    @JsonField("e")
    private String code;
    @JsonField("m")
    private String message;

    public boolean isSuccess() {
        // The constant comes first, so a missing "e" counts as failure.
        return "9999".equals(code);
    }

    public String getMessage() {
        return message;
    }
}
