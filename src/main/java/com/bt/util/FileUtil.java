/*
 * Extracts a file name's extension; a name without a dot is returned whole, and a blank name gives
 * an empty string.
 */
package com.bt.util;

public class FileUtil {
	public static String getFileExtension(String fileName){
		String ext = DateUtil.isBlank(fileName) ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
		return ext;
	}
}
