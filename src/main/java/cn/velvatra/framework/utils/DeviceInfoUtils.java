/*
 * Collects device and app facts: build fields, a hashed Wi-Fi MAC, version name and code, app
 * labels, the first CPU line from /proc/cpuinfo and the current process name. App-level lookups
 * use the context from AppContextHolder, and most failures return fixed defaults such as "error",
 * "0", -1, "" or null instead of throwing.
 */
package cn.velvatra.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.velvatra.framework.AppContextHolder;

public class DeviceInfoUtils {
	public static String getDeviceModel() {
		return TextNormalizer.normalize(Build.MODEL);
	}

	public static String getBuildId() {
		return TextNormalizer.normalize(Build.ID);
	}

	/**
	 * Returns the 32-char lowercase hex MD5 of the Wi-Fi MAC, or "error" when the Wi-Fi service,
	 * the connection info or the MAC is unavailable, so callers never receive the raw address.
	 */
	public static String getMacAddress() {
		WifiManager wifi=(WifiManager) AppContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
		String macaddress = "error";
		if(wifi != null){
			WifiInfo info = wifi.getConnectionInfo();
			if(info != null && info.getMacAddress() != null){
				macaddress = md5(info.getMacAddress());
			}else {
				macaddress = "error";
			}
		}else {
			macaddress = "error";
		}
		return macaddress;
	}

	public static String getAppVersionName() {
		// "0" remains the result only when the app's own package cannot be found.
		String versionName = "0";
		try {
			PackageInfo packageInfo = AppContextHolder.getContext()
					.getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return versionName;
	}
	
	public static int getAppVersionCode(){
		// -1 marks that the app's own package was not found.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = AppContextHolder.getContext()
					.getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionCode;
	}

	/**
	 * Returns "" when packageName is not installed.
	 */
	public static String getAppLabel(String packageName) {
		PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
		String appLabel = "";
		try {
			appLabel = packageManager
					.getApplicationInfo(packageName, 0)
					.loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appLabel;
	}

	public static String getOsVersion() {
		return TextNormalizer.normalize(Build.VERSION.RELEASE);
	}

	public static String getCpuName() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			// Splits the first line at the first colon followed by whitespace and returns the part
			// after it, e.g. "Processor\t: ARMv7 rev 2" gives "ARMv7 rev 2"; the line must contain
			// that separator.
			String[] array = text.split(":\\s+", 2);
			for (int i = 0; i < array.length; i++) {
			}
			return array[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Hashes the bytes of s in the platform default charset and hex-encodes the 16-byte digest as
	 * 32 lowercase chars; returns null only when MD5 is unavailable.
	 */
	public static String md5(String s) {
		byte[] btInput = s.getBytes();
		// 获得MD5摘要算法的 MessageDigest 对象
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f'};

		String retStr = null;
		MessageDigest mdInst;
		try {
			mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// byte0 is sign-extended to int, so the mask keeps only the high nibble: 0xA3
				// (-93) becomes 0xFFFFFFA3, and >>>4 then &0xf give 0xA, so 'a' is written here
				// and '3' on the next line.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			retStr = new String(str);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	
	/**
	 * Finds this process's name by matching its pid in the running-process list; on no match it
	 * sleeps 100 ms and retries with no limit, so it blocks the calling thread until the entry
	 * appears.
	 */
	public static final String getProcessName(Context context){
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		String currentProcessName = null;
		while(true){
			for(ActivityManager.RunningAppProcessInfo info: am.getRunningAppProcesses()){
		        if (info.pid == android.os.Process.myPid()) {
		        	currentProcessName = info.processName;
		            break;
		        }
			}
			if(TextUtils.isEmpty(currentProcessName)){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else {
				break;
			}
		}
		return currentProcessName;
		
	}

}
