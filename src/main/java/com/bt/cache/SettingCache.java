/*
 * Clears the cached settings by deleting their file through CacheUtil.
 */
package com.bt.cache;

import android.content.Context;

public class SettingCache {
	private static final String KEY = "CACHE_SETTING";
	
	public static void clear(Context context) {
		CacheUtil.removeObject(context, KEY);
	}
}
