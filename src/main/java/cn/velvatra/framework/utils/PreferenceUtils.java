/*
 * Thin static wrappers over the app's default SharedPreferences for strings, booleans, ints,
 * floats and longs. Each put commits synchronously on the calling thread, and each get returns the
 * caller's default when the key is absent.
 */
package cn.velvatra.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
	

	
	public static String getString(Context context, String key, String defaultValue) {
		// key + "" turns a null key into the literal "null", so a null key reads and writes under
		// that name; every getter and putter except hasPreference does this.
		String value = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key + "", defaultValue);
		return value;
	}

	/**
	 * 保存String类型的设置项
	 */
	public static void putString(Context context,String key, String value) {
		// commit writes to disk before returning, and its boolean success result is not checked.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key + "", value)
				.commit();
	}

	/**
	 * 读取true/false类型的设置项
	 * 
	 * @param defaultValue 如果没有设置,默认返回的值
	 */
	public static boolean getBoolean(Context context,String key, boolean defaultValue) {
		boolean value = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key + "", defaultValue);
		return value;
	}
	
	public static boolean hasPreference(Context context, String key){
		// Unlike the getters, the key is passed unchanged, so a null key is not mapped to "null".
		return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
	}
	
	/**
	 * 保存true/false类型的设置项
	 */
	public static void putBoolean(Context context,String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key + "", value)
				.commit();
	}

	public static void putInt(Context context,String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key + "", value)
				.commit();
	}

	public static int getInt(Context context,String key, int defaultValue) {
		// As with every getter here, a key stored under another type throws ClassCastException
		// rather than returning the default.
		int value = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(key + "", defaultValue);
		return value;
	}

	public static void putFloat(Context context,String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putFloat(key + "", value).commit();
	}

	public static float getFloat(Context context,String key, float defaultValue) {
		float value = PreferenceManager.getDefaultSharedPreferences(context)
				.getFloat(key + "", defaultValue);
		return value;
	}

	public static void putLong(Context context,String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key + "", value)
				.commit();
	}

	public static long getLong(Context context,String key, long defaultValue) {
		long value = PreferenceManager.getDefaultSharedPreferences(context)
				.getLong(key + "", defaultValue);
		return value;
	}
	
	/**
	 * Clears the SharedPreferences passed in, which need not be the default file, and commits at
	 * once.
	 */
	public static void clearPreferences(Context context, SharedPreferences oldPreference){
		//清空所有数据
		SharedPreferences.Editor oldEdit = oldPreference.edit();
		oldEdit.clear();
		oldEdit.commit();
	}
	
}
