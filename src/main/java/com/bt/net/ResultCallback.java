/*
 * Callback that receives a result object and a message; the base onResult does nothing, so callers
 * override it.
 */
package com.bt.net;

public class ResultCallback extends BaseCallback {
	public void onResult(Object result, String msg){
		
	}
}
