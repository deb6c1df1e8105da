/*
 * Clears the cached order by deleting its file through CacheUtil.
 */
package com.bt.cache;

import android.content.Context;

public class OrderCache {
	private static final String KEY = "CACHE_ORDER";
	
	public static void clear(Context context) {
		CacheUtil.removeObject(context, KEY);
	}
}
