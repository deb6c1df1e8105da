package com.bt.net;

import a.a.a.a.k_2;

import android.content.Context;

import com.a.a.a.a_2;
import com.a.a.a.ae;
import com.a.a.a.ag;
import com.a.a.a.g;
import com.a.a.a.q;

public class RequestManager {

	private static a_2 requestClient;
	private static ae currentTask;
	
	static {
		requestClient = new a_2();
		currentTask = null;
	}

	public static void startRequest(Context context, String url, k_2 params,
			String tag, g responseHandler) {
		// Only one task is tracked; any unfinished one is cancelled before the next starts, so
		// these methods never run two requests at once.
		if (currentTask != null && currentTask.a() == false) {
			currentTask.a(true);
		}

		currentTask = requestClient.a(context, url, params, tag,
				responseHandler);
	}
	
	public static void startTask(String url, ag request, g responseHandler){
		if (currentTask != null && currentTask.a() == false) {
			currentTask.a(true);
		}

		currentTask = requestClient.b(url, request, responseHandler);
	}
	
	public static void startTaskWithCallback(String url, ag request, q callback){
		if (currentTask != null && currentTask.a() == false) {
			currentTask.a(true);
		}

		currentTask = requestClient.a(url, request, callback);
	}

	/**
	 * Same cancel-then-replace rule as the other start methods.
	 */
	public static void startPersistentRequest(Context context, String url,
			k_2 params, String tag, g responseHandler) {
		if (currentTask != null && currentTask.a() == false) {
			currentTask.a(true);
		}

		currentTask = requestClient.b(context, url, params, tag,
				responseHandler);
	}
	
}
