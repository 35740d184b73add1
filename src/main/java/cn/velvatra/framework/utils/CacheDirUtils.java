/*
 * Chooses storage directories, preferring external storage and falling back to internal cache
 * locations. getExternalDir uses an external folder only when storage is mounted, the
 * write-storage permission is granted and the folder exists or can be created. It needs
 * AppContextHolder to hold a context. getNetworkCacheDir builds a "network" path under the
 * external or internal cache dir, and falls back to a fixed /data/data path when there is no
 * context or the base directory is missing.
 */
package cn.velvatra.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class CacheDirUtils {

	/**
	 * True from API level 8 upward.
	 */
	public static boolean isFroyoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	private static final String permissionWriteStorage = "android.permission.WRITE_EXTERNAL_STORAGE";

	/**
	 * Directory on external storage, or the app cache dir if it cannot be used.
	 */
	public static File getExternalDir(String name) {
		File targetPath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(cn.velvatra.framework.AppContextHolder.getContext())) {
			targetPath = new File(Environment.getExternalStorageDirectory(), name);
		}

		// On fallback the internal cache dir itself is returned, not a subfolder with the given
		// name, so callers get a different layout.
		if (targetPath != null && (targetPath.exists() || targetPath.mkdirs())) {
			return targetPath;
		} else {
			return cn.velvatra.framework.AppContextHolder.getContext().getCacheDir();
		}
	}

	public static File getNetworkCacheDir() {
		File absoluteFile = null;
		if (cn.velvatra.framework.AppContextHolder.getContext() == null) {
			absoluteFile = new File("/data/data/" + "com.umiwi.ui" + "/cache/network");
		} else {
			String path = null;
			// Internal cache is chosen when external storage is both unmounted and removable, or when no external cache dir is available.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				path = cn.velvatra.framework.AppContextHolder.getContext().getCacheDir().getPath();
			} else {
				File externalCacheDir = cn.velvatra.framework.AppContextHolder.getContext().getExternalCacheDir();
				path = externalCacheDir != null ? externalCacheDir.getPath() : cn.velvatra.framework.AppContextHolder.getContext().getCacheDir().getPath();
			}
			// The base must already exist; the network subfolder is only named here and never
			// created.
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				absoluteFile = new File("/data/data/" + "com.umiwi.ui" + "/cache/network");
			} else if (TextUtils.isEmpty(path)) {
				absoluteFile = new File("/data/data/" + "com.umiwi.ui" + "/cache/network");
			} else {
				absoluteFile = new File(path + File.separator + "network");
			}
		}
		return absoluteFile;
	}

	private static boolean hasStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(permissionWriteStorage);
		return perm == PackageManager.PERMISSION_GRANTED;
	}

}
