package api;

import json.JsonField;

/**
 * Reply envelope of the app's API: {"e": "9999" on success or an error code, "m": message, "r": data}.
 */
public class ApiResponse<T> {
    @JsonField("e")
    private String code;
    @JsonField("m")
    private String message;
    @JsonField("r")
    private T data;

    public boolean isSuccess() {
        // The constant comes first, so a missing "e" (null code) counts as failure.
        return "9999".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
