/*
 * Shows a long-duration Snackbar with the given message, anchored to the given view.
 */
package cn.velvatra.framework.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarHelper {

	public static void showSnackbar(View view, CharSequence message) {
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
	}
}
