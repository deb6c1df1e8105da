package com.bt.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static boolean debugEnabled = true;
	
	/**
	 * Swallows JSONException, printing its trace only when debugEnabled is set.
	 */
	public static void putSafely(JSONObject key, String name, String value) {
        try {
            key.put(name, value);
        } catch (JSONException jsone) {
            if(debugEnabled) jsone.printStackTrace();
        }
    }
}
