/*
 * Sends HTTP requests through one shared asynchronous client and keeps a handle to the most recent
 * request only. Each entry point first cancels that request if it has not finished, then stores
 * the new handle. Starting any request therefore aborts the previous one, whichever method started
 * it. startRequest and startTask post, startTaskWithCallback gets, and startPersistentRequest
 * puts.
 */
package com.bt.net;

import cz.msebera.android.httpclient.HttpEntity;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.JsonHttpResponseHandler;

public class RequestManager {

	private static AsyncHttpClient requestClient;
	/**
	 * The only request this class can cancel; older handles are dropped when a new one is stored.
	 */
	private static RequestHandle currentTask;
	
	static {
		requestClient = new AsyncHttpClient();
		currentTask = null;
	}

	public static void startRequest(Context context, String url, HttpEntity params,
			String tag, ResponseHandlerInterface responseHandler) {
		// Passing true allows the running request to be interrupted, not just skipped before it
		// starts.
		if (currentTask != null && !currentTask.isFinished()) {
			currentTask.cancel(true);
		}

		currentTask = requestClient.post(context, url, params, tag,
				responseHandler);
	}
	
	public static void startTask(String url, RequestParams request, ResponseHandlerInterface responseHandler){
		if (currentTask != null && !currentTask.isFinished()) {
			currentTask.cancel(true);
		}

		currentTask = requestClient.post(url, request, responseHandler);
	}
	
	public static void startTaskWithCallback(String url, RequestParams request, JsonHttpResponseHandler callback){
		if (currentTask != null && !currentTask.isFinished()) {
			currentTask.cancel(true);
		}

		currentTask = requestClient.get(url, request, callback);
	}

	public static void startPersistentRequest(Context context, String url,
			HttpEntity params, String tag, ResponseHandlerInterface responseHandler) {
		if (currentTask != null && !currentTask.isFinished()) {
			currentTask.cancel(true);
		}

		currentTask = requestClient.put(context, url, params, tag,
				responseHandler);
	}
	
}
