package com.renrelin.login;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;

class RegisterSendCodeCallback extends ResultCallback {
    RegisterSendCodeCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	final RegisterActivity activity;

	@Override
	public void onResult(Object office, String errorCode) {
		super.onResult(office, errorCode);
		activity.hideLoading();
		if(null == errorCode){
			Toast.makeText(activity, "发送成功").show();
		}else{
			Toast.makeText(activity, errorCode).show();
		}
	}
}
