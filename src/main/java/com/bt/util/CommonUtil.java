package com.bt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtil {
	/**
	 * The JSON readers accept a null object or array; a missing key or index gives null (0 for
	 * getInt), and a JSON null counts as missing for getString.
	 */
	public static String getString(JSONObject json, String key) {
		// isNull is checked first because optString turns a JSON null into the text "null".
		return (json == null || json.isNull(key)) ? null : json.optString(key);
	}
	
	public static JSONObject getObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}
	
	public static JSONArray getArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}
	
	public static JSONObject getObjectAt(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}
	
	public static int getInt(JSONObject json, String key) {
		// optInt also converts numeric strings such as "5". Anything it cannot convert gives 0.
		return json == null ? 0 : json.optInt(key);
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null. In that case, or with no active network, the result is
		// false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/**
	 * Blank input (only spaces) counts as empty.
	 */
	public static boolean isEmpty(EditText editText) {
		return editText.getText().toString().trim().length() == 0;
	}
	
	/**
	 * Returns "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName may be null when the manifest sets none. Returning "" spares callers a
			// null check.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	
	public static int getCurrentYear() {
		// Read from the device clock in the default time zone.
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
