/*
 * Builds the storage directory paths once, when the class loads, and ends each with a slash so
 * file names can be appended directly. databaseDirectory needs RootApplication's instance to exist
 * by the time the class is first used.
 */
package com.bt.storage;

import android.os.Environment;

import com.renrelin.RootApplication;

public class StoragePaths{

	public static final String appDirectory = Environment.getExternalStorageDirectory()+"/renrelin/";
	public static final String videoDirectory = Environment.getExternalStorageDirectory()+"/video/";
	public static final String cacheDirectory = appDirectory+"cache/";
	
	public static final String databaseDirectory =  RootApplication.getInstance().getApplicationContext().getFilesDir().getPath()+"/database/";
}
