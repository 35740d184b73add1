// Stand-in for a UnionPay SDK internal (nocard/ui reads server texts with it). Only what makes the
// calls compile: the value under the key as sent, or empty; nothing is decoded.
package utils;

import org.json.JSONObject;

public class ResourceText {

    public static String optString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static String readText(JSONObject json, String key) {
        return optString(json, key);
    }

    public static String readString(JSONObject json, String key) {
        return optString(json, key);
    }
}
