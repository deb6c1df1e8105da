/*
 * Puts a string into a JSONObject, swallowing the JSONException that put declares and printing its
 * trace only while debugEnabled is true.
 */
package com.bt.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static boolean debugEnabled = true;
	
	public static void putSafely(JSONObject json, String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException jsone) {
            if(debugEnabled) jsone.printStackTrace();
        }
    }
}
