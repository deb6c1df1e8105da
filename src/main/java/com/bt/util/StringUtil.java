/*
 * isEmpty also treats a String equal to "null" as empty, but isNotEmpty does not, so "null" passes
 * both checks.
 */
package com.bt.util;

public class StringUtil {
	public static boolean isEmpty(CharSequence str){
		return str == null || str.length() == 0 || str.equals("null");
    }
	
	public static boolean isNotEmpty(CharSequence str){
		return str != null && str.length() != 0;
    }
}
