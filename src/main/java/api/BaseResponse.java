package api;

import json.JsonField;

/**
 * Reply envelope of the passport and payment servers: {"e": "9999" on success or an error code,
 * "m": message, "level": error level, "r": result text (an order string or a trade number)}.
 */
public class BaseResponse {
    @JsonField("e")
    private String errorCode;
    @JsonField("m")
    private String message;
    @JsonField("level")
    private int errorLevel;
    @JsonField("r")
    private String result;

    /**
     * The constant comes first, so a missing "e" counts as failure.
     */
    public boolean isSuccess() {
        return "9999".equals(errorCode);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    /**
     * The order string or trade number; read it only when isSuccess is true.
     */
    public String getResult() {
        return result;
    }
}
