package com.bt.core;

import android.content.Context;

import com.bt.storage.StoragePaths;

import java.io.File;

public class AppInitializer {
	/**
	 * Creates the StoragePaths folders that are missing; RootApplication makes the cache folder
	 * itself. Touching StoragePaths loads it, so RootApplication.getInstance() must already be
	 * set. A failed mkdirs passes silently.
	 */
	public static void init(Context context) {
		// Each path is used as given. Existing folders are left alone, so init can run more than
		// once.
		String[] directories = {StoragePaths.appDirectory, StoragePaths.videoDirectory,
				StoragePaths.databaseDirectory};
		for (String directory : directories) {
			File folder = new File(directory);
			if (!folder.exists()) folder.mkdirs();
		}
	}
}
