/*
 * Reads string values from the application's manifest meta-data, with a shortcut for the channel
 * entry.
 */
package cn.velvatra.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaDataUtils {

	/** 获取当前的渠道的id */
	public static String getChannelName(Context context) {
		// Returns null when the channel key is absent from the manifest.
		return readMetaData(context, "UMENG_CHANNEL");
	}

	public static String readMetaData(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String data = null;
		try {
			ApplicationInfo setApplicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (setApplicationInfo != null) {
				metaData = setApplicationInfo.metaData;
			}
			// The result is null when context or key is null, the package is not found, the app
			// has no meta-data or the key is missing; Bundle.getString also gives null when the
			// value was stored as a number rather than a string.
			if (metaData != null) {
				data = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// if we can't find it in the manifest, just return null
		}
		return data;
	}
}
