/*
 * Handles the login reply. On success it toasts, broadcasts LOGIN_REFRESH_NOTICE so listeners
 * refresh the login state, then closes the login screen with the dismiss animation. On error it
 * only toasts the message.
 */
package com.renrelin.login;

import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class LoginCallback extends ResultCallback {
    LoginCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	final LoginActivity activity;

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if(null == error){
			Toast.makeText(activity, "登录成功").show();
			Intent intent = new Intent();
			intent.setAction("LOGIN_REFRESH_NOTICE");
			activity.sendBroadcast(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
		}else{
			Toast.makeText(activity, error).show();
		}
	}
}
