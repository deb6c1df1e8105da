package com.bt.cache;

import android.content.Context;

/**
 * The logged-in account, stored by UserModel under this key.
 */
public class AccountCache {
	private static final String KEY = "CACHE_USER_MODEL";
	
	/**
	 * Deletes the file, so a later readObject for this key gives null.
	 */
	public static void clear(Context context) {
		CacheUtil.removeObject(context, KEY);
	}
}
