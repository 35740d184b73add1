/*
 * Holds the app's own message permission name, prefixed with the application ID.
 */
package cn.velvatra.taonao;

public final class PermissionHolder {
	public final static class Permissions {
		public final static String RECEIVE_MSG_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.RECEIVE_MSG";
	}
}
