/*
 * Handles the reply to the register send-code request by hiding the loading view and toasting
 * either success or the error; it does not touch the countdown.
 */
package com.renrelin.login;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;

class RegisterSendCodeCallback extends ResultCallback {
    RegisterSendCodeCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	final RegisterActivity activity;

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if(null == error){
			Toast.makeText(activity, "发送成功").show();
		}else{
			Toast.makeText(activity, error).show();
		}
	}
}
