package com.bt.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects in the app's private files, one file per key.
 */
public class CacheUtil {
	/**
	 * A failed write is dropped silently; a later read then gives null or the previous entry.
	 */
	public static void saveObject(Context context, Serializable object, String key) {
		try {
			// The key becomes a file name under getFilesDir(). Saving under an existing key
			// overwrites that file.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)));
			try {
				out.writeObject(object);
			} finally {
				// Closed in finally, so a failed write still releases the file.
				out.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns null when nothing is stored under the key or it cannot be read back.
	 */
	public static Object readObject(Context context, String key) {
		File file = new File(context.getFilesDir(), key);
		if (!file.exists()) return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	public static void removeObject(Context context, String key) {
		// The result of delete() is ignored, so removing a key that was never saved does nothing.
		new File(context.getFilesDir(), key).delete();
	}
}
