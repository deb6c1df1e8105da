/*
 * Turns image references into bitmaps or file paths. decodeFile decodes a file into a bitmap,
 * getPathFromUri reads a media store URI's data column, and getStoragePath maps sdcard file URIs
 * onto the external storage directory. Each returns null or an empty string for the failures it
 * handles rather than throwing.
 */
package com.bt.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BitmapLoader {
	/**
	 * Returns null when the file is missing, cannot be decoded, or decoding runs out of memory.
	 */
	public static Bitmap decodeFile(File imageFile) {  
		Bitmap b = null;  
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(imageFile);  
			b = BitmapFactory.decodeStream(fis);  
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch(OutOfMemoryError e){
			e.printStackTrace();
		}finally{
			try {
				// If opening failed, fis is still null, so close throws and the empty catch
				// absorbs it.
				fis.close();
			} catch (Exception e) {
			}
		}
		return b;  
	} 
	
	public static String getPathFromUri(Activity activity, Uri uri){
		// Stays empty, not null, when the query gives no cursor or no rows.
		String mediaPath = "";
		String[] projection = { MediaStore.Images.Media.DATA };
		// The activity manages this cursor, so it is not closed here.
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null); 
		if(cursor != null){
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if(cursor.getCount() > 0 && cursor.moveToFirst()){
				mediaPath = cursor.getString(column_index);
			}
		}
		return mediaPath;
	}
	
	public static String getStoragePath(Uri uri){
		String path = null;
		// Decoded first, so escapes such as %20 become literal characters in the resulting path.
		String decodedUri = Uri.decode(uri.toString());
		
		String head1 = "file://" + File.separator + "sdcard" + File.separator;
		String head2 = "file://" + File.separator + "mnt" + File.separator + "sdcard" + File.separator;
		if(decodedUri.startsWith(head1)){
			path = Environment.getExternalStorageDirectory().getPath() + File.separator + decodedUri.substring(head1.length());
		}else if(decodedUri.startsWith(head2)){
			path = Environment.getExternalStorageDirectory().getPath() + File.separator + decodedUri.substring(head2.length());;
		}
		
		return path;
	}
}
