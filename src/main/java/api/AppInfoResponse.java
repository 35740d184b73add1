package api;

/**
 * Reply envelope of the caller-given action URLs (call, pay, refuse): {"e": "9999" on success or an
 * error code, "m": message}, the same keys as ApiResponse2.
 */
public class AppInfoResponse extends ApiResponse2 {
}
