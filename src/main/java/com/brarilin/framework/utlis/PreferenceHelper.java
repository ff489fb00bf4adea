/*
 * Reads and writes single values in a named SharedPreferences file opened in private mode. Every
 * call looks the file up again by name, so no handle is cached. Writes, remove and clean each use
 * a fresh editor and commit it at once. Readers without a default return 0, false, null or 0L when
 * the key is absent.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {

	public static void write(Context context, String name, String key, int value) {
		Editor et = context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
		et.putInt(key, value);
		// commit() writes synchronously and blocks the calling thread until the file is saved; its
		// success result is ignored.
		et.commit();
	}

	public static void write(Context context, String name, String key,
			boolean value) {
		Editor et = context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
		et.putBoolean(key, value);
		et.commit();
	}

	public static void write(Context context, String name, String key,
			String value) {
		Editor et = context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
		et.putString(key, value);
		et.commit();
	}

	public static int readInt(Context context, String name, String key) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		// If the key holds a value of another type, such as a boolean or long stored under it,
		// SharedPreferences throws ClassCastException rather than returning the default.
		return sp.getInt(key, 0);
	}

	public static int readInt(Context context, String name, String key,
			int defValue) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		return sp.getInt(key, defValue);
	}

	public static boolean readBoolean(Context context, String name, String key) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		return sp.getBoolean(key, false);
	}

	public static boolean readBoolean(Context context, String name,
			String key, boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		return sp.getBoolean(key, defValue);
	}

	public static String readString(Context context, String name, String key) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		return sp.getString(key, null);
	}

	public static String readString(Context context, String name, String key,
			String defValue) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		return sp.getString(key, defValue);
	}

	public static void remove(Context context, String name, String key) {
		Editor et = context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
		et.remove(key);
		et.commit();
	}

	public static void clean(Context context, String name) {
		Editor et = context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
		// Removes every key in this named file, not only ones written through this class.
		et.clear();
		et.commit();
	}

	public static void write(Context context, String name, String key,
                             long value) {
		Editor et = context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
		et.putLong(key, value);
		et.commit();
	}

	public static long readLong(Context context, String name, String key) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		// A stored 0 and a missing key both return 0.
		return sp.getLong(key, 0);
	}
}
