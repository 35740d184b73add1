/*
 * Reads the grant results of a permission request: the answer is true only for a non-empty array
 * in which every entry is PERMISSION_GRANTED.
 */
package youmi.utils;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True when every requested permission was granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
